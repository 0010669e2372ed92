package cn.selnolin.cloud.note;

import java.io.Serializable;

/**
 * A notebook record as the server sends it (the items of type other than 0 in the typed lists).
 */
public class NoteBookInfo implements Serializable {
    public int id;
    public String noteBookName;
    public String backgroundPath;
    public int isEncryption;
    public int isCollection;
    public String level;
    public String bookId;
    public String parentId;
    public String createTime;
    public int notePageSize;

    public void setNoteBookName(String noteBookName) {
        this.noteBookName = noteBookName;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    /**
     * Posted when the contents of the notebook notebookId changed.
     */
    public static class NoteBookUpdateEvent {
        public long notebookId;
    }
}
