package pen.agent.ota;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * OTA transfer settings, kept in the app's preferences: whether periodic reads pace the data
 * packets, and the pause between packets when they do not.
 */
public final class OtaSettings {

    private static final String PREFS = "ota_settings";
    private static final String KEY_READ = "read_enabled";
    private static final String KEY_DELAY = "packet_delay";

    private OtaSettings() {
    }

    public static boolean isSdkSupported(Context context) {
        return prefs(context).getBoolean(KEY_READ, true);
    }

    public static long getPacketDelay(Context context) {
        return prefs(context).getLong(KEY_DELAY, 20L);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
