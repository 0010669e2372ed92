package com.galvero.util;

import android.util.Log;

import com.galvero.pen.PenConstants;

/**
 * Log lines of the "60W" pen back end, written only while PenConstants.logEnabled is set.
 */
public class LogUtil {
    private static final String TAG = "GalveroPen";

    public static void d(String msg) {
        if (PenConstants.logEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (PenConstants.logEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (PenConstants.logEnabled) {
            Log.w(TAG, msg);
        }
    }
}
