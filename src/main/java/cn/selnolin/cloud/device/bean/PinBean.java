package cn.selnolin.cloud.device.bean;

/**
 * The server's PIN for a pen (getDevicePin).
 */
public class PinBean {
    private String devicePin;

    public String getDevicePin() {
        return devicePin;
    }
}
