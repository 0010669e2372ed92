/*
 * Callback through which NoteBookItemAdapter3 reports the position of a clicked row.
 */
package cn.selnolin.cloud.note.adapter;

public interface NoteBookItemInstance {
    void onClickItem(int p);
}
