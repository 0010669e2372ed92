/*
 * Serializable holder with the same shape as UpdateBean, pairing a NotePageInfo and its uuid with
 * a list of NotePageDataOffline rows held in the field named notePageDataUpdate. The list starts
 * empty, so the getter never returns null unless null is passed to the setter. The setter keeps
 * the caller's list reference instead of a copy.
 */
package cn.selnolin.cloud.note.manager;

import cn.selnolin.cloud.sql.table.NotePageDataOffline;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @category  离线数据更新Bean
 */
public class UpdateOfflineBean implements Serializable {

    private NotePageInfo notePageInfo;
    private String uuid;
    private List<NotePageDataOffline> notePageDataUpdate = new ArrayList<>();//上传单note数据

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public NotePageInfo getNotePageInfo() {
        return notePageInfo;
    }

    public void setNotePageInfo(NotePageInfo notePageInfo) {
        this.notePageInfo = notePageInfo;
    }

    public List<NotePageDataOffline> getNotePageDataUpdate() {
        return notePageDataUpdate;
    }

    public void setNotePageDataUpdate(List<NotePageDataOffline> notePageDataUpdate) {
        this.notePageDataUpdate = notePageDataUpdate;
    }
}
