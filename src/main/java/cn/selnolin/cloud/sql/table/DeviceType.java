package cn.selnolin.cloud.sql.table;

import java.io.Serializable;

/**
 * Model facts of a pen: its id, version and writing area, all as text.
 */
public class DeviceType implements Serializable {
    private String deviceId;
    private String deviceVersion;
    private String maxX;
    private String maxY;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getMaxX() {
        return maxX;
    }

    public String getMaxY() {
        return maxY;
    }
}
