/*
 * Single callback fired by LoadWirteViewTask after a replay that was not cancelled.
 */
package cn.selnolin.cloud.note.manager;

public interface LoadWirteViewTaskInstance {

    public void complite();
}
