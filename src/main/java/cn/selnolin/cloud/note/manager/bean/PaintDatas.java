/*
 * Serializable collection of PaintData holders; addPaint appends to whichever list is current, so
 * after setList new entries land in the swapped-in list.
 */
package cn.selnolin.cloud.note.manager.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaintDatas implements Serializable {


    private List<PaintData> list = new ArrayList<>();

    public List<PaintData> getList() {
        return list;
    }

    public void setList(List<PaintData> list) {
        this.list = list;
    }

    public void addPaint(PaintData paint){
        list.add(paint);
    }
}
