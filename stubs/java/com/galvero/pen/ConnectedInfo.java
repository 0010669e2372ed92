package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's pen record (ConnectedInfo, not available): address, full name,
 * the brand prefix it matched, and what scanning and service discovery learned of it.
 */
public class ConnectedInfo {
    public String address;
    public String fullName;
    public String prefix;
    public int rssi;
    public int penType;

    public ConnectedInfo(String address, String fullName, String prefix) {
        this.address = address;
        this.fullName = fullName;
        this.prefix = prefix;
    }
}
