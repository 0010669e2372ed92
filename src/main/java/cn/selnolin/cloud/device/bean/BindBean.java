package cn.selnolin.cloud.device.bean;

/**
 * The server's answer to binding a pen (addUserDevice).
 */
public class BindBean {
    private String deviceName;
    private String devicePin;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevicePin() {
        return devicePin;
    }
}
