/*
 * Each level has a one-argument form that logs under the fixed tag and a two-argument form that
 * checks the switch before calling android.util.Log; error has only the tagged form.
 */
package com.midera.tqlpencomm.util;

import android.util.Log;

/**
 * Logcat output of the pen SDK, on while LOG_SWITCH is true.
 */
public class BLELogUtil {

    private static final String TAG = "BLELog";

    /**
     * Public and static, so callers may flip it directly as well as through isShowLog; every call
     * reads it afresh.
     */
    public static boolean LOG_SWITCH = true;

    /**设置是否打印日志*/
    public static void isShowLog(boolean show) {
        LOG_SWITCH = show;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_SWITCH) Log.d(tag, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (LOG_SWITCH) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_SWITCH) Log.e(tag, msg);
    }
}
