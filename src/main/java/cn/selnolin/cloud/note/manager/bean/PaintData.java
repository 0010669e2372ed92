/*
 * Serializable holder for one list of NotePageData records, empty at first; setList swaps in the
 * given list itself.
 */
package cn.selnolin.cloud.note.manager.bean;

import cn.selnolin.cloud.sql.table.NotePageData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaintData implements Serializable {


    List<NotePageData> list = new ArrayList<>();

    public List<NotePageData> getList() {
        return list;
    }

    public void setList(List<NotePageData> list) {
        this.list = list;
    }
}
