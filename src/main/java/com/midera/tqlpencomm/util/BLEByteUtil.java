package com.midera.tqlpencomm.util;

import java.nio.charset.StandardCharsets;

/**
 * Byte helpers of the pen SDK: hex text, integer packing and the scan-record check.
 */
public class BLEByteUtil {

    /**
     * Uppercase hex pairs separated by one space: {0x0A, (byte) 0xFF} gives "0A FF"; null or empty
     * gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(' ');
            sb.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Uppercase hex with no separator: {0x0A, (byte) 0xFF} gives "0AFF", ready for Long.parseLong(s, 16).
     */
    public static String bytesToHexString2(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static String Bytes2HexString(byte[] bytes) {
        return bytesToHexString2(bytes);
    }

    /**
     * A MAC address from its first len bytes, colon separated as Android writes it: "C0:FF:EE:00:11:22".
     */
    public static String MacBytesToHexString(byte[] mac, int len) {
        StringBuilder sb = new StringBuilder(len * 3);
        for (int i = 0; i < len; i++) {
            if (i > 0) sb.append(':');
            sb.append(String.format("%02X", mac[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * The record as it came from the pen, in hex text; "" when there is nothing.
     */
    public static String getOriginText(byte[] data) {
        return bytesToHexString(data);
    }

    /**
     * Four bytes, low byte first: {0x10, 0x27, 0, 0} gives 10000.
     */
    public static int bytesToInt(byte[] bytes) {
        return (bytes[0] & 0xFF)
                | ((bytes[1] & 0xFF) << 8)
                | ((bytes[2] & 0xFF) << 16)
                | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * Four bytes, high byte first: 10000 gives {0, 0, 0x27, 0x10}.
     */
    public static byte[] intToBytes2(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Sum of all bytes read unsigned.
     */
    public static int calCheckSum2(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return sum;
    }

    /**
     * True when the advertised local name (AD types 0x08 shortened and 0x09 complete) contains
     * "SmartPen", the name the app gives this pen family.
     */
    public static boolean isToneSmartPen(byte[] scanRecord) {
        if (scanRecord == null) {
            return false;
        }
        int i = 0;
        while (i < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == 0x08 || type == 0x09) {
                String name = new String(scanRecord, i + 2, length - 1, StandardCharsets.UTF_8);
                if (name.contains("SmartPen")) {
                    return true;
                }
            }
            i += length + 1;
        }
        return false;
    }
}
