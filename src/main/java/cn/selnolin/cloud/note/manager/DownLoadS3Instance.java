/*
 * Receives DownLoadS3Manager's result: an error message, or the page data list it stored.
 */
package cn.selnolin.cloud.note.manager;

import cn.selnolin.cloud.sql.table.NotePageData;

import java.util.List;

public interface DownLoadS3Instance {

    public void loadS3Fial(String error);

    public void loadS3Compile(List<NotePageData> dataList);
}
