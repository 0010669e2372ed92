/*
 * Declares one method that returns a Locale for a given Android Context.
 */
package cn.selnolin.cloud.multilanguage;

import android.content.Context;

import java.util.Locale;

public interface LanguageListener {

    Locale getSetLanguageLocale(Context context);
}
