/*
 * Builds fresh note-page records for the signed-in user and converts page records between the
 * NotePageInfo, NotePageInfoOffline and NotePageInfoUpdate types. The two create methods fill
 * identical defaults, stamp a new Snowflake id and the current time, and size the canvas from the
 * connected pen. A pen named exactly "SmartPen" instead takes its size from a stored background
 * row. The four converters copy fields one by one, so a page can go from Info to Offline or
 * Update, from Update to Offline, and from Offline back to Info. The only state is the Context,
 * used for the user lookup and the database.
 */
package cn.selnolin.cloud.main.bean;

import android.content.Context;
import android.util.Log;

import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageBg;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoOffline;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;

import java.util.List;

import util.Snowflake;

public class CreateNewNotePage {
    /**
     * Used both for RequestManager's user lookup and to open the NotePageBg table. Each create
     * call also needs DeviceUtils.getConnectDevice() to return a device every time it is read.
     */
    private final Context context;

    public CreateNewNotePage(Context context) {
        this.context = context;
    }

    /**
     * Fills flags and counters with 0, background id and page ids with "0", name, tags and paths
     * with empty text, and the id with -1, and takes the note, book and page ids and the level
     * from the caller.
     */
    public NotePageInfo createNewPage(String noteId, String level, String bookId, String pageId) {
        NotePageInfo dbData = new NotePageInfo();
        dbData.setId(-1);
        dbData.setNoteId(noteId);
        dbData.setUserId(RequestManager.getInstance(context).getUserInfo().id + "");
        dbData.setBackgroundImgPath("");
        dbData.setBookId(bookId);
        dbData.setPageId(pageId);
        dbData.setBackgroundId("0");
        dbData.setNotePageName("");
        dbData.setNotePageTags("");
        dbData.setNotePageIds("0");
        dbData.setIsCollection(0);
        dbData.setIsEncryption(0);
        dbData.setLevel(level + "");
        // A new Snowflake is made on each call, and its next id is stored as decimal text in uuid.
        String uuId = String.valueOf(new Snowflake().nextId());
        dbData.setUuid(uuId);
        // One clock read feeds both times, so a new page's create and update times are equal.
        long time = System.currentTimeMillis();
        dbData.setCreateTime(time + "");
        dbData.setUpdateTime(time + "");
        dbData.setBackgroundImgPath("");
        dbData.setS3OriginalDataPath("");
        dbData.setRemoteImgPath("");
        dbData.setRemoteVideoPath("");
        // Pressure and canvas size start from the connected pen, and a SmartPen may replace the
        // size below.
        dbData.setMaxPressure(DeviceUtils.getConnectDevice().getMaxPressure());
        int maxX = DeviceUtils.getConnectDevice().getMaxX();
        int maxY = DeviceUtils.getConnectDevice().getMaxY();
        Log.w("TAG", "当前蓝牙笔:" + DeviceUtils.getConnectDevice().getName());
        // The name must equal "SmartPen" exactly, case included, and any other pen keeps its own
        // maxX and maxY.
        if (DeviceUtils.getConnectDevice().getName().equals("SmartPen")) {
            //智能笔设置初始宽高
            DBDao<NotePageBg> mBgDao = new DBDao<>(context, NotePageBg.class);
            // Rows whose bookId is "1" supply the size, and only the first returned row is used.
            List<NotePageBg> pageBgs = mBgDao.getDataByPrams("bookId", "1");
            // With no such row the device's size stays. For example, a device of 1000 by 800 with
            // a first row of width "2000" and height "1500" gives a canvas of 2000 by 1500.
            if (pageBgs.size() > 0) {
                // Width and height are stored as text and must parse as whole numbers, or
                // Integer.valueOf throws NumberFormatException and no page is returned.
                maxX = Integer.valueOf(pageBgs.get(0).getBackgroundWidth());
                maxY = Integer.valueOf(pageBgs.get(0).getBackgroundHeight());
            }
        }
        Log.w("TAG", "画幅宽高:" + maxX + "/" + maxY);
        dbData.setMaxX(maxX);
        dbData.setMaxY(maxY);
        return dbData;
    }

