/*
 * Loads one note page's metadata and stroke points for an editor from the server, the local
 * database or a remote download, and saves edits back to local tables queued for upload.
 * initData(bookId, pageId) asks the server whether the page exists, then passes the first record
 * to initData(NoteInfo) or creates a new page. initData(NoteInfo) syncs the local NotePageInfo row
 * and then downloads points through DownLoadS3Manager or reads them from NotePageData, while
 * initData(NotePageInfo) reads local points directly. Points reach the caller through
 * NotePageLodaInstance.updateS3Data. getNoteInfo, del and updatePageToLocal work on the
 * notePageInfo that the last initData call left.
 */
package cn.selnolin.cloud.note.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.HWDrawPathModelOuterClass;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.base.SelectParams;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;
import cn.selnolin.cloud.utils.CheckUpdateUtils;
import cn.selnolin.cloud.utils.DateUtils;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import util.SimpleJsonParser;

public class NotePageLoadManager {

    /**
     * Date pattern used to convert between the server's string times and the epoch-millisecond
     * strings kept locally: netToLocal parses with it and getNoteInfo formats with it.
     */
    private final String timeType = "yyyy-MM-dd HH:mm:ss";
    /**
     * Starts as an empty object, so the getter returns non-null before any initData call; each
     * initData variant and the new-page branch replace it.
     */
    private NotePageInfo notePageInfo = new NotePageInfo();
    /**
     * Points of the current page, filled by loadLocalPageData or by the download callback; del
     * deletes exactly these rows.
     */
    private List<NotePageData> notePageDataList = new ArrayList<>();
    /**
     * Points built by the last updatePageToLocal; only its size is read there.
     */
    private List<NotePageData> newnotePageDataList = new ArrayList<>();
    /**
     * Set by either initData, or built lazily from notePageInfo in getNoteInfo; once set it is
     * never rebuilt.
     */
    private NoteInfo noteInfo;
    private final Context context;
    /**
     * Receives loaded points from both the download callback and loadLocalPageData.
     */
    private final NotePageLodaInstance notePageLodaInstance;

    public NotePageLoadManager(Context context, NotePageLodaInstance notePageLodaInstance) {
        this.context = context;
        this.notePageLodaInstance = notePageLodaInstance;
    }

    public NotePageInfo getNotePageInfo() {
        return notePageInfo;
    }

    public void setNotePageInfo(NotePageInfo notePageInfo) {
        this.notePageInfo = notePageInfo;
    }

    public List<NotePageData> getNotePageDataList() {
        return notePageDataList;
    }

