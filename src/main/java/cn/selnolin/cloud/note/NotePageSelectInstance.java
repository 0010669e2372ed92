/*
 * Callback that receives the resource id of a chosen page background.
 */
package cn.selnolin.cloud.note;

public interface NotePageSelectInstance {
    void selectNotePageBg(int resource);
}
