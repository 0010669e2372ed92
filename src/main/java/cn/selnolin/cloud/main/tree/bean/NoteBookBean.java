package cn.selnolin.cloud.main.tree.bean;

import java.util.List;

/**
 * A notebook in the tree the server sends (note/showTreeNote), with its sub-notebooks.
 */
public class NoteBookBean {
    private int id;
    private String noteBookName;
    private String level;
    private List<NoteBookBean> childNoteList;

    public int getId() {
        return id;
    }

    public String getNoteBookName() {
        return noteBookName;
    }

    public String getLevel() {
        return level;
    }

    public List<NoteBookBean> getChildNoteList() {
        return childNoteList;
    }
}
