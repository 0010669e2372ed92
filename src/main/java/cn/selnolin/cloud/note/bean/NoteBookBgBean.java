/*
 * Read-only group of covers: nothing here sets name, and backgroundImgList begins as an empty
 * ArrayList rather than null.
 */
package cn.selnolin.cloud.note.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of notebook cover images (backgroundImg/findBackgroundNoteBookList).
 */
public class NoteBookBgBean {
    private String name;
    private List<BackgroundImg> backgroundImgList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<BackgroundImg> getBackgroundImgList() {
        return backgroundImgList;
    }
}
