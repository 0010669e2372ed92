package com.galvero.pen;

/*
 * Stand-in for the "60W" pen SDK's settings copier (SettingsCloner, not available).
 */
public class SettingsCloner {
    public static Object copy(AFPenConnSetting setting) {
        return setting.clone();
    }
}
