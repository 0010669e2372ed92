/*
 * Pushes a note page's pending pen points to the server and mirrors the result locally.
 * setUpdateBean gathers the pending points, loading them from the database when type is 0, and
 * checkServiceData then takes one of three paths: it sends page details only, reports success
 * without uploading, or hands the points to S3UpLoadManager, sometimes after asking the server
 * whether the page already exists. The S3 callbacks lead to updateNotes for a known page or
 * sendNewNotes for a new one. Both store the points as stroke rows, redraw the preview via
 * updatePrew and report through NotePageInstance. notePageInfo, updateList and the mIsCommitting
 * guard are shared across these asynchronous steps, so setType must come before setUpdateBean,
 * which must come before checkServiceData.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.bean.ResUpdateNotePageBean;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.DataListUpdateEvent;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePageDataUtils;
import cn.selnolin.cloud.note.instance.NoteDataToImgInstance;
import cn.selnolin.cloud.note.notepagemanage.NotePageInstance;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.utils.DateUtils;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import util.SimpleJsonParser;

public class NotePageUpLoadManager {
    private final Context context;
    private final NotePageInstance notePageInstance;
    private NotePageInfo notePageInfo;
    /**
     * Set when updateNotes or sendNewNotes issues its request, and makes any further call to
     * either of them return at once. It is cleared on any API failure and straight away on a
     * new-note success, but on an update success only once the preview has been rendered.
     */
    private boolean mIsCommitting = false;
    private S3UpLoadManager s3UpLoadManager;
    private String uuid = "";
    /**
     * Pending points for the current page. The list starts empty and is replaced by setUpdateList
     * or, when type is 0, by the database query in setUpdateBean. The request callbacks read it
     * again later.
     */
    private List<NotePageDataUpdate> updateList;
    /**
     * When this is 0, setUpdateBean loads the pending points itself; any other value leaves
     * updateList as given to setUpdateList. It is read only inside setUpdateBean, so it must be
     * set before that call.
     */
    private int type = 0;
    /**
     * Pattern used to turn server timestamps into epoch milliseconds and to format them back for
     * logging.
     */
    private final String timeType = "yyyy-MM-dd HH:mm:ss";
    private final String notePrevewPath = Environment.getExternalStorageDirectory() + "/示例应用/笔记/";
    private final IBaseDisplay iBaseDisplay;

    public NotePageUpLoadManager(Context context, IBaseDisplay iBaseDisplay, NotePageInstance notePageInstance) {
        this.updateList = new ArrayList<>();
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        this.notePageInstance = notePageInstance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateList(List<NotePageDataUpdate> updateList) {
        this.updateList = updateList;
    }

    /**
     * Binds the page and, for type 0, queries the NotePageDataUpdate rows whose pid equals the
     * page uuid. If the last row's state is not 0, one extra point built from it by
     * NotePageDataUtils is appended. An empty result appends nothing.
     */
    public void setUpdateBean(NotePageInfo notePageInfo) {
        this.notePageInfo = notePageInfo;
        uuid = notePageInfo.getUuid();
        if (type == 0) {
            DBDao<NotePageDataUpdate> updateDao = new DBDao<>(context, NotePageDataUpdate.class);
            updateList = updateDao.getDataByPrams("pid", uuid);
            if (updateList.size() > 0) {
                NotePageDataUpdate newUpdate = updateList.get(updateList.size() - 1);
                if (newUpdate.getState() != 0) {
                    NotePageDataUpdate updateBean = NotePageDataUtils.getLastNotePageDataUpdate(newUpdate);
                    updateList.add(updateBean);
                }
            }
            Log.w("NotePageUpLoadManager", "updateList" + updateList.size());
        }
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Chooses the path for the bound page. With no pending points, a page whose id is not -1 still
     * has its details sent via updateNotes, while a page with id -1 is reported saved at once.
     * With points, a false from UpDataManager.isWrite also reports success. Otherwise book id "0"
     * goes straight to upLoadS3, and any other book id is first matched on the server. getBookId
     * must be non-null, since equals is called on it.
     */
    public void checkServiceData() {
        if (updateList.size() == 0) {
            Log.w("NotePageUpLoadManager", "笔记数据为空");
            if (notePageInfo.getId() != -1) {
                Log.w("NotePageUpLoadManager", "单独更新笔记页信息");
                updateNotes();
            } else {
                Log.w("NotePageUpLoadManager", "过滤");
                notePageInstance.saveSuccess();
            }
        } else {
            Log.w("NotePageUpLoadManager", "笔记数据不为空");
            UpDataManager upDataManager = new UpDataManager(context);
            boolean isB = upDataManager.isWrite(updateList);
            if (isB) {
                SaveDeviceMessageInfo.writeTxtToFile("当前上传笔记页实体：" + new Gson().toJson(notePageInfo), BaseApplication.basePath, "离线笔记日志.txt");
                if (notePageInfo.getBookId().equals("0")) {
                    Log.w("NotePageUpLoadManager", "521离线数据上传");
                    SaveDeviceMessageInfo.writeTxtToFile("521离线数据上传", BaseApplication.basePath, "离线笔记日志.txt");
                    upLoadS3();
                } else {
                    checkNoteIsAdd();

                    SaveDeviceMessageInfo.writeTxtToFile("点阵笔离线数据上传", BaseApplication.basePath, "离线笔记日志.txt");
                }
            } else {
                notePageInstance.saveSuccess();
            }
        }
    }

    /**
     * Asks the server for pages with this book id and page id. On a match, the first record is
     * copied over the local page, giving it the server id and uuid; with no match, the id becomes
     * -1. Either way upLoadS3 follows. On an API error only a toast is shown: neither saveFail nor
     * the upload runs, so the caller gets no result.
     */
    private void checkNoteIsAdd() {
        Log.w("TGC", "向服务器比对离线数据是否有过插入记录" + "bookIds:" + notePageInfo.getBookId() + " /" + notePageInfo.getPageId());
        RequestManager.getInstance(context).checkNotePageIsAdd(notePageInfo.getBookId(), notePageInfo.getPageId(), new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean t) {
                super.onApiSuccess(t);
                Log.w("TGC", "比对结果:" + t.getData());
                Type type = new TypeToken<List<NoteInfo>>() {
                }.getType();
                List<NoteInfo> noteInfos = (List<NoteInfo>) SimpleJsonParser.parseJson(t.getData(), type);
                if (noteInfos.size() > 0) {
                    netToLocal(noteInfos.get(0), notePageInfo);
                    notePageInfo.setUuid(noteInfos.get(0).uuid);
                } else {
                    notePageInfo.setId(-1);
                }
                upLoadS3();
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                ToastUtils.showToast(e.getMessage());
            }
        }, iBaseDisplay);
    }

    /**
     * Builds a fresh S3UpLoadManager whose callbacks route to updateNotes, to sendNewNotes with
     * the uploaded data path, or to saveFail. If construction throws, the failure is reported and
     * the method returns before anything is uploaded. Otherwise the bound page and the current
     * updateList are handed over.
     */
    public void upLoadS3() {
        SaveDeviceMessageInfo.writeTxtToFile("初始化S3UpLoadManager ", BaseApplication.basePath, "离线笔记日志.txt");
        try {
            s3UpLoadManager = new S3UpLoadManager(context, iBaseDisplay, new S3UpLoadInstance() {
                @Override
                public void updateNote() {
                    Log.w("NotePageUpLoadManager", "更新数据");
                    SaveDeviceMessageInfo.writeTxtToFile("S3上传完毕开始更新数据", BaseApplication.basePath, "离线笔记日志.txt");
                    updateNotes();
                }

                @Override
                public void sendNewNote(String dataPath) {
                    sendNewNotes(dataPath);
                    SaveDeviceMessageInfo.writeTxtToFile("S3上传完毕开始上传数据", BaseApplication.basePath, "离线笔记日志.txt");
                    Log.w("NotePageUpLoadManager", "上传数据");
                }

                @Override
                public void saveFail(String msg) {
                    Log.w("NotePageUpLoadManager", "S3上传失败：" + msg);
                    SaveDeviceMessageInfo.writeTxtToFile("S3上传失败", BaseApplication.basePath, "离线笔记日志.txt");
                    notePageInstance.saveFail(msg);
                }
            });
            SaveDeviceMessageInfo.writeTxtToFile("初始化完成 ", BaseApplication.basePath, "离线笔记日志.txt");
        } catch (Exception e) {
            SaveDeviceMessageInfo.writeTxtToFile("初始化S3UpLoadManager 异常：" + e.getMessage(), BaseApplication.basePath, "离线笔记日志.txt");
            notePageInstance.saveFail(e.getMessage());
            return;
        }
        SaveDeviceMessageInfo.writeTxtToFile("开始上传S3数据", BaseApplication.basePath, "离线笔记日志.txt");
        s3UpLoadManager.saveNoteToS3(notePageInfo, updateList);
    }

    /**
     * Sends the page's details to the server under its existing id, and returns at once while
     * another commit is in flight. On success the guard is not cleared here but in updatePrew,
     * after the preview is drawn.
     */
    public void updateNotes() {
        if (mIsCommitting) {
            return;
        }
        Log.w("NotePageUpLoadManager", "开始更新笔记数据");
        SaveDeviceMessageInfo.writeTxtToFile("开始更新笔记数据", BaseApplication.basePath, "离线笔记日志.txt");
        mIsCommitting = true;
        String level = String.valueOf(notePageInfo.getLevel());
        String NotePageTagId = notePageInfo.getNotePageIds();
        // Null or empty tag ids are sent as "0".
        if (NotePageTagId == null || NotePageTagId.isEmpty()) {
            NotePageTagId = "0";
        }

        RxCallback rxCallback = new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean t) {
                super.onApiSuccess(t);
                Log.w("NotePageUpLoadManager", "更新笔记数据成功:" + t.getData());
                SaveDeviceMessageInfo.writeTxtToFile("更新笔记数据成功", BaseApplication.basePath, "离线笔记日志.txt");
                Type type = new TypeToken<ResUpdateNotePageBean>() {
                }.getType();
                ResUpdateNotePageBean resUpdateNotePageBean = (ResUpdateNotePageBean) SimpleJsonParser.parseJson(t.getData(), type);
                try {
                    // The server time text becomes epoch milliseconds stored as a string; if it
                    // fails to parse, the previous update time is kept.
                    notePageInfo.setUpdateTime("" + DateUtils.stringToLong(resUpdateNotePageBean.getUpdateTime(), timeType));
                    Log.w("NotePageUpLoadManager", "服务器时间:" + resUpdateNotePageBean.getUpdateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                notePageInfo.setBackgroundId(resUpdateNotePageBean.getBackgroundId());
                Log.w("NotePageUpLoadManager", "背景图片:" + notePageInfo.getBackgroundImgPath());
                //更新离线数据
                DBDao<NotePageData> dataDao = new DBDao<>(context, NotePageData.class);
                // All strokes already saved for the page are loaded so the preview is redrawn from
                // the whole page. Only the converted pending points in addData are inserted, while
                // they are also appended to datas for drawing. For example, 40 saved strokes and 5
                // pending points give 45 drawn and 5 inserted.
                List<NotePageData> datas = dataDao.getDataByPrams("pid", notePageInfo.getUuid());
                Log.w("NotePageUpLoadManager", "总笔画:" + datas.size());
                if (updateList.size() > 0) {
                    List<NotePageData> addData = new ArrayList<>();
                    for (NotePageDataUpdate update : updateList) {
                        NotePageData data = changeUpdateToNorm(update);
                        datas.add(data);
                        addData.add(data);
                    }
                    dataDao.addDatas(addData);
                }
                // A null tag list from the server keeps the local one.
                if (resUpdateNotePageBean.getNotePageTagIds() != null) {
                    notePageInfo.setNotePageIds(resUpdateNotePageBean.getNotePageTagIds());
                }
                DBDao<NotePageInfo> infoDao = new DBDao<>(context, NotePageInfo.class);
                infoDao.updateData(notePageInfo);

                // The row is read back only to log its stored time. get(0) requires a row with
                // this uuid, and a ParseException is rethrown as an unchecked exception.
                List<NotePageInfo> infos = infoDao.getDataByPrams("uuid", notePageInfo.getUuid());
                try {
                    Log.w("NotePageUpLoadManager", "服务器时间:" + DateUtils.longToString(Long.valueOf(infos.get(0).getUpdateTime()), timeType));
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                // Mode 1 selects the update branch in updatePrew.
                updatePrew(datas, 1);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                // Cleared so that a later retry is not blocked by the guard.
                mIsCommitting = false;
                notePageInstance.saveFail(e.getMessage());
                SaveDeviceMessageInfo.writeTxtToFile("更新笔记失败:" + e.getMessage(), BaseApplication.basePath, "离线笔记日志.txt");
            }
        };
        Log.w("NotePageUpLoadManager", "待提交被背景图:" + notePageInfo.getBackgroundImgPath());
        // The numeric id is sent as text, so id 17 becomes "17"; the second argument is always
        // empty.
        RequestManager.getInstance(context).updateNotePage2(notePageInfo.getId() + "", "", NotePageTagId, notePageInfo.getBackgroundId(), level, notePageInfo.getNoteId(),
                rxCallback, iBaseDisplay);
    }

    /**
     * Creates the page on the server, pointing it at the uploaded stroke data path. It is guarded
     * by mIsCommitting in the same way as updateNotes.
     */
    public void sendNewNotes(String originalDataPath) {
        if (mIsCommitting) {
            return;
        }
        Log.w("NotePageUpLoadManager", "开始上传新增笔记");
        SaveDeviceMessageInfo.writeTxtToFile("开始上传新增笔记", BaseApplication.basePath, "离线笔记日志.txt");
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String noteNameTime = formatter.format(currentTimeMillis);
        String NotePageName = "速记笔记";
        // Any book id other than "0" adds the page number to the title, so page 12 gives
        // "速记笔记第12页"; book "0" keeps the plain title.
        if (!notePageInfo.getBookId().equals("0")) {
            NotePageName = "速记笔记" + "第" + notePageInfo.getPageId() + "页";
        }
        mIsCommitting = true;
        String NotePageTagId = notePageInfo.getNotePageIds();
        if (NotePageTagId == null || NotePageTagId.isEmpty()) {
            NotePageTagId = "0";
        }
        Log.w("NotePageUpLoadManager", "新插入数据:" + new Gson().toJson(notePageInfo));
        RxCallback rxCallback = new RxCallback(iBaseDisplay) {
            @Override
            public void onApiSuccess(ResultBean t) {
                super.onApiSuccess(t);
                // Unlike the update path, the guard is cleared here, before the preview is
                // rendered.
                mIsCommitting = false;
                Log.w("NotePageUpLoadManager", "上传笔记数据成功:" + t.getData());
                SaveDeviceMessageInfo.writeTxtToFile("上传笔记数据成功", BaseApplication.basePath, "离线笔记日志.txt");
                Type type = new TypeToken<NoteInfo>() {
                }.getType();
                NoteInfo resUpdateNotePageBean = (NoteInfo) SimpleJsonParser.parseJson(t.getData(), type);
                Log.w("NotePageUpLoadManager", "noteInfo:" + new Gson().toJson(resUpdateNotePageBean));
                // The created record replaces the local fields, including the server id and uuid,
                // before the points are stored.
                netToLocal(resUpdateNotePageBean, notePageInfo);
                Log.w("NotePageUpLoadManager", "notePageInfo:" + new Gson().toJson(notePageInfo));
                // Only the pending points are inserted and drawn. Mode 0 makes updatePrew insert
                // or update the page row and report saveSuccess.
                List<NotePageData> addData = new ArrayList<>();
                for (NotePageDataUpdate update : updateList) {
                    addData.add(changeUpdateToNorm(update));
                }
                DBDao<NotePageData> dataDao = new DBDao<>(context, NotePageData.class);
                dataDao.addDatas(addData);
                updatePrew(addData, 0);
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                SaveDeviceMessageInfo.writeTxtToFile("上传笔记数据失败:" + e.getMessage(), BaseApplication.basePath, "离线笔记日志.txt");
                mIsCommitting = false;
                notePageInstance.saveFail(e.getMessage());
            }
        };
        RequestManager.getInstance(context).newNote2(notePageInfo.getUuid(), NotePageName, NotePageTagId, notePageInfo.getBackgroundId(),
                notePageInfo.getIsEncryption() + "", notePageInfo.getIsCollection() + "", notePageInfo.getLevel(), notePageInfo.getNoteId(), notePageInfo.getBookId(),
                notePageInfo.getPageId(), notePageInfo.getMaxX(), notePageInfo.getMaxY(), originalDataPath, rxCallback, iBaseDisplay);
    }

    /**
     * Renders list into a preview image through NotePageDataToImg. On completion, the page's local
     * path is set to prew/<uuid>.jpg under the application path. Mode 1 updates the row, reports
     * updateSuccess and clears the guard; any other mode inserts or updates the row by uuid and
     * reports saveSuccess. Both modes post a DataListUpdateEvent.
     */
    private void updatePrew(List<NotePageData> list, int type) {
        new NotePageDataToImg(context, list, notePageInfo, new NoteDataToImgInstance() {
            @Override
            public void comple() {
                String path = BaseApplication.createPath(context, "prew/") + notePageInfo.getUuid() + ".jpg";
                notePageInfo.setLocalPath(path);
                DBDao<NotePageInfo> infoDao = new DBDao<>(context, NotePageInfo.class);
                if (type == 1) {
                    infoDao.updateData(notePageInfo);
                    Log.w("NotePageUpLoadManager", "更新图片路径:" + notePageInfo.getRemoteImgPath());
                    notePageInstance.updateSuccess();
                    mIsCommitting = false;
                } else {
                    // A new page may not have a local row yet, so the uuid lookup decides between
                    // update and insert.
                    if (infoDao.getDataByPrams("uuid", notePageInfo.getUuid()).size() > 0) {
                        infoDao.updateData(notePageInfo);
                    } else {
                        infoDao.addData(notePageInfo);
                    }
                    SaveDeviceMessageInfo.writeTxtToFile("同步更新本地笔记页", BaseApplication.basePath, "离线笔记日志.txt");
                    notePageInstance.saveSuccess();
                }
                EventBus.getDefault().post(new DataListUpdateEvent());
            }

            // Nothing is done on esc.
            @Override
            public void esc() {

            }

            // No background bitmap is supplied.
            @Override
            public Bitmap getBgBitmap() {
                return null;
            }
        }).doSinglePic(context);
    }

    /**
     * Copies the ten point fields one by one into a new stroke row; any other NotePageData field
     * keeps its default.
     */
    private NotePageData changeUpdateToNorm(NotePageDataUpdate update) {
        NotePageData data = new NotePageData();
        data.setPage(update.getPage());
        data.setPid(update.getPid());
        data.setBookID(update.getBookID());
        data.setPressure(update.getPressure());
        data.setX(update.getX());
        data.setTime(update.getTime());
        data.setY(update.getY());
        data.setState(update.getState());
        data.setWith(update.getWith());
        data.setColor(update.getColor());
        return data;
    }

    /**
     * Overwrites the local page with a server record. bookId and each related path are copied only
     * when non-null, so local values survive missing ones. The level is stored as text.
     */
    private void netToLocal(NoteInfo noteInfo, NotePageInfo notePageInfo) {
        notePageInfo.setNotePageName(noteInfo.notePageName);
        notePageInfo.setNoteId(noteInfo.noteId);
        notePageInfo.setNotePageTags(noteInfo.notePageTags);
        notePageInfo.setPageId(noteInfo.pageId);
        if (noteInfo.bookId != null) {
            notePageInfo.setBookId(noteInfo.bookId);
        }
        notePageInfo.setBackgroundId(noteInfo.backgroundId);
        notePageInfo.setId(noteInfo.id);
        notePageInfo.setIsCollection(noteInfo.isCollection);
        notePageInfo.setIsEncryption(noteInfo.isEncryption);
        notePageInfo.setLevel(noteInfo.level + "");
        notePageInfo.setUuid(noteInfo.uuid);
        // Both times are parsed before either is set, so if updateTime fails to parse, createTime
        // stays unchanged too.
        try {
            long createTime = DateUtils.stringToLong(noteInfo.createTime, timeType);
            long updateTime = DateUtils.stringToLong(noteInfo.updateTime, timeType);
            notePageInfo.setCreateTime(createTime + "");
            notePageInfo.setUpdateTime(updateTime + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (noteInfo.notePageRelatePath != null) {
            if (noteInfo.notePageRelatePath.backgroundImgPath != null) {
                notePageInfo.setBackgroundImgPath(noteInfo.notePageRelatePath.backgroundImgPath);
            }
            if (noteInfo.notePageRelatePath.S3OriginalDataPath != null) {
                notePageInfo.setS3OriginalDataPath(noteInfo.notePageRelatePath.S3OriginalDataPath);
            }
            if (noteInfo.notePageRelatePath.remoteImgPath != null) {
                notePageInfo.setRemoteImgPath(noteInfo.notePageRelatePath.remoteImgPath);
            }
            if (noteInfo.notePageRelatePath.remoteVideoPath != null) {
                notePageInfo.setRemoteVideoPath(noteInfo.notePageRelatePath.remoteVideoPath);
            }
        }

    }
}
