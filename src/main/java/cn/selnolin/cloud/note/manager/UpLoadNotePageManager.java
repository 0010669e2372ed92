/*
 * Uploads a list of NotePageInfo one at a time and writes progress to a text log whose file name
 * includes the run's start time. start resets the position and calls uploadByIndex, which hands
 * the current item to a new NotePageUpLoadManager. Each of that manager's result callbacks ends in
 * compliteUpload, which cleans local tables and then uploads the next index. Items therefore run
 * strictly in sequence, driven by callbacks rather than a loop. type picks the cleanup: 1 works on
 * NotePageInfoOffline, and other values work on NotePageInfoUpdate and NotePageDataUpdate. After
 * the last item, UpdateMeStatusEvent is posted on EventBus and the completion callback runs.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.bean.UpdateMeStatusEvent;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.note.notepagemanage.NotePageInstance;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;
import cn.selnolin.cloud.utils.DateUtils;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @category 上传笔记页管理
 */
public class UpLoadNotePageManager {

    private final Context context;
    /**
     * Passed to every NotePageUpLoadManager this class creates.
     */
    private final IBaseDisplay iBaseDisplay;//网络回调
    private UpLoadNotePageInstance upLoadNotePageInstance;
    /**
     * Items are uploaded in list order. setList replaces the reference without copying it.
     */
    private List<NotePageInfo> list = new ArrayList<>();
    /**
     * Holds the manager for the item in flight. cleanData and compliteUpload read the current uuid
     * from it.
     */
    private NotePageUpLoadManager upLoadManager;
    private int index = 0;//当前上传数据下标
    /**
     * True from a start with data until the last item completes.
     */
    private boolean isupload = false;
    /**
     * A value of 1 selects offline-table cleanup. Any other value selects update-table cleanup,
     * and a value of 0 also shows failure toasts.
     */
    private int type = 0;
    private String timeType = "yyyy-MM-dd HH:mm:ss";
    /**
     * Set once per start. It names the log file, so every line of one run goes to the same file.
     */
    private String startTime = "";

    public UpLoadNotePageManager(Context context, IBaseDisplay iBaseDisplay) {
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
    }

    public boolean isIsupload() {
        return isupload;
    }

