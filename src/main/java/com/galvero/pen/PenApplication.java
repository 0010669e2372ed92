/*
 * Keeps the Application instance in a static field when the framework constructs it, so
 * getAppContext returns null until then.
 */
package com.galvero.pen;

import android.app.Application;
import android.content.Context;

public class PenApplication extends Application {

    private static PenApplication instance;


    public PenApplication() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

}
