package cn.selnolin.cloud.utils;

import android.content.Context;

import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import java.text.ParseException;
import java.util.List;

/**
 * Compares a page from the server with the copy stored locally (by uuid). Local rows keep the
 * server's update time as epoch milliseconds.
 */
public class CheckUpdateUtils {
    private static final String TIME_TYPE = "yyyy-MM-dd HH:mm:ss";

    /**
     * True when the page is not stored locally or the server has a newer version of it.
     */
    public static boolean isNeedUpdate(Context context, NoteInfo info) {
        NotePageInfo local = getLocal(context, info);
        return local == null || isNewer(info, local);
    }

    /**
     * For a page whose preview is already on disk: needUpdateFile when the stored page is older
     * than the server's, getLocalFile otherwise. Runs on a worker thread.
     */
    public static void isNeedUpdate2(final Context context, final NoteInfo info, final CheckUpdateInstance instance) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotePageInfo local = getLocal(context, info);
                if (local != null && isNewer(info, local)) {
                    instance.needUpdateFile();
                } else {
                    instance.getLocalFile();
                }
            }
        }).start();
    }

    private static NotePageInfo getLocal(Context context, NoteInfo info) {
        DBDao<NotePageInfo> dao = new DBDao<>(context, NotePageInfo.class);
        List<NotePageInfo> list = dao.getDataByPrams("uuid", info.uuid);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static boolean isNewer(NoteInfo info, NotePageInfo local) {
        try {
            return DateUtils.stringToLong(info.updateTime, TIME_TYPE) > Long.parseLong(local.getUpdateTime());
        } catch (ParseException | RuntimeException e) {
            // An unreadable time on either side: load the server's copy.
            return true;
        }
    }
}
