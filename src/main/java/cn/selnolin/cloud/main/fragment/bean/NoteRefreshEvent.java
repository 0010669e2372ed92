/*
 * Empty event object; the recycle-bin screen posts one on EventBus after a successful restore.
 */
package cn.selnolin.cloud.main.fragment.bean;

import java.io.Serializable;

/**
 * 笔记刷新
 */
public class NoteRefreshEvent implements Serializable {


    public NoteRefreshEvent() {
    }

}
