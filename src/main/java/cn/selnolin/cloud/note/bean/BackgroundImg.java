package cn.selnolin.cloud.note.bean;

/**
 * One notebook cover image from the server's cover list; isSelect marks the one chosen on screen.
 */
public class BackgroundImg {
    private int id;
    private String backgroundImgPath;
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public String getBackgroundImgPath() {
        return backgroundImgPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
