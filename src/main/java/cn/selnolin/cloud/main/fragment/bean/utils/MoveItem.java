/*
 * Serializable bean pairing an int dataId with a String noteId; they hold 0 and null until their
 * setters are called.
 */
package cn.selnolin.cloud.main.fragment.bean.utils;

import java.io.Serializable;

public class MoveItem implements Serializable {

    private int dataId;
    private String noteId;

    public MoveItem() {
    }

    public int getDataId() {
        return dataId;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