    public void initData(String bookId, String pageId) {
        // The cast requires context to implement IBaseDisplay; the same object is passed to the
        // request at the end of this method.
        RxCallback ConnectedInfo = new RxCallback((IBaseDisplay) context) {

            @Override
            public void onApiSuccess(ResultBean resultBean) {
                super.onApiSuccess(resultBean);
                Type listType = new TypeToken<List<NoteInfo>>() {
                }.getType();
                // The response data is parsed as a JSON list of NoteInfo, and only the first
                // element is used.
                List<NoteInfo> noteInfoList = (List<NoteInfo>) SimpleJsonParser.parseJson(resultBean.getData(), listType);
                if (noteInfoList.size() > 0) {
                    // 查询到数据，直接编辑
                    noteInfo = noteInfoList.get(0);
                    // Hands off to the overload, which assigns noteInfo again and does the local
                    // sync.
                    initData(noteInfo);
                } else {
                    // 查询不到直接跳转到编辑界面
                    CreateNewNotePage createNewNotePage = new CreateNewNotePage(context);
                    // No points are loaded in this branch, so updateS3Data is not called for a new
                    // page.
                    notePageInfo = createNewNotePage.createNewPage("", "1", bookId, pageId);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                super.onApiException(e);
                // On failure only a toast is shown; notePageInfo keeps its previous value.
                ToastUtils.showToast(e.getMessage());
            }


        };
        // The outcome is handled only in the callback above, not by anything after this call.
        RequestManager.getInstance(context).checkNotePageIsAdd(bookId, pageId, ConnectedInfo, (IBaseDisplay) context);
    }

    public void initData(NoteInfo info) {
        this.noteInfo = info;
        // Looks up the local page row by uuid; a null result means the page has never been stored
        // here.
        DBDao notePageInfoDao = new DBDao<>(context, NotePageInfo.class);
        List<SelectParams> map = new ArrayList<>();
        SelectParams selectParams = new SelectParams();
        selectParams.setKey("uuid");
        selectParams.setValue(info.uuid);
        map.add(selectParams);
        notePageInfo = (NotePageInfo) notePageInfoDao.getDataByParams(map);
        Log.w("NotePageLoadManager", "notePageInfo：" + notePageInfo);

        // When CheckUpdateUtils says the server copy is needed, the local row is inserted or
        // overwritten from info and points are downloaded; otherwise the row found above is used
        // as is.
        if (CheckUpdateUtils.isNeedUpdate(context, info)) {
            if (notePageInfo == null) {
                Log.w("NotePageLoadManager", "本地没有数据，插入");
                notePageInfo = new NotePageInfo();
                // netToLocal must fill the fresh object before addData, because the insert stores
                // its current fields.
                netToLocal(info);
                notePageInfoDao.addData(notePageInfo);
            } else {
                Log.w("NotePageLoadManager", "本地有数据，需要更新");
                // Overwrites the existing row in place, so fields netToLocal does not set keep
                // their local values.
                netToLocal(info);
                notePageInfoDao.updateData(notePageInfo);
            }

            // 插入或者更新完成之后下载数据

            DownLoadS3Manager downLoadS3Manager = new DownLoadS3Manager(context, (IBaseDisplay) context, notePageInfo, new DownLoadS3Instance() {
                @Override
                public void loadS3Compile(List<NotePageData> notePageDataList) {
                    // The receiver gets the points before the field is replaced, so
                    // getNotePageDataList returns the old list until this line runs.
                    notePageLodaInstance.updateS3Data(notePageDataList);
                    NotePageLoadManager.this.notePageDataList = notePageDataList;
                    Log.w("NotePageLoadManager", "S3下载完毕");
                }

                @Override
                public void loadS3Fial(String errorStr) {
                    Log.w("NotePageLoadManager", "S3下载错误:" + errorStr);
                    String msg = errorStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(msg);
                        }
                    });
                }
            });
            // Starts the download with a token request; results arrive only through the two
            // callbacks above.
            downLoadS3Manager.getS3Token();

        } else {
            Log.w("NotePageLoadManager", "本地有数据，直接读取");
            // No update needed: points are read from NotePageData for the row found by the uuid
            // lookup.
            loadLocalPageData();
        }
    }

    /**
     * Skips the server and the update check and uses the given row directly.
     */
    public void initData(NotePageInfo info) {
        this.notePageInfo = info;
        String infoStr = new Gson().toJson(info);
        Log.w("NotePageLoadManager", "初始化数据:" + infoStr);
        loadLocalPageData();
    }

    private void loadLocalPageData() {
        DBDao dbDao = new DBDao<>(context, NotePageData.class);
        // Points are linked to the page by pid equal to the page uuid; the string concatenation
        // turns a null uuid into "null".
        notePageDataList = dbDao.getDataByPrams("pid", notePageInfo.getUuid() + "");
        Log.w("NotePageLoadManager", "加载笔记点数量:" + notePageDataList.size());
        notePageLodaInstance.updateS3Data(notePageDataList);
    }

    /**
     * Deletes the current page row and the points held in notePageDataList; pending
     * NotePageInfoUpdate rows are not touched.
     */
    public void del() {
        DBDao notePageInfoDao = new DBDao<>(context, NotePageInfo.class);
        DBDao notePageDataDao = new DBDao<>(context, NotePageData.class);
        notePageInfoDao.delData(notePageInfo);
        notePageDataDao.delDatas(notePageDataList);
    }

    public NoteInfo getNoteInfo() {
        // Built only once, so later changes to notePageInfo do not show in the cached object.
        if (noteInfo == null) {
            noteInfo = new NoteInfo();
            noteInfo.notePageName = notePageInfo.getNotePageName();
            noteInfo.noteId = notePageInfo.getNoteId();
            noteInfo.notePageTags = notePageInfo.getNotePageTags();
            noteInfo.notePageIds = notePageInfo.getNotePageIds();
            noteInfo.pageId = notePageInfo.getPageId();
            noteInfo.backgroundId = notePageInfo.getBackgroundId();
            // A null local bookId leaves NoteInfo's own default in place.
            if (notePageInfo.getBookId() != null) {
                noteInfo.bookId = notePageInfo.getBookId();
            }
            // maxY and maxX map back to canvas height and width, mirroring netToLocal.
            noteInfo.canvasHeight = notePageInfo.getMaxY();
            noteInfo.canvasWidth = notePageInfo.getMaxX();
            noteInfo.id = notePageInfo.getId();
            noteInfo.isCollection = notePageInfo.getIsCollection();
            noteInfo.isEncryption = notePageInfo.getIsEncryption();

            // Level is stored locally as a string (netToLocal writes info.level + "") and parsed
            // back here.
            noteInfo.level = Integer.valueOf(notePageInfo.getLevel());
            noteInfo.uuid = notePageInfo.getUuid();
            try {
                // Stored times are millisecond strings, formatted back with timeType; on
                // ParseException both times stay unset.
                String createTime = DateUtils.longToString(Long.valueOf(notePageInfo.getCreateTime()), timeType);
                String updateTime = DateUtils.longToString(Long.valueOf(notePageInfo.getUpdateTime()), timeType);

                noteInfo.createTime = createTime;
                noteInfo.updateTime = updateTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return noteInfo;
    }

    private void netToLocal(NoteInfo info) {
        notePageInfo.setNotePageName(info.notePageName);
        notePageInfo.setNoteId(info.noteId);
        // The owner id comes from the logged-in user, not from the server record.
        notePageInfo.setUserId(RequestManager.getInstance(context).getUserInfo().id + "");
        notePageInfo.setNotePageTags(info.notePageTags);
        notePageInfo.setPageId(info.pageId);
        // A missing bookId is stored as "0", so rows synced here never have a null bookId, which
        // getUpLoadList would delete.
        if (info.bookId != null) {
            notePageInfo.setBookId(info.bookId);
        } else {
            notePageInfo.setBookId("0");
        }
        notePageInfo.setMaxX(info.canvasWidth);
        notePageInfo.setMaxY(info.canvasHeight);
        notePageInfo.setNotePageIds(info.notePageIds);
        notePageInfo.setBackgroundId(info.backgroundId);
        notePageInfo.setId(info.id);
        notePageInfo.setIsCollection(info.isCollection);
        notePageInfo.setIsEncryption(info.isEncryption);

        notePageInfo.setLevel(info.level + "");
        notePageInfo.setUuid(info.uuid);
        try {
            // Both setters follow both parses, so if either string fails to parse neither time is
            // changed.
            long createtime = DateUtils.stringToLong(info.createTime, timeType);
            long utildatetime = DateUtils.stringToLong(info.updateTime, timeType);

            notePageInfo.setCreateTime(createtime + "");
            notePageInfo.setUpdateTime(utildatetime + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Path fields are copied only when the server sent a path object. The remote image path is
        // replaced only when the server has one and the local value does not contain
        // /storage/emulated/; the other three paths are copied even when null.
        if (info.notePageRelatePath != null) {
            boolean isLoadBackgroundImgPath = true;
            if (info.notePageRelatePath == null || info.notePageRelatePath.remoteImgPath == null) {
                isLoadBackgroundImgPath = false;
            } else if (notePageInfo.getRemoteImgPath() != null && notePageInfo.getRemoteImgPath().contains("/storage/emulated/")) {
                isLoadBackgroundImgPath = false;
            }
            if (isLoadBackgroundImgPath) {
                notePageInfo.setRemoteImgPath(info.notePageRelatePath.remoteImgPath);
            }
            notePageInfo.setBackgroundImgPath(info.notePageRelatePath.backgroundImgPath);
            notePageInfo.setS3OriginalDataPath(info.notePageRelatePath.S3OriginalDataPath);
            notePageInfo.setRemoteVideoPath(info.notePageRelatePath.remoteVideoPath);
        }
    }

    /**
     * 获取未上传的笔记数据
     */
    public List<NotePageInfo> getUpLoadList() {
        // Pending rows with no page row of the same uuid are skipped. This is not read-only:
        // pages with a null bookId are deleted from both tables and skipped.
        List<NotePageInfo> upLoadDataList = new ArrayList<>();
        // Pending-upload table, filtered by the current user's id.
        DBDao updateOfNPI = new DBDao<>(context, NotePageInfoUpdate.class);//未上传的
        List<NotePageInfoUpdate> npiList = updateOfNPI.getDataByPrams("userid", RequestManager.getInstance(context).getUserInfo().id + "");
        for (NotePageInfoUpdate npu : npiList) {
            String str = new Gson().toJson(npu);
            // Each pending row and each matched page is appended as JSON to a log file under
            // BaseApplication.basePath.
            SaveDeviceMessageInfo.writeTxtToFile("读取遍历在notePageInfoUpdate:" + str, BaseApplication.basePath, "排查bookId丢失日志.txt");
            String puid = npu.getUuid();
            //获取对应的未上传的完整的笔记数据
            DBDao notePageInfoDao = new DBDao<>(context, NotePageInfo.class);
            // Joins each pending row to its full page row by uuid, using the first match.
            List<NotePageInfo> pageInfoList = notePageInfoDao.getDataByPrams("uuid", puid);
            if (pageInfoList.size() == 0) {
                continue;
            }
            NotePageInfo pageInfo = pageInfoList.get(0);
            String notePageInfoStr = new Gson().toJson(pageInfo);
            SaveDeviceMessageInfo.writeTxtToFile("NotePageInfo:" + notePageInfoStr, BaseApplication.basePath, "排查bookId丢失日志.txt");
            if (pageInfo.getBookId() == null) {
                notePageInfoDao.delData(pageInfo);//因为BookId为null 的数据也就无哟数据，先删除
                updateOfNPI.delData(npu);
                continue;
            }

            // Returns full NotePageInfo rows; the pending rows stay in their table.
            upLoadDataList.add(pageInfo);
        }
        return upLoadDataList;

    }

    //更新笔记到本地
    public void updatePageToLocal(List<HWDrawPathModelOuterClass.DrawPath> drawPathList) {
        DBDao npu = new DBDao<>(context, NotePageInfoUpdate.class);
        List<NotePageInfoUpdate> npiList = npu.getDataByPrams("uuid", notePageInfo.getUuid());
        // Nothing is saved when there are no strokes and the page was never queued; a queued page
        // is saved even with no strokes, which still bumps its version.
        if (drawPathList.size() == 0 && npiList.size() == 0) {
            return;
        }
        S3ToLocalData s3ToLocalData = new S3ToLocalData(context);
        // The same s3ToLocalData instance also builds the pending point list read further down, so
        // that read must use this object.
        newnotePageDataList = s3ToLocalData.newS3toLocal(notePageInfo, drawPathList);
        DBDao notePageInfoDao = new DBDao<>(context, NotePageInfo.class);
        // 更新笔记库
        notePageInfo.setNotePageVersion(notePageInfo.getNotePageVersion() + 1);
        long updateDateTime = System.currentTimeMillis();
        notePageInfo.setUpdateTime(updateDateTime + "");
        String str = new Gson().toJson(notePageInfo);
        Log.w("NotePageLoadManager", "笔记页信息:" + str);
        Log.w("NotePageLoadManager", "最大压力值:" + notePageInfo.getMaxPressure());
        // Upsert by uuid: insert when the page has no row yet, otherwise update it.
        List<NotePageInfo> notePageInfoList = notePageInfoDao.getDataByPrams("uuid", notePageInfo.getUuid());
        if (notePageInfoList.size() == 0) {
            Log.w("NotePageLoadManager", "保存");
            notePageInfoDao.addData(notePageInfo);
        } else {
            Log.w("NotePageLoadManager", "更新的");
            notePageInfoDao.updateData(notePageInfo);
        }

        SaveDeviceMessageInfo.writeTxtToFile("编辑界面保存的笔记页信息:" + str, BaseApplication.basePath, "排查bookId丢失日志.txt");


        // The pending row is built from the page just saved and upserted by uuid, so each page has
        // at most one pending row.
        NotePageInfoUpdate notePageInfoUpdate = new CreateNewNotePage(context).lineToInfoUpdate(notePageInfo);
        SaveDeviceMessageInfo.writeTxtToFile("转换成本地表笔记页信息:" + new Gson().toJson(notePageInfoUpdate), BaseApplication.basePath, "排查bookId丢失日志.txt");
        Log.w("NotePageLoadManager", "update最大压力值:" + notePageInfoUpdate.getMaxPressure());
        List<NotePageInfoUpdate> list = npu.getDataByPrams("uuid", notePageInfoUpdate.getUuid());
        if (list.size() == 0) {
            npu.addData(notePageInfoUpdate);
        } else {
            npu.updateData(notePageInfoUpdate);
        }
        // 更新笔记点数据库
        if (newnotePageDataList.size() > 0) {
            DBDao updateOfNPD = new DBDao<>(context, NotePageDataUpdate.class);
            List<NotePageDataUpdate> npdUList = s3ToLocalData.getNotePageDataUpdateList();
            updateOfNPD.addDatas(npdUList);
        }

    }

}
