package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's constants (Const, not available).
 */
public class Const {
    /**
     * The pen keeps everything it writes, so its whole memory is read each time.
     */
    public static final int PenOfflineModeOfflineOnly = 1;
}
