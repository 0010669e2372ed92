/*
 * Implemented by the app and passed to UGEEFactory, whose PenConnectController base receives it in
 * its constructor. Each method whose name ends in State carries only a success flag.
 */
package cn.selnolin.support.base;

import android.bluetooth.BluetoothDevice;

/**
 * Pen events as the app receives them: connection states, positions, key, battery and angle
 * reports, offline transfer and the acknowledgements of the pen's settings.
 */
public interface OnUiCallback {
    void onStateChanged(int state, String msg);

    void onPenServiceError(String msg);

    /**
     * A position carries the page and book it was written on and a long timestamp.
     */
    void onPenPositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time);

    void onUgeeKeyEvent(int keyCode);

    void onUgeeBattery(int battery, boolean isCharging);

    void onUgeePenAngle(int x, int y, boolean isFromOnline);

    void onReportData(byte[] data);

    void onCorrectInfo(int index, boolean isCalibrationInfo);

    /**
     * Each scanned Bluetooth device comes with its signal strength in dBm.
     */
    void onBleScanResult(BluetoothDevice device, int rssi);

    /**
     * Same parameter list as onPenPositionChanged, for points read from the pen's stored data.
     */
    void onPenOfflinePositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time);

    void onReportControlData(byte[] data);

    void onReportMemorySize(int size);

    void onReceiveOfflineProgress(int progress);

    void onStartOfflineState(boolean isStart);

    void onFinishedOfflineState(boolean isEnd);

    void onDeleteOfflineState(boolean success);

    void onReportLightState(boolean success);

    void onReportMotorState(boolean success);

    void onReportRTCTimeState(boolean success);

    void onReportPINTState(boolean success);

    void onReportPointModelState(boolean success);

    void onReportDataLengthState(boolean success);

    void onReportSleepTimeState(boolean success);

    void onCancelOfflineState(boolean success);
}
