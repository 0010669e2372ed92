/*
 * Collects pen points reported one at a time by getOnfflineData and ties each point to a page
 * record whose uuid becomes the point's pid. In sync mode (type 0), points and page records build
 * up in memory. finishGetOfflineData then writes them in batches one second later and drops page
 * records that got no points. In live mode (type 1), every page record, page update and point is
 * queued on a shared single-thread executor and written at once. Callers reset the buffers with
 * startGetOfflineData or startGetJuseData before a run, and finishGetOfflineData resets them again
 * and notifies offlineDataInterface.
 */
package cn.selnolin.cloud.note.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.main.bean.CreateNewNotePage;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageBg;
import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.utils.ToastUtils;
import cn.selnolin.support.base.UGEEFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*离线笔记管理*/
public class OfflineDataManager {
    /**
     * Notified through getOfflineComplie at the end of the delayed task in finishGetOfflineData,
     * after the data is written and the buffers are reset.
     */
    private OfflineDataInterface offlineDataInterface;
    //创建离线笔记的记录条数
    private final List<NotePageInfoOffline> notePageInfoOfflineList = new ArrayList<>();
    //离线笔记坐标
    private final List<NotePageDataUpdate> offlineData = new ArrayList<>();
    /**
     * Backgrounds for one book, cached so the database is queried again only when the book changes
     * or the cache is empty; bgBookId records which book the cache belongs to.
     */
    private List<NotePageBg> bglist = new ArrayList<>();
    private final Context context;
    /**
     * -1 means no page seen yet, so the first point with a positive bookId always opens a new page
     * record.
     */
    private int pageId = -1;
    private int lastBookId = -1;
    private int bgBookId = -1;
    /**
     * Static, so every instance shares it, and a single thread runs tasks in submission order. A
     * page record's insert therefore always runs before the points and updates queued after it.
     */
    private static final ExecutorService DB_EXECUTOR = Executors.newSingleThreadExecutor();
    private int type = 0;//0同步离线数据  1新建实时离线笔记

    public OfflineDataManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setOfflineDataInterface(OfflineDataInterface offlineDataInterface) {
        this.offlineDataInterface = offlineDataInterface;
    }

    private NotePageInfoOffline notePageInfoOffline;
    public boolean isOnScreen = true;

    //重置已缓存的离线数据
    public void startGetJuseData() {
        offlineData.clear();
        pageId = -1;
        notePageInfoOfflineList.clear();
        notePageInfoOffline = null;
    }

    //开始拿取离线笔记的坐标
    public void startGetOfflineData(boolean isOnScreen) {
        Log.w("OfflineDataManager", "开始获取离线数据:" + isOnScreen);
        offlineData.clear();
        pageId = -1;
        notePageInfoOfflineList.clear();
        notePageInfoOffline = null;
    }

