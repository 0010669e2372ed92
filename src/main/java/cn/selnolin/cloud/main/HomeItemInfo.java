/*
 * A tagged item for a home list: itemType tells which payload the item carries, a notebook, a note
 * page, a date string or none. Each constructor sets the tag together with its matching field and
 * leaves the other payloads null, and choose is a selection flag that starts false.
 */
package cn.selnolin.cloud.main;

import cn.selnolin.cloud.note.NoteBookInfo;
import cn.selnolin.cloud.note.NoteInfo;

public class HomeItemInfo {
    public boolean choose = false;
    public ItemType itemType;
    public NoteBookInfo notebookInfo;
    public NoteInfo noteInfo;
    public String dateInfo;

    public enum ItemType {
        PlaceHolder,
        Date,
        NotePage,
        NoteBook
    }

    public HomeItemInfo(NoteBookInfo notebookInfo) {
        this.itemType = ItemType.NoteBook;
        this.notebookInfo = notebookInfo;
    }

    public HomeItemInfo(NoteInfo noteInfo) {
        this.itemType = ItemType.NotePage;
        this.noteInfo = noteInfo;
    }

    public HomeItemInfo(String dateInfo) {
        this.itemType = ItemType.Date;
        this.dateInfo = dateInfo;
    }

    /**
     * For types with no payload, such as PlaceHolder; all three payload fields stay null.
     */
    public HomeItemInfo(ItemType itemType) {
        this.itemType = itemType;
    }
}
