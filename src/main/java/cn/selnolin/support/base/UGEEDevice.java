/*
 * The identity fields are final and set once by the constructor; everything else is filled in
 * later by setters as the pen reports it. Until then the primitive fields read 0 or false and the
 * version strings read null, so a reader must allow for a device whose info has not arrived yet.
 */
package cn.selnolin.support.base;

/**
 * The connected pen or tablet as the app sees it: name and address, the coordinate and pressure
 * range, and the state the pen last reported.
 */
public class UGEEDevice {
    /**
     * These three have no setters, so a different pen needs a new instance.
     */
    private final String name;
    private final String address;
    private final int deviceType;
    private int deviceVersion;
    /**
     * Written only by setDeviceInfo, never one at a time.
     */
    private int maxX;
    private int maxY;
    private int maxPressure;
    /**
     * Set when the device's long side runs along x.
     */
    private boolean horizontal;
    private int battery;
    private String mcuVer;
    private String firVer;
    /**
     * Stored offline data in kilobytes, as the pen reports it.
     */
    private int memorySize;
    private long offlineSize;
    /**
     * Light and motor switch states, read back through getIsLight and getIsMOTOR.
     */
    private boolean isLight;
    private boolean isMOTOR;
    private int sleepTime;
    private int pointSize;

    public UGEEDevice(String name, String address, int deviceType) {
        this.name = name;
        this.address = address;
        this.deviceType = deviceType;
    }

    /**
     * Range and orientation change together in this one call, so they cannot come from different
     * reports.
     */
    public void setDeviceInfo(int maxX, int maxY, int maxPressure, boolean horizontal) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxPressure = maxPressure;
        this.horizontal = horizontal;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setDeviceVersion(int deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public int getMaxPressure() {
        return maxPressure;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Reads 0 until setBattery runs, which looks the same as an empty battery.
     */
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Null until setMcuVer runs, so check before use.
     */
    public String getMcuVer() {
        return mcuVer;
    }

    public void setMcuVer(String mcuVer) {
        this.mcuVer = mcuVer;
    }

    public String getFirVer() {
        return firVer;
    }

    public void setFirVer(String firVer) {
        this.firVer = firVer;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public void setOfflineSize(long offlineSize) {
        this.offlineSize = offlineSize;
    }

    public boolean getIsLight() {
        return isLight;
    }

    public void setIsLight(boolean isLight) {
        this.isLight = isLight;
    }

    public boolean getIsMOTOR() {
        return isMOTOR;
    }

    public void setIsMOTOR(boolean isMOTOR) {
        this.isMOTOR = isMOTOR;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }
}
