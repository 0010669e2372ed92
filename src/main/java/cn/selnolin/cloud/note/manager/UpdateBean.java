/*
 * Serializable holder that UpDataManager fills for one note page: its NotePageInfo, its uuid and
 * its NotePageDataUpdate rows. The list starts empty rather than null, so a bean whose setter is
 * never called still returns a usable empty list. The setter stores the given reference without
 * copying it.
 */
package cn.selnolin.cloud.note.manager;

import cn.selnolin.cloud.sql.table.NotePageDataUpdate;
import cn.selnolin.cloud.sql.table.NotePageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateBean implements Serializable {

    private NotePageInfo notePageInfo;
    private String uuid;
    private List<NotePageDataUpdate> notePageDataUpdate = new ArrayList<>();//上传单note数据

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

    public List<NotePageDataUpdate> getNotePageDataUpdate() {
        return notePageDataUpdate;
    }

    public void setNotePageDataUpdate(List<NotePageDataUpdate> notePageDataUpdate) {
        this.notePageDataUpdate = notePageDataUpdate;
    }
}