    private void addPageInfo() {
        // Captures the current page reference so the queued insert uses this object even if
        // notePageInfoOffline is replaced before the task runs.
        final NotePageInfoOffline page = notePageInfoOffline;
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                new DBDao<>(context, NotePageInfoOffline.class).addData(page);
            }
        });
    }

    private void updatePageInfo() {
        final NotePageInfoOffline page = notePageInfoOffline;
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                new DBDao<>(context, NotePageInfoOffline.class).updateData(page);
            }
        });
    }

    /**
     * Live-mode point write; it runs after any page insert queued earlier on the same executor.
     */
    private void addPageData(final NotePageDataUpdate notePageDataOffline) {
        DB_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                new DBDao<>(context, NotePageDataUpdate.class).addData(notePageDataOffline);
            }
        });
    }


    /***
     * 获取离线笔记的坐标
     */
    public void getOnfflineData(float x, float y, float pressure, int state, int pageId, int bookId, long time) {
        // Without a connected device there are no coordinate or pressure limits, so the point is
        // dropped and nothing is recorded.
        if (DeviceUtils.getConnectDevice() == null) {
            return;
        }
        // Default coordinate space is the device's own range; a matching background below replaces
        // it.
        int maxX = DeviceUtils.getConnectDevice().getMaxX(), maxY = DeviceUtils.getConnectDevice().getMaxY();
        // A positive bookId takes the page-and-background path; otherwise points go to an unbound
        // page created by a -1,-1 marker.
        if (bookId > 0) {
            // A page record is created only when the page or book changes, so consecutive points on one
            // page share its uuid as their pid.
            if (this.pageId != pageId || lastBookId != bookId) {
                notePageInfoOffline = new CreateNewNotePage(context).createNewOfflinePage("0", "1", bookId + "", pageId + "");
                // Only sync mode buffers the page list for the final batch write; live mode
                // inserts the page immediately just below.
                if (type == 0) {
                    notePageInfoOfflineList.add(notePageInfoOffline);
                }
                this.pageId = pageId;
                lastBookId = bookId;
                if (type == 1) {
                    addPageInfo();
                }
            }
            // The query returns nothing for a book with no backgrounds, so such a book is queried
            // again on every point.
            if (bglist.size() == 0 || bgBookId != bookId) {
                bglist = new DBDao<>(context, NotePageBg.class).getDataByPrams("bookId", bookId + "");
                bgBookId = bookId;
            }
            for (NotePageBg notePageBg : bglist) {
                // A background's pageId is a range such as "3-10", which covers pages 3 to 10.
                // Entries without a dash are skipped, and non-numeric parts make Integer.valueOf
                // throw.
                String[] pageIds = notePageBg.getPageId().split("-");
                if (pageIds.length <= 1) {
                    continue;
                }
                if (Integer.valueOf(pageIds[0]) <= pageId && pageId <= Integer.valueOf(pageIds[1])) {
                    // The id and image path are taken only while the page still has background
                    // "0", so the first matching entry wins there. maxX and maxY come from the
                    // last matching entry, because the loop keeps going.
                    if (notePageInfoOffline.getBackgroundId().equals("0")) {
                        notePageInfoOffline.setBackgroundId(notePageBg.getBackgroundId());
                        notePageInfoOffline.setBackgroundImgPath(notePageBg.getBackgroundPath());
                    }
                    maxX = Integer.valueOf(notePageBg.getBackgroundWidth());
                    maxY = Integer.valueOf(notePageBg.getBackgroundHeight());
                    // In live mode an update is queued for every matching entry, each after the
                    // page insert already queued.
                    if (type == 1) {
                        updatePageInfo();
                    }
                }
            }
            // The scale is a float ratio. A 2000 background on a 1000 device gives scale 2; a 1500
            // background gives 1.5.
            float scaleX = (float) maxX / DeviceUtils.getConnectDevice().getMaxX(), scaleY = (float) maxY / DeviceUtils.getConnectDevice().getMaxY();
            x = scaleX * x;
            y = scaleY * y;
        } else {
            // A -1,-1 point with no book only opens a new unbound page; no point row is stored for
            // the marker itself.
            if (x == -1 && y == -1) {
                notePageInfoOffline = new CreateNewNotePage(context).createNewOfflinePage("0", "1", "0", "0");
                notePageInfoOfflineList.add(notePageInfoOffline);
                if (type == 1) {
                    addPageInfo();
                }
                return;
            } else if (type == 1 && notePageInfoOffline == null) {
                notePageInfoOffline = new CreateNewNotePage(context).createNewOfflinePage("0", "1", "0", "0");
                addPageInfo();
            }
        }
        // In sync mode the current page must already exist, by an earlier page change or -1,-1
        // marker, because the point's pid is read from it.
        NotePageDataUpdate notePageDataOffline = new NotePageDataUpdate();
        notePageDataOffline.setPage(pageId);
        notePageDataOffline.setBookID(bookId);
        notePageDataOffline.setPressure(pressure);
        notePageDataOffline.setX(x);
        notePageDataOffline.setTime(time);
        notePageDataOffline.setPid(notePageInfoOffline.getUuid());
        notePageDataOffline.setY(y);
        notePageDataOffline.setState(state);
        // Offline points always get width 2 and black, whatever the pen sent.
        notePageDataOffline.setWith(2);
        notePageDataOffline.setColor(Color.BLACK);
        notePageDataOffline.setMaxPressure(DeviceUtils.getConnectDevice().getMaxPressure());
        // The stored limits are the space the point was scaled into, background size when one
        // matched and device range otherwise.
        notePageDataOffline.setMaxX(maxX);
        notePageDataOffline.setMaxY(maxY);
        notePageDataOffline.setUserid(RequestManager.getInstance(context).getUserInfo().id + "");
        if (type == 1) {
            addPageData(notePageDataOffline);
        } else {
            offlineData.add(notePageDataOffline);
        }
    }


    //离线笔记获取完成
    public void finishGetOfflineData(boolean isResult) {
        // The toast appears at once. The writes run 1000 ms later on the Looper of the thread
        // calling this method, which therefore needs one.
        ToastUtils.showToast(context.getResources().getString(R.string.device_settings_import_end));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    Log.w("OfflineDataManager", "同步离线数据完成:" + offlineData.size());
                    //写入数据库
                    new DBDao<>(context, NotePageDataUpdate.class).addDatas(offlineData);
                    //过滤信息只保留有笔迹的
                    List<NotePageInfoOffline> removeList = new ArrayList<>();
                    // A page record is kept only if at least one buffered point carries its uuid
                    // as pid. With pages A and B and points only on A, only A is saved.
                    for (NotePageInfoOffline notePageInfoOffline : notePageInfoOfflineList) {
                        String sid = notePageInfoOffline.getUuid();
                        boolean result = false;
                        for (NotePageDataUpdate notePageDataOffline : offlineData) {
                            if (!result && sid.equals(notePageDataOffline.getPid())) {
                                result = true;
                            }
                        }
                        if (!result) {
                            removeList.add(notePageInfoOffline);
                        }
                    }
                    if (removeList.size() > 0)
                        notePageInfoOfflineList.removeAll(removeList);
                    new DBDao<>(context, NotePageInfoOffline.class).addDatas(notePageInfoOfflineList);
                }
                // The reset runs in both modes, so the next import starts with no current page.
                offlineData.clear();
                pageId = -1;
                notePageInfoOfflineList.clear();
                notePageInfoOffline = null;
                // Device-side offline data is deleted only when the global flag is set, and only
                // after the local writes above.
                if (BaseApplication.isDelOffLine) {
                    UGEEFactory.getInstance().deleteOfflineData();
                }
                if (offlineDataInterface != null) {
                    offlineDataInterface.getOfflineComplie();
                }
                bglist.clear();
                BaseApplication.isHasData = false;
            }
        }, 1000);
    }
}
