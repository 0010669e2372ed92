package cn.selnolin.cloud.multilanguage;

import android.content.Context;

import util.SharedPreferencesUtils;

/**
 * The saved language choice, in the "application_language" preferences: -1 follows the system,
 * 0 Chinese, 1 English, 2 Japanese, 3 Korean (the order of LanguageActivity's list after its
 * first row).
 */
public class SPUtil {
    private static final String FILE_NAME = "application_language";
    private static final String KEY_LANGUAGE = "language_select";
    private final SharedPreferencesUtils preferences;

    private SPUtil(Context context) {
        preferences = new SharedPreferencesUtils(context.getApplicationContext(), FILE_NAME);
    }

    /**
     * A view on the preferences of context's application; it holds no state of its own.
     */
    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public int getSelectLanguage() {
        return preferences.getInt(KEY_LANGUAGE, -1);
    }

    public void saveLanguage(int select) {
        preferences.putInt(KEY_LANGUAGE, select);
    }
}
