/*
 * Callback interface with two no-argument hooks, complite and esc.
 */
package cn.selnolin.cloud.note.manager.bean;

public interface DrawPaintTaskInstance {
    void complite();
    void esc();
}
