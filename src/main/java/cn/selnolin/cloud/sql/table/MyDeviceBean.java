/*
 * Maps one row of the ORMLite table mydevicebean to a serializable Java object. Every annotated
 * field sets useGetSet, so ORMLite reads and fills each column through its matching getX/setX pair
 * rather than touching the field directly. The deviceType field has no column annotation, so it
 * exists only in memory.
 */
package cn.selnolin.cloud.sql.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "mydevicebean")
public class MyDeviceBean implements Serializable{


    /**
     * Generated key: ORMLite assigns it when the row is created, so a new object holds 0 until
     * then. Because of useGetSet, ORMLite reaches this capitalised field through getId and setId.
     */
    @DatabaseField(columnName = "id",generatedId = true,useGetSet = true)
    private int Id;

    @DatabaseField(columnName = "uuid",useGetSet = true)
    private String uuid; //设备表的id

    @DatabaseField(columnName = "userId",useGetSet = true)
    private String userId; //用户id

    @DatabaseField(columnName = "deviceMac",useGetSet = true)
    private String deviceMac; //设备编号

    @DatabaseField(columnName = "deviceName",useGetSet = true)
    private String deviceName; //设备名称

    @DatabaseField(columnName = "bindingStatus",useGetSet = true)
    private String bindingStatus; //绑定状态

    @DatabaseField(columnName = "deviceStyle",useGetSet = true)
    private String deviceStyle; //设备样式
    /**
     * Not a database column, so a bean loaded back from the table always has this as null until a
     * caller sets it.
     */
    private DeviceType deviceType; //设备尺寸大小

    @DatabaseField(columnName = "devicePin",useGetSet = true)
    private String devicePin; //设备编码

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(String bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getDeviceStyle() {
        return deviceStyle;
    }

    public void setDeviceStyle(String deviceStyle) {
        this.deviceStyle = deviceStyle;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getDevicePin() {
        return devicePin;
    }

    public void setDevicePin(String devicePin) {
        this.devicePin = devicePin;
    }

    public int getId() {
        return Id;
    }

    /**
     * ORMLite calls this with the generated key after creating the row and again when loading one.
     * Renaming it out of the setX pattern would break the useGetSet mapping.
     */
    public void setId(int id) {
        Id = id;
    }
}