    public void setList(List<NotePageInfo> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpLoadNotePageInstance(UpLoadNotePageInstance upLoadNotePageInstance) {
        this.upLoadNotePageInstance = upLoadNotePageInstance;
    }

    /**
     * @category 开始上传
     */
    public void start() {
        // A formatting failure is rethrown unchecked, so start stops before any upload begins.
        try {
            startTime = DateUtils.longToString(System.currentTimeMillis(), timeType);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // An empty list fires the completion callback at once and leaves isupload false. It does
        // not post UpdateMeStatusEvent.
        if (list.size() > 0) {
            SaveDeviceMessageInfo.writeTxtToFile("++++++++++++++开始上传,总上传数据:" + list.size() + "++++++++++++++++",
                    BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            Log.w("UpLoadNotePageManager", "有待上传数据");
            // Resetting index makes a repeated start begin at the first item.
            index = 0;
            isupload = true;
            uploadByIndex();
        } else {
            SaveDeviceMessageInfo.writeTxtToFile("本地无离线数据",
                    BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            index = 0;
            if (upLoadNotePageInstance != null) {
                upLoadNotePageInstance.upLoadComPlie();
            }
            Log.w("UpLoadNotePageManager", "无待上传数据");
            isupload = false;
        }
    }

    private void uploadByIndex() {
        // A new manager is built per item. saveSuccess and updateSuccess both count as success,
        // and saveFail passes its message on. Each of the three ends in compliteUpload. The caller
        // must ensure index < list.size().
        upLoadManager = new NotePageUpLoadManager(context, iBaseDisplay, new NotePageInstance() {
            @Override
            public void saveSuccess() {
                SaveDeviceMessageInfo.writeTxtToFile("上传第" + (index + 1) + "数据成功",
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
                Log.w("UpLoadNotePageManager", "上传第" + index + "数据成功");
                compliteUpload(true, "");
            }

            @Override
            public void updateSuccess() {
                SaveDeviceMessageInfo.writeTxtToFile("更新" + (index + 1) + "数据成功",
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
                Log.w("UpLoadNotePageManager", "更新" + index + "数据成功");
                compliteUpload(true, "");
            }

            @Override
            public void saveFail(String mesg) {
                SaveDeviceMessageInfo.writeTxtToFile("同步传第" + (index + 1) + "数据失败:" + mesg,
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
                Log.w("UpLoadNotePageManager", "同步传第" + index + "数据失败:" + mesg);
                compliteUpload(false, mesg);
            }
        });
        NotePageInfo updateBean = list.get(index);
        upLoadManager.setUpdateBean(updateBean);
        Log.w("UpLoadNotePageManager", "开始上传第" + index + "条数据");
        Log.w("UpLoadNotePageManager", "上传UUID:" + list.get(index).getUuid());
        SaveDeviceMessageInfo.writeTxtToFile("========================",
                BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
        SaveDeviceMessageInfo.writeTxtToFile("开始上传第" + index + "条数据,uuid:" + list.get(index).getUuid(),
                BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
        Gson gson = new Gson();
        String str = gson.toJson(updateBean);
        // Starts the work for this item. Advancing happens later, from the callback.
        upLoadManager.checkServiceData();
    }

    /**
     * @category 清理数据
     */
    private void cleanData(boolean isSuccess) {
        Log.w(getClass().getSimpleName(), "uuid：" + upLoadManager.getUuid());
        // For type 1, success deletes the offline rows with this uuid. The re-query afterwards
        // logs how many remain, which is 0 after a working delete. Failure changes only the first
        // matching offline row.
        if (type == 1) {
            //清理NotePageInfoOffline表
            DBDao<NotePageInfoOffline> dao = new DBDao<>(context, NotePageInfoOffline.class);
            //若成功删除离线本地的数据，若失败将版本设置为0
            if (isSuccess) {
                dao.delDataByKey("uuid", upLoadManager.getUuid());
                List<NotePageInfoOffline> list = dao.getDataByPrams("uuid", upLoadManager.getUuid());
                SaveDeviceMessageInfo.writeTxtToFile("离线数据上传成功，删除本地离线表："
                                + list.size(),
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            } else {
                List<NotePageInfoOffline> list = dao.getDataByPrams("uuid", upLoadManager.getUuid());
                if (list.size() > 0) {
                    list.get(0).setNotePageVersion(0);
                    dao.updateData(list.get(0));
                    SaveDeviceMessageInfo.writeTxtToFile("离线数据上传失败，队列标记",
                            BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
                    SaveDeviceMessageInfo.writeTxtToFile("取消标记的数据:"
                            + new Gson().toJson(list.get(0)),
                            BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
                }

            }
        } else {
            //清理NotePageInfoUpdate表
            DBDao<NotePageInfoUpdate> dao = new DBDao<>(context, NotePageInfoUpdate.class);
            // Fetched before branching so that the same rows can be converted on failure and
            // deleted afterwards.
            List<NotePageInfoUpdate> updateList = dao.getDataByPrams("uuid", upLoadManager.getUuid());
            if (isSuccess) {
                DBDao<NotePageDataUpdate> dao2 = new DBDao<>(context, NotePageDataUpdate.class);
                // On success, only data rows whose pid equals the uuid are removed.
                dao2.delDataByKey("pid", upLoadManager.getUuid());
                SaveDeviceMessageInfo.writeTxtToFile("在线上传成功，删除本地数据",
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            } else {
                // At least one update row with this uuid must exist; get(0) on an empty result
                // throws. The first row is converted to an offline row and stored in the offline
                // table.
                NotePageInfoUpdate update = updateList.get(0);
                CreateNewNotePage createNewNotePage = new CreateNewNotePage(context);
                NotePageInfoOffline offline = createNewNotePage.updateToInfoOffline(update);
                DBDao<NotePageInfoOffline> dao1 = new DBDao<>(context, NotePageInfoOffline.class);
                dao1.addData(offline);
                SaveDeviceMessageInfo.writeTxtToFile("在线上传失败，移入本地离线表",
                        BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            }
            // Update rows for the uuid are deleted on both outcomes. The logged re-query size is
            // expected to be 0.
            dao.delDatas(updateList);
            List<NotePageInfoUpdate> updateList2 = dao.getDataByPrams("uuid", upLoadManager.getUuid());
            Log.w(getClass().getSimpleName(), "上传完毕清空当前上传在线数据：" + updateList2.size());
        }
    }

    /**
     * @category 上传完成
     */
    private void compliteUpload(boolean isSuccess, String msg) {
        Log.w("UpLoadNotePageManager", "上传结束");
        if (!isSuccess) {
            Log.w("UpLoadNotePageManager", "上传失败:" + msg);
            // This runs before cleanData. For types other than 1, other failures delete the
            // offline row here first; for type 1 the row is kept so cleanData can mark it.
            if (!msg.contains("已经存在相同uuid的笔记页")) {
                // A failure message containing the text saying a note page with the same uuid
                // already exists skips this block. In that case no offline row is deleted and no
                // toast is shown.
                DBDao<NotePageInfoOffline> dao = new DBDao<>(context, NotePageInfoOffline.class);
                List<NotePageInfoOffline> list = dao.getDataByPrams("uuid", upLoadManager.getUuid());
                if (type != 1 && list.size() > 0) {
                    dao.delDatas(list);
                }
                // Only type 0 shows the message. Other non-1 types delete silently.
                if(type==0){
                    ToastUtils.showToast(msg);
                }
            }
        }
        // Runs for every outcome before index advances, while upLoadManager still holds the
        // current item's uuid.
        cleanData(isSuccess);
        index++;
        // Example: with 3 items, finishing index 2 makes index 3. That is not below 3, so the run
        // ends instead of starting another upload.
        if (index < list.size()) {
            uploadByIndex();
        } else {
            SaveDeviceMessageInfo.writeTxtToFile("同步完毕",
                    BaseApplication.basePath, "离线笔记日志_" + startTime + ".txt");
            Log.w("UpLoadNotePageManager", "同步完毕");
            // index and isupload are reset before the event and callback. A callback that calls
            // start again therefore begins fresh.
            index = 0;
            isupload = false;
            EventBus.getDefault().post(new UpdateMeStatusEvent());
            if (upLoadNotePageInstance != null) {
                upLoadNotePageInstance.upLoadComPlie();
            }
        }

    }
}
