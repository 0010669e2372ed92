package cn.selnolin.cloud.device;

import android.bluetooth.BluetoothDevice;

import cn.selnolin.support.base.OnUiCallback;

/**
 * 蓝牙的事件处理类
 */
public class DeviceEventHandler implements OnUiCallback {
    /**
     * Every callback is empty, so a subclass overrides only the events it needs and can be
     * registered with DeviceEventDispatcher.addHandler.
     */
    @Override
    public void onStateChanged(int i, String s) {

    }

    @Override
    public void onPenServiceError(String s) {

    }


    @Override
    public void onPenPositionChanged(float v, float v1, float v2, int i, int i1, int i2, long l) {

    }

    @Override
    public void onUgeeKeyEvent(int i) {

    }

    @Override
    public void onUgeeBattery(int i, boolean b) {

    }

    @Override
    public void onUgeePenAngle(int x, int y, boolean b) {

    }

    /**
     * DeviceEventDispatcher does not forward this event, so an override is not reached through it.
     */
    @Override
    public void onReportData(byte[] bytes) {

    }

    @Override
    public void onCorrectInfo(int i, boolean b) {

    }

    @Override
    public void onBleScanResult(BluetoothDevice bluetoothDevice, int i) {

    }

    @Override
    public void onPenOfflinePositionChanged(float v, float v1, float v2, int i, int i1, int i2, long l) {

    }

    @Override
    public void onReportControlData(byte[] bytes) {

    }

    @Override
    public void onReportMemorySize(int i) {

    }

    @Override
    public void onReceiveOfflineProgress(int i) {

    }

    @Override
    public void onStartOfflineState(boolean b) {

    }

    @Override
    public void onFinishedOfflineState(boolean b) {

    }

    @Override
    public void onDeleteOfflineState(boolean b) {

    }

    @Override
    public void onReportLightState(boolean b) {

    }

    @Override
    public void onReportMotorState(boolean b) {

    }

    @Override
    public void onReportRTCTimeState(boolean b) {

    }

    @Override
    public void onReportPINTState(boolean b) {

    }

    @Override
    public void onReportPointModelState(boolean b) {

    }

    @Override
    public void onReportDataLengthState(boolean b) {

    }

    @Override
    public void onReportSleepTimeState(boolean b) {

    }

    @Override
    public void onCancelOfflineState(boolean b) {

    }
}
