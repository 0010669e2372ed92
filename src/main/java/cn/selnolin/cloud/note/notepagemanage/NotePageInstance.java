/*
 * Result callbacks for a note page save: saved, updated, or failed.
 */
package cn.selnolin.cloud.note.notepagemanage;

public interface NotePageInstance {
    void saveSuccess();
    void updateSuccess();
    void saveFail(String msg);
}
