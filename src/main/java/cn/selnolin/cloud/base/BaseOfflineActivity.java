/*
 * Feeds the pen's stored offline strokes to an OfflineDataManager, then uploads the current user's
 * local offline note pages. OffLineCallBack is registered in onCreate and removed in onDestroy. A
 * memory report with data opens an import prompt. Start, progress, stroke and finish events drive
 * the manager, a progress dialog and the keep-screen-on flag. When the manager reports back
 * through getOfflineComplie, uploadLocalData marks pending rows and hands them to an
 * UpLoadNotePageManager; isloadOfflineData, isCheckLocal and isUpLoad carry this state across
 * callbacks and are reset on completion, cancel or disconnect.
 */
package cn.selnolin.cloud.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DevLoadDialog;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.device.bean.NewPageEvent;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.main.fragment.bean.NoteRefreshEvent;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.note.manager.OfflineDataInterface;
import cn.selnolin.cloud.note.manager.OfflineDataManager;
import cn.selnolin.cloud.note.manager.UpLoadNotePageInstance;
import cn.selnolin.cloud.note.manager.UpLoadNotePageManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.base.SelectParams;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.view.CustomInstance;
import cn.selnolin.cloud.view.OfflineCustomDialog;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses inherit the whole flow; setting isCheckLocal to true makes an empty memory report
 * upload pending local pages instead of doing nothing.
 */
public class BaseOfflineActivity extends BaseActivity implements OfflineDataInterface {
    protected int type = 0;

    /**
     * The handler stays registered while the activity is paused, so prompts, starting a transfer
     * and local uploads are skipped while this is false.
     */
    private boolean isScreen = false;//是否在屏幕上显示

    /**
     * 是否检测本地离线页面
     */
    protected boolean isCheckLocal = false;