    /**
     * Runs the same defaults, uuid, time and sizing steps as createNewPage but returns a
     * NotePageInfoOffline. A change to either method must be made in both to keep the two kinds of
     * new page alike.
     */
    public NotePageInfoOffline createNewOfflinePage(String noteId, String level, String bookId, String pageId) {
        NotePageInfoOffline dbData = new NotePageInfoOffline();
        dbData.setId(-1);
        dbData.setNoteId(noteId);
        dbData.setUserId(RequestManager.getInstance(context).getUserInfo().id + "");
        dbData.setBackgroundImgPath("");
        dbData.setBookId(bookId);
        dbData.setPageId(pageId);
        dbData.setBackgroundId("0");
        dbData.setNotePageName("");
        dbData.setNotePageTags("");
        dbData.setNotePageIds("0");
        dbData.setIsCollection(0);
        dbData.setIsEncryption(0);
        dbData.setLevel(level + "");
        String uuId = String.valueOf(new Snowflake().nextId());
        dbData.setUuid(uuId);
        long time = System.currentTimeMillis();
        dbData.setCreateTime(time + "");
        dbData.setUpdateTime(time + "");
        dbData.setBackgroundImgPath("");
        dbData.setS3OriginalDataPath("");
        dbData.setRemoteImgPath("");
        dbData.setRemoteVideoPath("");
        dbData.setMaxPressure(DeviceUtils.getConnectDevice().getMaxPressure());
        int maxX = DeviceUtils.getConnectDevice().getMaxX();
        int maxY = DeviceUtils.getConnectDevice().getMaxY();
        Log.w("TAG", "当前蓝牙笔:" + DeviceUtils.getConnectDevice().getName());
        if (DeviceUtils.getConnectDevice().getName().equals("SmartPen")) {
            //智能笔设置初始宽高
            DBDao<NotePageBg> mBgDao = new DBDao<>(context, NotePageBg.class);
            List<NotePageBg> pageBgs = mBgDao.getDataByPrams("bookId", "1");
            if (pageBgs.size() > 0) {
                maxX = Integer.valueOf(pageBgs.get(0).getBackgroundWidth());
                maxY = Integer.valueOf(pageBgs.get(0).getBackgroundHeight());
            }
        }
        Log.w("TAG", "画幅宽高:" + maxX + "/" + maxY);
        dbData.setMaxX(maxX);
        dbData.setMaxY(maxY);
        return dbData;
    }

    /**
     * Copies every field of an offline page into a NotePageInfo, nid included, and nid is the one
     * field that the other three converters leave out.
     */
    public NotePageInfo offLineToInfo(NotePageInfoOffline notePageInfoOffline) {
        NotePageInfo dbData = new NotePageInfo();
        dbData.setNid(notePageInfoOffline.getNid());
        dbData.setId(notePageInfoOffline.getId());
        dbData.setNoteId(notePageInfoOffline.getNoteId());
        dbData.setUserId(notePageInfoOffline.getUserId());
        dbData.setBookId(notePageInfoOffline.getBookId());
        dbData.setPageId(notePageInfoOffline.getPageId());
        dbData.setBackgroundId(notePageInfoOffline.getBackgroundId());
        dbData.setNotePageName(notePageInfoOffline.getNotePageName());
        dbData.setNotePageTags(notePageInfoOffline.getNotePageTags());
        dbData.setNotePageIds(notePageInfoOffline.getNotePageIds());
        dbData.setIsCollection(notePageInfoOffline.getIsCollection());
        dbData.setIsEncryption(notePageInfoOffline.getIsEncryption());
        dbData.setLevel(notePageInfoOffline.getLevel());
        dbData.setUuid(notePageInfoOffline.getUuid());
        dbData.setCreateTime(notePageInfoOffline.getCreateTime());
        dbData.setUpdateTime(notePageInfoOffline.getUpdateTime());
        dbData.setBackgroundImgPath(notePageInfoOffline.getBackgroundImgPath());
        dbData.setS3OriginalDataPath(notePageInfoOffline.getS3OriginalDataPath());
        dbData.setRemoteImgPath(notePageInfoOffline.getRemoteImgPath());
        dbData.setRemoteVideoPath(notePageInfoOffline.getRemoteVideoPath());
        dbData.setMaxPressure(notePageInfoOffline.getMaxPressure());
        dbData.setMaxX(notePageInfoOffline.getMaxX());
        dbData.setMaxY(notePageInfoOffline.getMaxY());
        return dbData;
    }

    /**
     * Copies a NotePageInfo into a NotePageInfoUpdate field by field, but does not copy nid, so
     * the result's nid is whatever a new NotePageInfoUpdate starts with.
     */
    public NotePageInfoUpdate lineToInfoUpdate(NotePageInfo notePageInfoOffline) {
        NotePageInfoUpdate dbData = new NotePageInfoUpdate();
        dbData.setId(notePageInfoOffline.getId());
        dbData.setNoteId(notePageInfoOffline.getNoteId());
        dbData.setUserId(notePageInfoOffline.getUserId());
        dbData.setBookId(notePageInfoOffline.getBookId());
        dbData.setPageId(notePageInfoOffline.getPageId());
        dbData.setBackgroundId(notePageInfoOffline.getBackgroundId());
        dbData.setNotePageName(notePageInfoOffline.getNotePageName());
        dbData.setNotePageTags(notePageInfoOffline.getNotePageTags());
        dbData.setNotePageIds(notePageInfoOffline.getNotePageIds());
        dbData.setIsCollection(notePageInfoOffline.getIsCollection());
        dbData.setIsEncryption(notePageInfoOffline.getIsEncryption());
        dbData.setLevel(notePageInfoOffline.getLevel());
        dbData.setUuid(notePageInfoOffline.getUuid());
        dbData.setCreateTime(notePageInfoOffline.getCreateTime());
        dbData.setUpdateTime(notePageInfoOffline.getUpdateTime());
        dbData.setBackgroundImgPath(notePageInfoOffline.getBackgroundImgPath());
        dbData.setS3OriginalDataPath(notePageInfoOffline.getS3OriginalDataPath());
        dbData.setRemoteImgPath(notePageInfoOffline.getRemoteImgPath());
        dbData.setRemoteVideoPath(notePageInfoOffline.getRemoteVideoPath());
        dbData.setMaxPressure(notePageInfoOffline.getMaxPressure());
        dbData.setMaxX(notePageInfoOffline.getMaxX());
        dbData.setMaxY(notePageInfoOffline.getMaxY());
        return dbData;
    }

