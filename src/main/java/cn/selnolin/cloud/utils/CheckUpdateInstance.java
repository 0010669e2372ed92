package cn.selnolin.cloud.utils;

/**
 * Answer of CheckUpdateUtils.isNeedUpdate2, given on a worker thread.
 */
public interface CheckUpdateInstance {
    void needUpdateFile();

    void getLocalFile();
}
