/*
 * Static helpers over home-list data. One turns two comma-separated id strings into a list of
 * NoteRemoveEvent objects. The other two return the list index of the first row whose note or
 * notebook id matches, or -1 when none does.
 */
package cn.selnolin.cloud.main.fragment.bean.utils;

import cn.selnolin.cloud.main.HomeItemInfo;
import cn.selnolin.cloud.main.fragment.bean.NoteRemoveEvent;

import java.util.ArrayList;
import java.util.List;

public class RemoveUtils {

    /**
     * 返回需要删除的笔本和笔记ID
     */
    public static List<NoteRemoveEvent> sendRemoveEvent(String dataIds, String nodeIds) {
        // Events for dataIds come first with type 1, then those for nodeIds with type 0; e.g.
        // ("4,9", "2") gives ids 4 and 9 typed 1, then 2 typed 0. An empty string adds nothing,
        // while a null string throws NullPointerException at isEmpty.
        List<NoteRemoveEvent> all = new ArrayList<>();
        if (!dataIds.isEmpty()) {
            // split drops trailing empty pieces but keeps inner ones, so "4,,9" yields an event
            // with an empty id between 4 and 9.
            String[] listDataId = dataIds.split(",");
            for (String id : listDataId) {
                NoteRemoveEvent removeEvent = new NoteRemoveEvent();
                removeEvent.setId(id);
                removeEvent.setType(1);
                all.add(removeEvent);
            }
        }
        if (!nodeIds.isEmpty()) {
            String[] listNoteId = nodeIds.split(",");
            for (String id : listNoteId) {
                NoteRemoveEvent removeEvent = new NoteRemoveEvent();
                removeEvent.setId(id);
                removeEvent.setType(0);
                all.add(removeEvent);
            }
        }
        return all;
    }

    /**
     * 找到当前位置
     */
    public static int getAllPosition(int type, int dataId, List<HomeItemInfo> mHomeItemInfoList) {
        // Type 0 compares against noteInfo ids and type 1 against notebookInfo ids. Rows lacking
        // that info are skipped, and any other type scans the whole list and returns -1.
        int currentDataId = -1;
        int index = -1;
        for (HomeItemInfo item : mHomeItemInfoList) {
            // index is bumped before the checks, so on a match it equals the current row's
            // position.
            index++;
            if (type == 0) {//笔记id
                if (item.noteInfo != null) {
                    if (dataId == item.noteInfo.id) {
                        currentDataId = index;
                        break;
                    }
                }
            } else if (type == 1) {//笔记本id
                if (item.notebookInfo != null) {
                    if (dataId == item.notebookInfo.id) {
                        currentDataId = index;
                        break;
                    }
                }
            }
        }
        return currentDataId;
    }

    /**
     * 找到当前位置
     */
    public static int getPosition(int dataId, List<HomeItemInfo> mHomeItemInfoList) {
        // Same as getAllPosition with type 0: only rows with noteInfo are compared, the first
        // match wins, and -1 means no match.
        int currentDataId = -1;
        int index = -1;
        for (HomeItemInfo item : mHomeItemInfoList) {
            index++;
            if (item.noteInfo != null) {
                if (dataId == item.noteInfo.id) {
                    currentDataId = index;
                    break;
                }
            }
        }
        return currentDataId;
    }
}
