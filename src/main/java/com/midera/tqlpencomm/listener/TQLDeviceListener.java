package com.midera.tqlpencomm.listener;

/**
 * Link state of the pen for one registered owner (PenCommAgent.setDeviceListener): the connection
 * controller, or the firmware updater while an update runs.
 */
public interface TQLDeviceListener {

    void onConnected();

    void onDisconnected();
}
