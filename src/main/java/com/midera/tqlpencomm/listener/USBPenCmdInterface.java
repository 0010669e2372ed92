package com.midera.tqlpencomm.listener;

/**
 * Commands only a cable (USB) pen needs.
 */
public interface USBPenCmdInterface {

    /**
     * Starts the periodic heartbeat that keeps the USB pen reporting.
     */
    void startHeartBeat();
}
