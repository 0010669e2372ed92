/*
 * Shared static settings for the pen SDK: feature and logging flags, the log tag, timestamp
 * formats, Bluetooth GATT UUIDs for a service with write and notify characteristics in three sets,
 * device-name prefixes and pen type numbers. Everything except the UUIDs is a mutable static, so a
 * change made anywhere is seen by all code in the process.
 */
package com.galvero.pen;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class PenConstants
{
    /**
     * 0x6800000 is 109,051,904; this value is mutable, unlike the UUIDs.
     */
    public static long FLASH_CAPACITY                 = 0x6800000L;

    public static boolean       logEnabled              = false;
    public static boolean       otaEnabled              = false;
    public static boolean       debugMode               = false;
    public static boolean       testMode                = false;
    public static boolean       offlineEnabled          = false;
    public static boolean       logPackets              = false;
    public static boolean       logBinary               = false;
    public static boolean       logDots                 = false;
    public static boolean       logWriteStream          = false;
    /**
     * Lets a data listener stand in for the GATT link.
     */
    public static boolean       virtualMode             = false;
    public static String        logTag                  = "AFPen";
    /**
     * "kk" is the hour of day from 1 to 24; both formats take the default locale once, at class
     * load.
     */
    public static SimpleDateFormat timeFormat            = new SimpleDateFormat( "kk:mm:ss:SSS", Locale.getDefault());
    public static SimpleDateFormat fileNameFormat        = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    public static String        SDK_VERSION             = "2.9.8";

    public static final UUID SERVICE_UUID_LEGACY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb7");
    public static final UUID WRITE_UUID_LEGACY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba");
    public static final UUID NOTIFY_UUID_LEGACY = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8");

    public static final UUID SERVICE_UUID = UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID WRITE_UUID = UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID NOTIFY_UUID = UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99");

    /**
     * These _ALT UUIDs hold the same values as the three above, so either set selects the same
     * service and characteristics.
     */
    public static final UUID SERVICE_UUID_ALT = UUID.fromString("69400001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID NOTIFY_UUID_ALT = UUID.fromString("69400002-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID WRITE_UUID_ALT = UUID.fromString("69400003-b5a3-f393-e0a9-e50e24dcca99");

    public static String PREFIX_60HW = "60HW-";
    public static String PREFIX_60WS = "60WS-";
    public static String PREFIX_60WPS = "60WPS-";
    public static String PREFIX_RY = "RY-";
    public static String PREFIX_TY = "TY-";
    
    public static int PEN_TYPE_1 = 1;
    public static int PEN_TYPE_2 = 2;
    public static int PEN_TYPE_3 = 3;
    /**
     * Initialized from PEN_TYPE_3, so it equals 3 and the two types can't be told apart by value.
     */
    public static int PEN_TYPE_4 = PEN_TYPE_3;
}
