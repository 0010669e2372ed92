/*
 * Serializable holder that pairs a scanned ScanResultAdapter.DeviceWrap with a refresh flag and an
 * int signal value, exposed through plain getters and setters. A new instance has no device,
 * isRefresh false and rsi 0. Nothing here validates the fields or ties them to each other.
 */
package cn.selnolin.cloud.service.presenter.bean;

import cn.selnolin.cloud.device.ScanResultAdapter;

import java.io.Serializable;

public class BlueDeviceRecEvent implements Serializable {

    /*
    接收到的设备
     */
    private ScanResultAdapter.DeviceWrap bluetoothDevice;

    /*
    刷新状态标记
     */
    private boolean isRefresh = false;

    /*
    蓝牙信号状态
     */
    private  int rsi = 0;


    public ScanResultAdapter.DeviceWrap getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(ScanResultAdapter.DeviceWrap bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public int getRsi() {
        return rsi;
    }

    public void setRsi(int rsi) {
        this.rsi = rsi;
    }
}