    /**
     * Callbacks that touch dialogs, the window or the manager's lifetime post their work through
     * runOnUiThread, so it runs on the main thread whatever thread delivers the event.
     */
    protected DeviceEventHandler OffLineCallBack = new DeviceEventHandler() {
        @Override
        public void onStateChanged(final int state, String msg) {
            // States 100 (link lost) and 101 (disconnected) end the pen's link. Clearing
            // isloadOfflineData lets the import prompt appear again on the next memory report.
            if (state == 100 || state == 101) {
                Log.d("BaseOfflineActivity", "断开连接");
                // Dropping the manager makes later stroke events return early; endUpLoad runs only
                // if a manager existed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isloadOfflineData = false;
                        escLoading();
                        if (offlineDataManager != null) {
                            offlineDataManager = null;
                            endUpLoad();
                        }
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                });
            }


        }

        @Override
        public void onReceiveOfflineProgress(final int progress) {
            super.onReceiveOfflineProgress(progress);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updategetOffLineData(progress);
                }
            });
            Log.d("BaseOfflineActivity", "进度：" + progress);
        }


        @Override
        public void onStartOfflineState(final boolean flag) {
            super.onStartOfflineState(flag);
            // The screen is kept on and isUpLoad set even off screen; then no manager is made, and
            // onFinishedOfflineState clears both through endUpLoad.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isUpLoad = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isScreen)
                        return;
                    // The progress dialog appears only when flag is true; registering this
                    // activity as the OfflineDataInterface routes completion to getOfflineComplie.
                    initLoad(flag);
                    offlineDataManager = new OfflineDataManager(getContext(), 0);
                    offlineDataManager.setOfflineDataInterface(BaseOfflineActivity.this);
                    offlineDataManager.startGetOfflineData(flag);
                }
            });

        }

        @Override
        public void onFinishedOfflineState(final boolean flag) {
            super.onFinishedOfflineState(flag);
            Log.d("BaseOfflineActivity", "onFinishedOfflineState");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    escLoading();
                    // A null manager means the transfer began off screen or the link already
                    // dropped, so only endUpLoad is needed; otherwise the cycle is ended later by
                    // the upload path.
                    if (offlineDataManager == null) {
                        endUpLoad();
                        return;
                    }
                    offlineDataManager.finishGetOfflineData(flag);
                    offlineDataManager = null;
                }
            });

        }

        @Override
        public void onDeleteOfflineState(boolean flag) {
            super.onDeleteOfflineState(flag);
        }

        @Override
        public void onPenOfflinePositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {
            // Strokes outside a manager's lifetime are discarded.
            if (offlineDataManager == null)
                return;
            offlineDataManager.getOnfflineData(x, y, pressure, strokeType, pageId, bookId, time);

        }

        @Override
        public void onReportMemorySize(int size) {
            super.onReportMemorySize(size);
            Log.d(this.getClass().getSimpleName(), "onReportMemorySize:" + size);
            // isHasData follows every report, on screen or not. Example: size 0, on screen,
            // isCheckLocal true uploads local pages; size 0 off screen only clears isHasData.
            if (size > 0) {
                BaseApplication.isHasData = true;
                if (isScreen)
                    showDiaolgOffLine();
            } else {
                if (isScreen)
                    if (isCheckLocal)
                        uploadLocalData();
                BaseApplication.isHasData = false;
            }
        }


    };

    /**
     * Non-null only from an on-screen onStartOfflineState until the finish or a disconnect.
     */
    private OfflineDataManager offlineDataManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is not tied to onResume or onPause, so the callbacks check isScreen
        // themselves. It is removed in onDestroy.
        DeviceEventDispatcher.getInstance().addHandler(OffLineCallBack);
    }

    private void showDiaolgOffLine() {
        // Repeated memory reports cannot stack prompts; the flag stays set after a confirmed
        // import until cancel, no device, disconnect or upload completion clears it.
        if (isloadOfflineData)
            return;
        isloadOfflineData = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dalog = new OfflineCustomDialog(getContext(), new CustomInstance() {
                    @Override
                    public void sure() {
                        if (DeviceUtils.getConnectDevice() != null) {
                            UGEEFactory.getInstance().getOfflineData();
                        } else {
                            isloadOfflineData = false;
                            isCheckLocal = false;
                        }

                    }

                    @Override
                    public void exc() {
                        isloadOfflineData = false;
                        isCheckLocal = false;
                    }
                });
                // The prompt closes only through its buttons: back and outside touches do nothing.
                dalog.setCancelable(false);
                dalog.create();
                dalog.setCanceledOnTouchOutside(false);
                dalog.setEscMsg(getResources().getString(R.string.device_settings_import_esc));
                dalog.setSureMsg(getResources().getString(R.string.device_settings_import_start));
                dalog.show();
                dalog.setMessage(getResources().getString(R.string.device_settings_import_offline_msg));
            }
        });
    }

    /**
     * 上传本地离线数据
     */
    protected void uploadLocalData() {
        Log.d("BaseOfflineActivity", "uploadLocalData");
        EventBus.getDefault().post(new NewPageEvent());
        // Selects the current user's rows whose notePageVersion is 0; userId is passed as a string
        // and the version as an int.
        DBDao dbDao = new DBDao(this, NotePageInfoOffline.class);
        List<SelectParams> list = new ArrayList<>();
        list.add(getParams("userId", "" + RequestManager.getInstance(getContext()).getUserInfo().id));
        list.add(getParams("notePageVersion", 0));
        List<NotePageInfoOffline> offlineData = dbDao.getDataByParamlist(list);
        Log.d("BaseOfflineActivity", "离线数据：" + offlineData.size());
        List<NotePageInfo> newdata = new ArrayList<>();
        for (NotePageInfoOffline noteInfo : offlineData) {
            Log.d("BaseOfflineActivity", "notePageInfoOffline：" + new Gson().toJson(noteInfo));
            // Each row is set to version 1 and saved before conversion, so a later call never
            // selects it again. Example: three rows at version 0 yield three NotePageInfo entries;
            // an immediate second call finds none.
            noteInfo.setNotePageVersion(1);
            dbDao.updateData(noteInfo);

            newdata.add(new CreateNewNotePage(BaseOfflineActivity.this).offLineToInfo(noteInfo));

        }

        Log.d("BaseOfflineActivity", "转换成待提交数据：" + newdata.size());
        if (newdata.size() > 0)
            startUpLoadPage(newdata);
        else {
            // With nothing to send upLoadComPlie never runs, so the flags are reset here.
            isloadOfflineData = false;
            isCheckLocal = false;
            if (isUpLoad) {
                endUpLoad();
            }
        }
    }

    private SelectParams getParams(String key, Object value) {
        SelectParams params = new SelectParams();
        params.setKey(key);
        params.setValue(value);
        return params;
    }

    private void showUpLoadDialog(List<NotePageInfo> list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseOfflineActivity.this);
        builder.setTitle("提示");
        builder.setMessage("当前检测到" + list.size() + "条离线数据");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setPositiveButton("上传", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startUpLoadPage(list);


            }
        });
        builder.show();
    }

    private void startUpLoadPage(List<NotePageInfo> list) {
        // The completion callback ends the cycle: guard flags reset, keep-screen-on cleared,
        // loading dismissed and a NoteRefreshEvent posted.
        showLoading(getResources().getString(R.string.upload_notepage_ing));
        UpLoadNotePageManager imageManager = new UpLoadNotePageManager(getContext(), this);
        imageManager.setList(list);
        imageManager.setType(1);
        imageManager.setUpLoadNotePageInstance(new UpLoadNotePageInstance() {
            @Override
            public void upLoadComPlie() {
                isloadOfflineData = false;
                isCheckLocal = false;
                endUpLoad();
                dismissLoading();
                EventBus.getDefault().post(new NoteRefreshEvent());

            }
        });
        imageManager.start();
    }

    /**
     * Ends the cycle that onStartOfflineState began: the upload flag drops and the keep-screen-on
     * flag it added is cleared.
     */
    private void endUpLoad() {
        isUpLoad = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isScreen = true;
        // Mirrored into a running manager so it sees visibility changes too.
        if (offlineDataManager != null)
            offlineDataManager.isOnScreen = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isScreen = false;
        if (offlineDataManager != null)
            offlineDataManager.isOnScreen = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceEventDispatcher.getInstance().deleteHandler(OffLineCallBack);
    }


    @Override
    public void getOfflineComplie() {
        // Posted to the main thread because uploadLocalData shows dialogs and changes the shared
        // flags.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadLocalData();
            }
        });

    }

    private DevLoadDialog devLoadDialog;

    private void initLoad(boolean flag) {

        // With false, devLoadDialog keeps whatever it held before, so progress and dismiss calls
        // act on that or on nothing.
        if (flag) {
            devLoadDialog = new DevLoadDialog(BaseOfflineActivity.this);
            devLoadDialog.setCancelable(false);
            devLoadDialog.create();
            devLoadDialog.setCanceledOnTouchOutside(false);
            devLoadDialog.show();
            devLoadDialog.setProgress(0);
        }

    }


    public void updategetOffLineData(int progress) {
        if (devLoadDialog == null)
            return;
        // Values above 100 are ignored, as are calls with no dialog or a hidden one.
        if (progress <= 100) {
            if (devLoadDialog.isShowing())
                devLoadDialog.setProgress(progress);
        }


    }

    public void escLoading() {
        if (devLoadDialog == null)
            return;
        // The field is not cleared, so later calls find a hidden dialog and do nothing.
        if (devLoadDialog.isShowing()) {
            devLoadDialog.dismiss();
        }
    }


}