    /**
     * Copies an update record into a NotePageInfoOffline, again without nid, so calling
     * lineToInfoUpdate and then this method sets the same fields as lineToInfoOffline.
     */
    public NotePageInfoOffline updateToInfoOffline(NotePageInfoUpdate notePageInfoOffline) {
        NotePageInfoOffline dbData = new NotePageInfoOffline();
        dbData.setId(notePageInfoOffline.getId());
        dbData.setNoteId(notePageInfoOffline.getNoteId());
        dbData.setUserId(notePageInfoOffline.getUserId());
        dbData.setBookId(notePageInfoOffline.getBookId());
        dbData.setPageId(notePageInfoOffline.getPageId());
        dbData.setBackgroundId(notePageInfoOffline.getBackgroundId());
        dbData.setNotePageName(notePageInfoOffline.getNotePageName());
        dbData.setNotePageTags(notePageInfoOffline.getNotePageTags());
        dbData.setNotePageIds(notePageInfoOffline.getNotePageIds());
        dbData.setIsCollection(notePageInfoOffline.getIsCollection());
        dbData.setIsEncryption(notePageInfoOffline.getIsEncryption());
        dbData.setLevel(notePageInfoOffline.getLevel());
        dbData.setUuid(notePageInfoOffline.getUuid());
        dbData.setCreateTime(notePageInfoOffline.getCreateTime());
        dbData.setUpdateTime(notePageInfoOffline.getUpdateTime());
        dbData.setBackgroundImgPath(notePageInfoOffline.getBackgroundImgPath());
        dbData.setS3OriginalDataPath(notePageInfoOffline.getS3OriginalDataPath());
        dbData.setRemoteImgPath(notePageInfoOffline.getRemoteImgPath());
        dbData.setRemoteVideoPath(notePageInfoOffline.getRemoteVideoPath());
        dbData.setMaxPressure(notePageInfoOffline.getMaxPressure());
        dbData.setMaxX(notePageInfoOffline.getMaxX());
        dbData.setMaxY(notePageInfoOffline.getMaxY());
        return dbData;
    }

    /**
     * Copies a NotePageInfo straight into a NotePageInfoOffline, skipping nid like the two methods
     * above. offLineToInfo reverses this, except that it then reads nid from the offline record.
     */
    public NotePageInfoOffline lineToInfoOffline(NotePageInfo notePageInfoOffline) {
        NotePageInfoOffline dbData = new NotePageInfoOffline();
        dbData.setId(notePageInfoOffline.getId());
        dbData.setNoteId(notePageInfoOffline.getNoteId());
        dbData.setUserId(notePageInfoOffline.getUserId());
        dbData.setBookId(notePageInfoOffline.getBookId());
        dbData.setPageId(notePageInfoOffline.getPageId());
        dbData.setBackgroundId(notePageInfoOffline.getBackgroundId());
        dbData.setNotePageName(notePageInfoOffline.getNotePageName());
        dbData.setNotePageTags(notePageInfoOffline.getNotePageTags());
        dbData.setNotePageIds(notePageInfoOffline.getNotePageIds());
        dbData.setIsCollection(notePageInfoOffline.getIsCollection());
        dbData.setIsEncryption(notePageInfoOffline.getIsEncryption());
        dbData.setLevel(notePageInfoOffline.getLevel());
        dbData.setUuid(notePageInfoOffline.getUuid());
        dbData.setCreateTime(notePageInfoOffline.getCreateTime());
        dbData.setUpdateTime(notePageInfoOffline.getUpdateTime());
        dbData.setBackgroundImgPath(notePageInfoOffline.getBackgroundImgPath());
        dbData.setS3OriginalDataPath(notePageInfoOffline.getS3OriginalDataPath());
        dbData.setRemoteImgPath(notePageInfoOffline.getRemoteImgPath());
        dbData.setRemoteVideoPath(notePageInfoOffline.getRemoteVideoPath());
        dbData.setMaxPressure(notePageInfoOffline.getMaxPressure());
        dbData.setMaxX(notePageInfoOffline.getMaxX());
        dbData.setMaxY(notePageInfoOffline.getMaxY());
        return dbData;
    }
}
