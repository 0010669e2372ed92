/*
 * Fans pen and Bluetooth callbacks out to the registered DeviceEventHandlers, acting as one shared
 * OnUiCallback. Handlers sit in a Vector without duplicates and are called in the order they were
 * added, on the caller's thread. Each forwarding method first copies the handlers into an array,
 * so a handler that adds or removes handlers during a call does not disturb the loop in progress;
 * such a change takes effect from the next callback. State changes are also appended to a log file
 * before they are forwarded.
 */
package cn.selnolin.cloud.device;

import android.bluetooth.BluetoothDevice;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.support.base.OnUiCallback;

import java.util.Vector;

public class DeviceEventDispatcher implements OnUiCallback {

    /**
     * Registration order is call order; addHandler uses contains, which compares by equals, to
     * keep out duplicates.
     */
    private final Vector<DeviceEventHandler> handlers =
            new Vector<>();

    /**
     * Created lazily on the first getInstance call.
     */
    private static DeviceEventDispatcher instance;


    public static DeviceEventDispatcher getInstance() {
        if (instance== null) {
            instance= new DeviceEventDispatcher();
        }
        return instance;
    }

    private DeviceEventDispatcher() {

    }

    /**
     * Rejects null with NullPointerException; adding a handler that is already present does
     * nothing.
     */
    public synchronized void addHandler(DeviceEventHandler handler) {
        if (handler == null) {
            throw new NullPointerException();
        } else if (!handlers.contains(handler)) {
            handlers.addElement(handler);
        }
    }

    /**
     * Removing a handler that is not present has no effect.
     */
    public synchronized void deleteHandler(DeviceEventHandler handler) {
        handlers.removeElement(handler);

    }

    public synchronized void deleteHandlers() {
        handlers.removeAllElements();
    }

    /**
     * Copy taken once per callback; Vector.toArray holds the Vector's lock while copying, so the
     * copy never interleaves with addHandler or deleteHandler.
     */
    private DeviceEventHandler[] snapshot() {
        return handlers.toArray(new DeviceEventHandler[0]);
    }

    @Override
    public void onStateChanged(int state, String msg) {
        // Both lines go to the same log file under BaseApplication.basePath before any handler is
        // called.
        SaveDeviceMessageInfo.writeTxtToFile("onStateChanged state:" + state, BaseApplication.basePath, "蓝牙状态信息日志.txt");
        SaveDeviceMessageInfo.writeTxtToFile("onStateChanged msg:" + msg, BaseApplication.basePath, "蓝牙状态信息日志.txt");
        // Iterating the copy lets a handler call deleteHandler on itself here without a
        // ConcurrentModificationException, which iterating the Vector directly could raise.
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onStateChanged(state, msg);
        }
    }

    @Override
    public void onPenServiceError(String msg) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenServiceError(msg);
        }
    }

    @Override
    public void onPenPositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {
        // Runs once per pen point, so each point allocates a fresh array copy of the handlers.
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenPositionChanged(x, y, pressure, strokeType, pageId, bookId, time);
        }
    }

    @Override
    public void onUgeeKeyEvent(int keyCode) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeeKeyEvent(keyCode);
        }
    }

    @Override
    public void onUgeeBattery(int battery, boolean isCharging) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeeBattery(battery,isCharging);
        }
    }

    @Override
    public void onUgeePenAngle(int x, int y, boolean isFromOnline) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeePenAngle(x,y,isFromOnline);
        }
    }

    @Override
    public void onReportData(byte[] data) {

    }

    @Override
    public void onCorrectInfo(int index, boolean isCalibrationInfo) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onCorrectInfo(index,isCalibrationInfo);
        }
    }

    @Override
    public void onBleScanResult(BluetoothDevice device, int rssi) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onBleScanResult(device,rssi);
        }
    }

    @Override
    public void onPenOfflinePositionChanged(float x, float y, float pressure, int strokeType, int pageId, int bookId, long time) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenOfflinePositionChanged( x,  y,  pressure,  strokeType,  pageId,  bookId,  time);
        }
    }

    @Override
    public void onReportControlData(byte[] data) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportControlData(data);
        }
    }

    @Override
    public void onReportMemorySize(int size) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportMemorySize(size);
        }
    }

    @Override
    public void onReceiveOfflineProgress(int progress) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReceiveOfflineProgress(progress);
        }
    }

    @Override
    public void onStartOfflineState(boolean isStart) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onStartOfflineState(isStart);
        }
    }

    @Override
    public void onFinishedOfflineState(boolean isEnd) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onFinishedOfflineState(isEnd);
        }
    }

    @Override
    public void onDeleteOfflineState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onDeleteOfflineState(success);
        }
    }

    @Override
    public void onReportLightState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportLightState(success);
        }
    }

    @Override
    public void onReportMotorState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportMotorState(success);
        }
    }

    @Override
    public void onReportRTCTimeState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportRTCTimeState(success);
        }
    }


    @Override
    public void onReportPINTState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportPINTState(success);
        }
    }

    @Override
    public void onReportPointModelState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportPointModelState(success);
        }
    }

    @Override
    public void onReportDataLengthState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportDataLengthState(success);
        }
    }

    @Override
    public void onReportSleepTimeState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportSleepTimeState(success);
        }
    }

    @Override
    public void onCancelOfflineState(boolean success) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onCancelOfflineState(success);
        }
    }
}
