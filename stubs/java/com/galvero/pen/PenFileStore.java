package com.galvero.pen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * Stand-in for the "60W" pen SDK's shared store (PenFileStore, not available): the device-layer
 * handles, the app's files folder, the paper sizes, the brand prefixes with the characteristics
 * each brand's pens use, and the packet log.
 */
public class PenFileStore {
    public static long deviceHandle = 1L;
    public static long offlineDataHandle = 1L;
    public static int dotCount;
    public static int storedDotCount;
    public static OutputStream packetWriter;
    public static String dirPath;
    private static List<PaperSize> paperSizes;

    public static void setContext(Context context) {
        dirPath = context.getFilesDir().getAbsolutePath();
    }

    public static void setPaperSizes(List<PaperSize> sizes) {
        paperSizes = sizes;
    }

    /**
     * From API 31 scanning needs the Bluetooth scan and connect permissions.
     */
    public static boolean hasScanPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * One group per brand prefix of PenConstants: the write characteristics in excludeList, the
     * notify characteristics at the same places in patternList.
     */
    public static HashMap<String, PenFilterGroup> getFilterGroups() {
        HashMap<String, PenFilterGroup> groups = new HashMap<>();
        for (String prefix : new String[]{PenConstants.PREFIX_60HW, PenConstants.PREFIX_60WS,
                PenConstants.PREFIX_60WPS, PenConstants.PREFIX_RY, PenConstants.PREFIX_TY}) {
            PenFilterGroup group = new PenFilterGroup();
            group.name = prefix;
            group.excludeList = Arrays.asList(PenConstants.WRITE_UUID.toString(), PenConstants.WRITE_UUID_LEGACY.toString());
            group.patternList = Arrays.asList(PenConstants.NOTIFY_UUID.toString(), PenConstants.NOTIFY_UUID_LEGACY.toString());
            groups.put(prefix, group);
        }
        return groups;
    }

    /**
     * Null when the file cannot be created.
     */
    public static OutputStream createPacketWriter(Context context, String fileName) {
        try {
            return new BufferedOutputStream(new FileOutputStream(new File(context.getExternalFilesDir(""), fileName)));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The calibration parameters as hex text.
     */
    public static String parseCalibPara(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
