/*
 * Callback through which a notebook row reports which NoteBookInfo was tapped.
 */
package cn.selnolin.cloud.main.adapter;

import cn.selnolin.cloud.note.NoteBookInfo;

public interface NearBookItemListener {
    /**
     * 文件夹点击时的回调
     *
     * @param bookInfo
     */
    void onItemClick(NoteBookInfo bookInfo);
}
