/*
 * Serializable holder for a list of NotePageData rows. It starts with an empty list, and setList
 * replaces the reference without copying it.
 */
package cn.selnolin.cloud.note.bean;

import cn.selnolin.cloud.sql.table.NotePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotePageDataItem implements Serializable {

    private List<NotePageData> list;

    public NotePageDataItem() {
        this.list = new ArrayList<>();
    }

    public List<NotePageData> getList() {
        return this.list;
    }

    public void setList(List<NotePageData> list) {
        this.list = list;
    }
}
