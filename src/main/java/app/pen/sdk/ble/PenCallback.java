package app.pen.sdk.ble;

import app.pen.sdk.device.BleDevice;

/**
 * What the pen links report upward: scan results, connection states, positions online and
 * offline, tilt, battery, calibration and the raw control reports. PenConnectController
 * implements it.
 */
public interface PenCallback {
    void onBleScan(BleDevice bleDevice);

    void onServiceEnabled(boolean enabled);

    void onStateChanged(int state, String message);

    void onPenServiceError(String error);

    void onPenOnlinePosition(int x, int y, int pressure, int strokeType, int pageId, int bookId, long timeLong);

    void onPenOfflinePosition(int x, int y, int pressure, int strokeType, int pageId, int bookId, long timeLong);

    void onPenAngle(int x, int y, boolean isFromOnline);

    void onKeyEvent(int keyCode);

    void onBatteryState(int battery, boolean isCharging);

    void onCorrectInfo(int correctInfo_index, boolean isCalibrationInfo);

    void onReportControlData(byte[] data);

    /**
     * receivedSize counts the offline bytes received so far.
     */
    void onOfflineProgress(long receivedSize);

    void onReceiveOfflineProgress(int progress);
}
