/*
 * Carries the update time, background id and tag ids from the server reply, all as strings; with
 * no setters, only reflective parsing fills these fields.
 */
package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * Reply of updateNotePage.
 */
public class ResUpdateNotePageBean implements Serializable {
    private String updateTime;
    private String backgroundId;
    private String notePageTagIds;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public String getNotePageTagIds() {
        return notePageTagIds;
    }
}
