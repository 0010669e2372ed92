/*
 * Records pen strokes into a temporary page through an OfflineDataManager whenever edit mode is
 * off. The constructor registers the device handler and creates a manager. changeEditModel(true)
 * drops the manager and stops recording, and false creates a fresh one. Pen points with stroke
 * type 17 are forwarded and set isWrite. The first point of another type after them is forwarded
 * too and clears the flag. Key type 1 starts a new page only while no such run is in progress.
 */
package cn.selnolin.cloud.service.presenter;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceEventHandler;
import cn.selnolin.cloud.device.bean.RefreshLocalDataEvent;
import cn.selnolin.cloud.note.manager.OfflineDataManager;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;

import org.greenrobot.eventbus.EventBus;

public class JustPagePresenter {
    private boolean isEditView = false;
    private final Context context;
    private OfflineDataManager offlineDataManager;
    /**
     * True while type 17 points arrive; it blocks key type 1 from replacing the manager in the
     * middle of a stroke.
     */
    private boolean isWrite = false;

    public JustPagePresenter(Context context) {
        this.context = context;
        // Registered in the constructor, so removeLisnener must be called to release this
        // presenter from the dispatcher.
        DeviceEventDispatcher.getInstance().addHandler(mOnUiCallback);
        SaveDeviceMessageInfo.writeTxtToFile("初始化临时页监听", BaseApplication.basePath, "临时页日志.txt");
        changeEditModel(false);
    }

    public void removeLisnener() {
        DeviceEventDispatcher.getInstance().deleteHandler(mOnUiCallback);
    }


    /**
     * In edit mode the manager is null; the pen handler checks isEditView before touching it, so
     * the two must be changed together as done here.
     */
    public void changeEditModel(boolean isEdit) {
        this.isEditView = isEdit;
        if (isEdit) {
            SaveDeviceMessageInfo.writeTxtToFile("销毁 offlineDataManager", BaseApplication.basePath, "临时页日志.txt");
            Log.w("JustPagePresenter", "当前可以不可以监听临时页数据，销毁");
            offlineDataManager = null;
        } else {
            Log.w("JustPagePresenter", "初始化临时页");
            SaveDeviceMessageInfo.writeTxtToFile("初始化 offlineDataManager", BaseApplication.basePath, "临时页日志.txt");
            offlineDataManager = new OfflineDataManager(context, 1);
            offlineDataManager.startGetJuseData();
        }
    }

    /**
     * Same as changeEditModel(false) except that isEditView is left unchanged, so in edit mode the
     * new manager gets no points until edit mode ends.
     */
    public void createNewPage() {
        Log.w("JustPagePresenter", "初始化临时页");
        SaveDeviceMessageInfo.writeTxtToFile("初始化 offlineDataManager", BaseApplication.basePath, "临时页日志.txt");
        offlineDataManager = new OfflineDataManager(context, 1);
        offlineDataManager.startGetJuseData();
    }

    private final DeviceEventHandler mOnUiCallback = new DeviceEventHandler() {
        @Override
        public void onUgeeKeyEvent(int keyType) {
            super.onUgeeKeyEvent(keyType);
            if (isEditView) {
                return;
            }
            if (isWrite) {
                return;
            }
            if (keyType == 1) {
                Log.w("JustPagePresenter", "翻页");
                SaveDeviceMessageInfo.writeTxtToFile("临时页翻页", BaseApplication.basePath, "临时页日志.txt");
                changeEditModel(false);
            }
        }

        @Override
        public void onPenPositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {
            super.onPenPositionChanged(x, y, pressure, strokeType, pageId, bookId, time);
            Log.w("JustPagePresenter", "isEditView：" + isEditView);
            if (isEditView) {
                return;
            }
            // Every type 17 point also posts RefreshLocalDataEvent, so listeners refresh once per
            // point.
            if (strokeType == 17) {
                isWrite = true;
                offlineDataManager.getOnfflineData(x, y, pressure, strokeType, pageId, bookId, time);
                EventBus.getDefault().post(new RefreshLocalDataEvent());
                Log.w("JustPagePresenter", "书写临时页数据");
            } else {
                // Forwards the point that ends a type 17 run, so the manager also gets the end of
                // the stroke; other points outside a run are dropped.
                if (isWrite) {
                    offlineDataManager.getOnfflineData(x, y, pressure, strokeType, pageId, bookId, time);
                }
                isWrite = false;
            }
        }
    };
}
