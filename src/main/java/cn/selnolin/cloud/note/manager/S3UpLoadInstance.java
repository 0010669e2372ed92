/*
 * Callbacks for an upload result: an existing page updated, a new page with its stored path, or a
 * failure message.
 */
package cn.selnolin.cloud.note.manager;

/****
 * 数据上传在S3后的回调
 */
public interface S3UpLoadInstance {
    void updateNote();

    void sendNewNote(String path);

    void saveFail(String error);
}
