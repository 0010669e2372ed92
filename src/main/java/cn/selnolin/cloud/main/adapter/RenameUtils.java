/*
 * Posts rename events on the default EventBus: type 0 carries a name and a data id, and type 1
 * also carries the notebook background.
 */
package cn.selnolin.cloud.main.adapter;

import cn.selnolin.cloud.main.fragment.bean.utils.RenameItem;

import org.greenrobot.eventbus.EventBus;

public class RenameUtils {

    public static void senRenameEvents(String s, int dateId) {
        RenameItem info = new RenameItem();
        info.setType(0);
        info.setDataId(dateId);
        info.setName(s);
        EventBus.getDefault().post(info);
    }

    /**
     * Subscribers tell the two kinds of event apart only by the type value.
     */
    public static void senNoteBookRenameEvents(String s, String bg, int dateId) {
        RenameItem info = new RenameItem();
        info.setType(1);
        info.setDataId(dateId);
        info.setName(s);
        info.setNotebookBg(bg);
        EventBus.getDefault().post(info);
    }
}
