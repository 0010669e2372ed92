package cn.selnolin.cloud.device;

import android.bluetooth.BluetoothDevice;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.utils.SaveDeviceMessageInfo;
import cn.selnolin.support.base.OnUiCallback;

import java.util.Vector;

/**
 * Forwards each OnUiCallback event to every registered handler, in registration order.
 */
public class DeviceEventDispatcher implements OnUiCallback {

    /**
     * addHandler rejects duplicates, so each handler receives an event once.
     */
    private final Vector<DeviceEventHandler> handlers =
            new Vector<>();

    /**
     * Created on the first getInstance() call.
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
     * A null handler throws NullPointerException. Adding a handler that is already registered
     * changes nothing.
     */
    public synchronized void addHandler(DeviceEventHandler handler) {
        if (handler == null) {
            throw new NullPointerException();
        } else if (!handlers.contains(handler)) {
            handlers.addElement(handler);
        }
    }

    /**
     * Removing a handler that is not registered does nothing.
     */
    public synchronized void deleteHandler(DeviceEventHandler handler) {
        handlers.removeElement(handler);

    }

    public synchronized void deleteHandlers() {
        handlers.removeAllElements();
    }

    private DeviceEventHandler[] snapshot() {
        return handlers.toArray(new DeviceEventHandler[0]);
    }

    @Override
    public void onStateChanged(int i, String s) {
        // State changes are also appended to a log file under BaseApplication.basePath, state then
        // message, before any handler is called.
        SaveDeviceMessageInfo.writeTxtToFile("onStateChanged state:" + i, BaseApplication.basePath, "蓝牙状态信息日志.txt");
        SaveDeviceMessageInfo.writeTxtToFile("onStateChanged msg:" + s, BaseApplication.basePath, "蓝牙状态信息日志.txt");
        // A handler that throws stops delivery to the handlers after it.
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onStateChanged(i, s);
        }
    }

    @Override
    public void onPenServiceError(String s) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenServiceError(s);
        }
    }

    @Override
    public void onPenPositionChanged(float v, float v1, float v2, int i, int i1, int i2, long l) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenPositionChanged(v, v1, v2, i, i1, i2, l);
        }
    }

    @Override
    public void onUgeeKeyEvent(int i) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeeKeyEvent(i);
        }
    }

    @Override
    public void onUgeeBattery(int i, boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeeBattery(i,b);
        }
    }

    @Override
    public void onUgeePenAngle(int x, int y, boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onUgeePenAngle(x,y,b);
        }
    }

    /**
     * Not forwarded: handlers never receive onReportData through this dispatcher.
     */
    @Override
    public void onReportData(byte[] bytes) {

    }

    @Override
    public void onCorrectInfo(int i, boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onCorrectInfo(i,b);
        }
    }

    @Override
    public void onBleScanResult(BluetoothDevice bluetoothDevice, int i) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onBleScanResult(bluetoothDevice,i);
        }
    }

    @Override
    public void onPenOfflinePositionChanged(float v, float v1, float v2, int i, int i1, int i2, long l) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onPenOfflinePositionChanged( v,  v1,  v2,  i,  i1,  i2,  l);
        }
    }

    @Override
    public void onReportControlData(byte[] bytes) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportControlData(bytes);
        }
    }

    @Override
    public void onReportMemorySize(int i) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportMemorySize(i);
        }
    }

    @Override
    public void onReceiveOfflineProgress(int i) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReceiveOfflineProgress(i);
        }
    }

    @Override
    public void onStartOfflineState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onStartOfflineState(b);
        }
    }

    @Override
    public void onFinishedOfflineState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onFinishedOfflineState(b);
        }
    }

    @Override
    public void onDeleteOfflineState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onDeleteOfflineState(b);
        }
    }

    @Override
    public void onReportLightState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportLightState(b);
        }
    }

    @Override
    public void onReportMotorState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportMotorState(b);
        }
    }

    @Override
    public void onReportRTCTimeState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportRTCTimeState(b);
        }
    }


    @Override
    public void onReportPINTState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportPINTState(b);
        }
    }

    @Override
    public void onReportPointModelState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportPointModelState(b);
        }
    }

    @Override
    public void onReportDataLengthState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportDataLengthState(b);
        }
    }

    @Override
    public void onReportSleepTimeState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onReportSleepTimeState(b);
        }
    }

    @Override
    public void onCancelOfflineState(boolean b) {
        for (OnUiCallback uiCallback : snapshot()) {
            uiCallback.onCancelOfflineState(b);
        }
    }
}
