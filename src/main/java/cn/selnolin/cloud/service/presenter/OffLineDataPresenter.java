/*
 * Periodically finds the logged-in user's offline note pages that have not been submitted yet and
 * hands them to an UpLoadNotePageManager. offLineTimeTask starts a scheduled pool that fires at
 * once and then repeats. On each tick, if the manager's isIsupload() is true, the tick only logs
 * and shows a toast; otherwise it posts checkLocalData to the main thread. checkLocalData reads
 * NotePageInfoOffline rows for the current userId with notePageVersion 0, marks each one as
 * version 1, converts them to NotePageInfo and starts the manager. A NoteRefreshEvent is posted
 * when the manager calls back upLoadComPlie. The constructor creates the manager once, and every
 * batch reuses it.
 */
package cn.selnolin.cloud.service.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.fragment.bean.NoteRefreshEvent;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.IBaseDisplay;
import cn.selnolin.cloud.note.manager.UpLoadNotePageInstance;
import cn.selnolin.cloud.note.manager.UpLoadNotePageManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.base.SelectParams;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class OffLineDataPresenter {

    private final Context context;
    private final IBaseDisplay iBaseDisplay;
    private final UpLoadNotePageManager upLoadNotePageManager;

    public OffLineDataPresenter(Context context,IBaseDisplay iBaseDisplay){
        this.context = context;
        this.iBaseDisplay = iBaseDisplay;
        // A single manager per presenter means the isIsupload() check on each tick reads the state
        // of the batch this presenter last started.
        upLoadNotePageManager = new UpLoadNotePageManager(context,iBaseDisplay);
    }


    /**
     * Handle to the polling pool. Each offLineTimeTask call builds a new pool and replaces this
     * reference, so only the latest pool can be reached through it.
     */
    public ScheduledExecutorService mScheduledExecutorService;

    public void offLineTimeTask(){
        mScheduledExecutorService = new ScheduledThreadPoolExecutor(6);
        // The delay is 0 and the period is 20*60 = 1200 seconds, so the first check runs
        // immediately and later checks run every twenty minutes.
        mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {

            @Override
            public void run() {
                SaveDeviceMessageInfo.writeTxtToFile("轮续.....", BaseApplication.basePath,"离线笔记日志.txt");
                // The busy check only decides whether to post. If a batch is still running, this
                // tick is skipped and the next chance comes one period later.
                if(!upLoadNotePageManager.isIsupload()) {
                    // The batch runs on the main thread, whose looper delivers the S3 upload's
                    // results, so this pool thread returns in time for the next poll.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            checkLocalData();
                        }
                    });
                }else{
                    SaveDeviceMessageInfo.writeTxtToFile("正在同步离线数据，请稍后", BaseApplication.basePath,"离线笔记日志.txt");
                    ToastUtils.showToast("当前正在上传离线数据，请稍后");
                    Log.w("OffLineDataPresenter","正在同步离线数据，请稍后");
                }
            }
        }, 0, 20*60, TimeUnit.SECONDS);
    }


    /*
    核对本地离线数据
     */
    private void checkLocalData() {
        Log.w("OffLineDataPresenter","检查本地是否有离线数据");
        SaveDeviceMessageInfo.writeTxtToFile("检查本地是否有离线数据", BaseApplication.basePath,"离线笔记日志.txt");
        DBDao dbDao = new DBDao<NotePageInfoOffline>(context, NotePageInfoOffline.class);
        List<SelectParams> selectParams = new ArrayList<>();
        // The query keeps rows for the current user whose notePageVersion is still 0. The id is
        // appended to an empty string, so it is compared as text.
        selectParams.add(getParams("userId",RequestManager.getInstance(context).getUserInfo().id+""));
        selectParams.add(getParams("notePageVersion",0));

        List<NotePageInfoOffline> data = dbDao.getDataByParamlist(selectParams);
        Log.w("OffLineDataPresenter","离线数据："+data.size());
        List<NotePageInfo> createNewNotePages = new ArrayList<>();
        //当前存在离线数据
        for(NotePageInfoOffline notePageInfoOffline:data){
            // Setting the row to version 1 before upload keeps the next poll's version-0 query
            // from collecting it again. If updateData fails it only logs, so the row stays at 0
            // and is picked up on the next tick.
            notePageInfoOffline.setNotePageVersion(1);
            dbDao.updateData(notePageInfoOffline);
            // A new CreateNewNotePage is built for each row to convert it into the NotePageInfo
            // type the manager's list holds.
            NotePageInfo createNewNotePage = new CreateNewNotePage(context).offLineToInfo(notePageInfoOffline);
            createNewNotePages.add(createNewNotePage);
        }
        SaveDeviceMessageInfo.writeTxtToFile("转换成待提交数据:"+createNewNotePages.size(), BaseApplication.basePath,"离线笔记日志.txt");
        Log.w("OffLineDataPresenter","转换成待提交数据："+createNewNotePages.size());
        //可以去进行上传工作
        if(createNewNotePages.size()>0){
            // The list, type 1 and callback are set before start(). An empty result never reaches
            // the manager, so no refresh event is posted when nothing was found.
            upLoadNotePageManager.setList(createNewNotePages);
            upLoadNotePageManager.setType(1);
            upLoadNotePageManager.setUpLoadNotePageInstance(new UpLoadNotePageInstance() {
                @Override
                public void upLoadComPlie() {
                    // Runs when the manager calls upLoadComPlie and notifies EventBus subscribers
                    // of NoteRefreshEvent.
                    EventBus.getDefault().post(new NoteRefreshEvent());
                }
            });
            upLoadNotePageManager.start();
        }
    }

    /**
     * Builds one equality condition for DBDao.getDataByParamlist. The value can be any type the
     * column accepts, e.g. the String user id or the int 0.
     */
    private SelectParams getParams(String key, Object value){
        SelectParams params = new SelectParams();
        params.setKey(key);
        params.setValue(value);
        return params;
    }
}
