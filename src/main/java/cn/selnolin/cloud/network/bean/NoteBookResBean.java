package cn.selnolin.cloud.network.bean;

import java.io.Serializable;

/**
 * Reply of addNote: the new notebook's id and level.
 */
public class NoteBookResBean implements Serializable {
    private long id;
    private String level;

    public long getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }
}
