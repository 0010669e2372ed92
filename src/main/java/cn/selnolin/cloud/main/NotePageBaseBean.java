/*
 * A serializable holder pairing a book type string with a list of NotePageBg entries. The list
 * starts as an empty ArrayList, so the getter returns non-null unless null is passed to the
 * setter, which stores the caller's list as given.
 */
package cn.selnolin.cloud.main;

import cn.selnolin.cloud.sql.table.NotePageBg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotePageBaseBean implements Serializable {



    private String bookType;//书本类型
    private List<NotePageBg> bookBackgroundInfo = new ArrayList<>();


    public List<NotePageBg> getBookBackgroundInfo() {
        return bookBackgroundInfo;
    }

    public void setBookBackgroundInfo(List<NotePageBg> bookBackgroundInfo) {
        this.bookBackgroundInfo = bookBackgroundInfo;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }
}
