/*
 * Serializable wrapper around a single ScanResultAdapter.DeviceWrap, read and written through one
 * getter and one setter. The field is null until setDeviceWrap is called.
 */
package cn.selnolin.cloud.service.presenter.bean;

import cn.selnolin.cloud.device.ScanResultAdapter;

import java.io.Serializable;

public class AutoBlueAddDissCon implements Serializable {

    private ScanResultAdapter.DeviceWrap deviceWrap;

    public ScanResultAdapter.DeviceWrap getDeviceWrap() {
        return deviceWrap;
    }

    public void setDeviceWrap(ScanResultAdapter.DeviceWrap deviceWrap) {
        this.deviceWrap = deviceWrap;
    }
}
