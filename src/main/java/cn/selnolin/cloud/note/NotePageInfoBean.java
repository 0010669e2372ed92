package cn.selnolin.cloud.note;

/**
 * One page background the user can pick for a page (notePageBackground/getNotePageBackground):
 * the full background image and its small cover.
 */
public class NotePageInfoBean {
    private int id;
    private String backgroundImgPath;
    private String coverBackgroundPath;

    public int getId() {
        return id;
    }

    public String getBackgroundImgPath() {
        return backgroundImgPath;
    }

    public String getCoverBackgroundPath() {
        return coverBackgroundPath;
    }
}
