/*
 * Gathers the current user's pending note-page changes from local tables and turns them into
 * UpdateBean records. getAllUpdateData reads the NotePageInfoUpdate rows for the logged-in user's
 * id. For each row it loads the NotePageDataUpdate rows whose pid equals that row's uuid, and the
 * NotePageInfo with the same uuid. isWrite decides whether a page's data rows count as written,
 * which means at least one has state 17. Pages with id -1 that have no such row are deleted from
 * the update tables instead of being returned.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;

import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 更新管理
 */
public class UpDataManager {

    private final Context context;

    public UpDataManager(Context context) {
        this.context = context;
    }

    /**
     * Returns true at the first entry whose state is 17. An empty list and a list with no state-17
     * entry both return false.
     */
    public boolean isWrite(List<NotePageDataUpdate> list) {
        if (list.size() > 0) {
            for (NotePageDataUpdate notePageDataUpdate : list) {
                if (notePageDataUpdate.getState() == 17) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public List<UpdateBean> getAllUpdateData() {
        List<UpdateBean> updateBeanList = new ArrayList<>();
        DBDao<NotePageInfoUpdate> notePageInfoUpdateDBDao = new DBDao<>(context, NotePageInfoUpdate.class);
        // The user id is made into a String by string concatenation before it is used as the
        // filter value.
        List<NotePageInfoUpdate> notePageInfoUpdateList = notePageInfoUpdateDBDao.getDataByPrams("userid", RequestManager.getInstance(context).getUserInfo().id + "");
        for (NotePageInfoUpdate infoUpdate : notePageInfoUpdateList) {
            DBDao<NotePageDataUpdate> notePageDataUpdateDBDao = new DBDao<>(context, NotePageDataUpdate.class);
            //根据pid查找对应更新数据
            List<NotePageDataUpdate> notePageDataUpdateList = notePageDataUpdateDBDao.getDataByPrams("pid", infoUpdate.getUuid());
            UpdateBean updateBean = new UpdateBean();
            DBDao<NotePageInfo> notePageInfoDao = new DBDao<>(context, NotePageInfo.class);
            // Rows with an id of -1 take this branch. They are added to the result only when
            // isWrite holds. Otherwise the update row and its data rows are deleted and nothing is
            // added.
            if (infoUpdate.getId() == -1) {
                //添加笔记页
                //判断更新列表是否有写入记录
                if (isWrite(notePageDataUpdateList)) {
                    updateBean.setNotePageDataUpdate(notePageDataUpdateList);
                    List<NotePageInfo> notePageInfos = notePageInfoDao.getDataByPrams("uuid", infoUpdate.getUuid());//查找NotePageInfo
                    // A NotePageInfo with this uuid must exist here; get(0) on an empty result
                    // throws IndexOutOfBoundsException.
                    NotePageInfo info = notePageInfos.get(0);
                    updateBean.setNotePageInfo(info);
                    updateBean.setUuid(info.getUuid());
                    updateBeanList.add(updateBean);
                } else {
                    //本地删除
                    notePageInfoUpdateDBDao.delData(infoUpdate);
                    notePageDataUpdateDBDao.delDatas(notePageDataUpdateList);
                }
            } else {
                //笔记页修改
                if (isWrite(notePageDataUpdateList)) {
                    updateBean.setNotePageDataUpdate(notePageDataUpdateList);
                } else {
                    updateBean.setNotePageDataUpdate(new ArrayList<>());
                }
                List<NotePageInfo> notePageInfos = notePageInfoDao.getDataByPrams("uuid", infoUpdate.getUuid());//查找NotePageInfo
                NotePageInfo info = notePageInfos.get(0);
                updateBean.setNotePageInfo(info);
                updateBean.setUuid(info.getUuid());
                updateBeanList.add(updateBean);
            }
        }
        return updateBeanList;
    }
}
