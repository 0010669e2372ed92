/*
 * Holds one raw pen sample from the device: a pen type, an x and y position, and a short value p,
 * all of which can be changed through setters.
 */
package cn.selnolin.support.optimize;

/**
 * 用来储存原始点
 */

public class DevicePointEntity {
    private byte penType;
    private int x;
    private int y;
    private short p;

    /**
     * Stores the values as given, with no range or sign checks on the coordinates or p.
     */
    public DevicePointEntity(byte penType, int x, int y, short p) {
        this.penType = penType;
        this.x = x;
        this.y = y;
        this.p = p;
    }

    public short getP() {
        return p;
    }

    public byte getPenType() {
        return penType;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setP(short p) {
        this.p = p;
    }

    public void setPenType(byte penType) {
        this.penType = penType;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
