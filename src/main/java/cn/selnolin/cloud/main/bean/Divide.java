/*
 * Serializable wrapper around a list of DivideItem entries, whose NotePageList accessors read and
 * write the notePageVoList field.
 */
package cn.selnolin.cloud.main.bean;

import java.io.Serializable;
import java.util.List;

public class Divide implements Serializable {
    private List<DivideItem> notePageVoList;

    public List<DivideItem> getNotePageList() {
        return notePageVoList;
    }

    public void setNotePageList(List<DivideItem> notePageVoList) {
        this.notePageVoList = notePageVoList;
    }
}
