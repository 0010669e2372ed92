/*
 * Callback that UpLoadNotePageManager invokes when an upload run ends.
 */
package cn.selnolin.cloud.note.manager;

/**
 * @category 上传完毕回调
 */
public interface UpLoadNotePageInstance {
    void upLoadComPlie();
}
