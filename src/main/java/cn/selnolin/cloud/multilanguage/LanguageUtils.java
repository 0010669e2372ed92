package cn.selnolin.cloud.multilanguage;

import android.content.Context;

import cn.selnolin.cloud.R;

import java.util.Locale;

/**
 * Maps the saved language index (see SPUtil) to the label LanguageActivity shows and to the locale
 * the app applies.
 */
public class LanguageUtils {

    /**
     * The label of the saved choice, as listed in LanguageActivity.
     */
    public static String getSelectLanguage(Context context) {
        switch (SPUtil.getInstance(context).getSelectLanguage()) {
            case 0:
                return context.getString(R.string.settings_language_cn);
            case 1:
                return context.getString(R.string.settings_language_en);
            case 2:
                return context.getString(R.string.settings_language_japan);
            case 3:
                return context.getString(R.string.settings_language_hk);
            default:
                return context.getString(R.string.settings_language_follow);
        }
    }

    public static void saveSelectLanguage(Context context, int select) {
        SPUtil.getInstance(context).saveLanguage(select);
    }

    /**
     * The locale of the saved choice; following the system gives the default locale.
     */
    public static Locale getSetLanguageLocale(Context context) {
        switch (SPUtil.getInstance(context).getSelectLanguage()) {
            case 0:
                return Locale.SIMPLIFIED_CHINESE;
            case 1:
                return Locale.ENGLISH;
            case 2:
                return Locale.JAPAN;
            case 3:
                return Locale.KOREA;
            default:
                return Locale.getDefault();
        }
    }
}
