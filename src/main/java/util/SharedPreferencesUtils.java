/*
 * Opens one SharedPreferences in private mode behind int accessors. putInt commits through apply,
 * so the disk write happens in the background while later reads see the value at once.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named preferences file of the app.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
