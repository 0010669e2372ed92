/*
 * Provides an OnUiCallback whose callbacks all have empty bodies, so a subclass registered with
 * DeviceEventDispatcher overrides only the events it needs and inherits no-ops for the rest.
 * Because the class is concrete, a plain instance is also valid and ignores every event.
 */
package cn.selnolin.cloud.device;

import android.bluetooth.BluetoothDevice;

import cn.selnolin.support.base.OnUiCallback;

/**
 * 蓝牙的事件处理类
 */
public class DeviceEventHandler implements OnUiCallback {
    /**
     * Receives the state code and message that DeviceEventDispatcher has already written to its
     * log file.
     */
    @Override
    public void onStateChanged(int state, String msg) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }


    /**
     * Called for each live pen point on the dispatcher's calling thread, so slow work in an
     * override delays the handlers after it and later points.
     */
    @Override
    public void onPenPositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {

    }

    @Override
    public void onUgeeKeyEvent(int keyCode) {

    }

    @Override
    public void onUgeeBattery(int battery, boolean isCharging) {

    }

    @Override
    public void onUgeePenAngle(int x, int y, boolean isFromOnline) {

    }

    @Override
    public void onReportData(byte[] data) {

    }

    @Override
    public void onCorrectInfo(int index, boolean isCalibrationInfo) {

    }

    @Override
    public void onBleScanResult(BluetoothDevice device, int rssi) {

    }

    /**
     * Offline points carry the same parameters as onPenPositionChanged but arrive through this
     * separate callback.
     */
    @Override
    public void onPenOfflinePositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {

    }

    @Override
    public void onReportControlData(byte[] data) {

    }

    @Override
    public void onReportMemorySize(int size) {

    }

    @Override
    public void onReceiveOfflineProgress(int progress) {

    }

    @Override
    public void onStartOfflineState(boolean isStart) {

    }

    @Override
    public void onFinishedOfflineState(boolean isEnd) {

    }

    @Override
    public void onDeleteOfflineState(boolean success) {

    }

    @Override
    public void onReportLightState(boolean success) {

    }

    @Override
    public void onReportMotorState(boolean success) {

    }

    @Override
    public void onReportRTCTimeState(boolean success) {

    }

    @Override
    public void onReportPINTState(boolean success) {

    }

    @Override
    public void onReportPointModelState(boolean success) {

    }

    @Override
    public void onReportDataLengthState(boolean success) {

    }

    @Override
    public void onReportSleepTimeState(boolean success) {

    }

    @Override
    public void onCancelOfflineState(boolean success) {

    }
}
