package app.pen.connect;

import android.hardware.usb.UsbDevice;

import cn.selnolin.support.base.UGEEDevice;

/**
 * What a pen link (the BLE session, the USB read thread, the queue steps and the USB receiver)
 * hands its device, states and packets to. BleConnectPresenter implements it.
 */
public interface DeviceListener {
    void disconnect();

    void sendCommandFlag(byte command, boolean flag);

    void notifyProgress(int start);

    void setDeviceInfo(int maxX, int maxY, int prsMax, boolean rotate);

    void notifyStateChanged(int state, String msg);

    void requestPermission(UsbDevice device);

    void setDevice(UGEEDevice device);

    void notifyError(String error);

    void setPenEnabled(boolean enable);

    void parseRawData(byte[] data);

    void parseDataWithType(byte[] data, int type);

    boolean checkThreshold(float value);

    void disconnectUsb();

    void setMode(int mode);

    void connectUsb(UsbDevice usbDevice);

    void parseTenByteData(byte[] data);

    void dispatchByDevice(byte[] data);

    boolean startPenSession();

    void stopDevice();

    void parseByType(byte[] data);

    void handleFirmwareData(byte[] data);

    void parseBatteryPackets(byte[] buffer);

    void sendBatchPackets(byte[] data);

    UGEEDevice getConnectedDevice();

    void onReportData(byte[] data);
}
