/*
 * Declares one no-argument callback method, getOfflineComplie, that implementers supply.
 */
package cn.selnolin.cloud.note.manager;

public interface OfflineDataInterface {
    void getOfflineComplie();
}
