package cn.selnolin.cloud.note.manager;

import cn.selnolin.cloud.sql.table.NotePageData;

import java.util.List;

/**
 * 加载笔记页
 */
public interface NotePageLodaInstance {

    //更新笔记点数据
    void updateS3Data(List<NotePageData> notePageDataList);
}
