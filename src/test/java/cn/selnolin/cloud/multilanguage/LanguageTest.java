/*
 * For each saved language index, checks the locale LanguageUtils derives, the label it shows, and
 * the lang value the server stores from a feedback request sent through RequestManager. The
 * default locale is set to Korea, so index -1 (follow the system) resolves to Korea, and it is
 * restored in finally so other tests keep their own.
 */
package cn.selnolin.cloud.multilanguage;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.user.InfoTest;
import cn.selnolin.cloud.user.SettingActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The saved language index gives the locale, the label and the lang header (-1 follows the system). */
@RunWith(CloudTestRunner.class)
public class LanguageTest {

    @Test
    public void indexGivesLocaleLabelAndHeader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user id is kept to look up the last feedback stored for this account.
        long userId = TestSession.signIn(app, "13800000071").get("id").getAsLong();
        // Built but not set up; it serves only as the context for the callback and the request.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).get();
        Locale system = Locale.getDefault();
        Locale.setDefault(Locale.KOREA);
        try {
            // Parallel arrays, so entry i of each belongs together; for example index 0 gives
            // SIMPLIFIED_CHINESE and header "0", while -1 follows Korea and sends "3", the same as
            // index 3.
            int[] index = {-1, 0, 1, 2, 3};
            Locale[] locale = {Locale.KOREA, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH, Locale.JAPAN, Locale.KOREA};
            int[] label = {R.string.settings_language_follow, R.string.settings_language_cn, R.string.settings_language_en,
                    R.string.settings_language_japan, R.string.settings_language_hk};
            String[] header = {"3", "0", "1", "2", "3"};
            for (int i = 0; i < index.length; i++) {
                LanguageUtils.saveSelectLanguage(app, index[i]);
                assertEquals(locale[i], LanguageUtils.getSetLanguageLocale(app));
                assertEquals(app.getString(label[i]), LanguageUtils.getSelectLanguage(app));
                boolean[] sent = {false};
                // The text carries i, so each round stores a distinct feedback.
                RequestManager.getInstance(app).feedBack("lang " + i, new RxCallback(screen) {
                    @Override
                    public void onApiSuccess(ResultBean bean) {
                        sent[0] = true;
                    }
                }, screen);
                // Wait for the reply before reading the stored header.
                TestSession.waitUntil(() -> sent[0]);
                assertEquals(header[i], InfoTest.lastFeedback(userId).get("lang").getAsString());
            }
        } finally {
            Locale.setDefault(system);
        }
    }
}
