package com.galvero.pen;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;

/*
 * Stand-in for the file helper of the "60W" pen SDK's older version (PenFileUtil, not available).
 * It shares PenFileStore's handles and adds the per-pen data folder, the log writers, the
 * characteristic tests and the notification rate the link aims for.
 */
public class PenFileUtil extends PenFileStore {
    public static long sessionHandle = 1L;
    public static FileWriter pktWriter;
    public static FileWriter outputWriter;
    public static OutputStream binaryStream;
    /**
     * Milliseconds between notifications above which the link asks for a higher priority.
     */
    public static int defaultRate = 50;
    public static int currentRate = defaultRate;
    /**
     * The folder of the connected pen.
     */
    public static String dataDir;
    public static long lastDisconnectTime;

    /**
     * The pen's name or address without separators.
     */
    public static String getDeviceId(String penName) {
        return penName.replaceAll("[^A-Za-z0-9]", "");
    }

    public static String getDeviceDir(String penName) {
        File dir = new File(dirPath, getDeviceId(penName));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Makes the pen's folder the data folder for this link.
     */
    public static void openPktLog(String penId) {
        dataDir = getDeviceDir(penId);
    }

    public static boolean isWriteChar(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0;
    }

    public static boolean isPrimaryNotify(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public static boolean isAltNotify(BluetoothGattCharacteristic characteristic) {
        return (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    public static String toHex(byte[] data) {
        return parseCalibPara(data);
    }

    public static BufferedOutputStream openBinaryStream(Context context, String fileName) throws IOException {
        return new BufferedOutputStream(new FileOutputStream(new File(context.getExternalFilesDir(""), fileName)));
    }
}
