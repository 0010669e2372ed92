/*
 * Clicks through SettingActivity under Robolectric. The update-mode dialog must store isWifi and
 * relabel wifi_tx. The language screen must save, apply and restart. The permissions page must
 * reflect granted permissions and link to the system app settings. The language test follows the
 * relaunch with restartedMain, from FirstActivity to a fresh MainActivity, and checks a label
 * there, once in Japanese and once after switching back to English.
 */
package cn.selnolin.cloud.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.guide.FirstActivity;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.multilanguage.SPUtil;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 6: update mode, language (saved, applied, restart), permissions page. */
@RunWith(CloudTestRunner.class)
public class SettingsTest {

    /** As on a device, there is shared storage (the settings ask whether the app may manage it). */
    @Before
    public void sharedStorage() {
        ShadowEnvironment.addExternalDir("emulated-0");
    }

    @Test
    public void updateModeIsSaved() throws Exception {
        TestSession.signIn(RuntimeEnvironment.getApplication(), "13800000041");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_auto).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The choice is made by position: item 0 is the option whose label, settings_update_item1,
        // wifi_tx must show afterwards.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the main looper lets any posted save or relabel run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.getSharedPreferences("isWifi", 0).getBoolean("isWifi", false));
        assertEquals(settings.getString(R.string.settings_update_item1), ((TextView) settings.findViewById(R.id.wifi_tx)).getText().toString());
    }

    @Test
    public void chosenLanguageIsSavedAppliedAndRestartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000042");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_language).performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = language.findViewById(R.id.rv_list);
        // Rows are picked by position, row 3 here for Japanese and row 2 below for English; the
        // title bar's third child applies the choice.
        rows.getChildAt(3).performClick(); // Japanese
        ((ViewGroup) language.findViewById(R.id.title)).getChildAt(2).performClick();

        // The stored index is not the row: picking row 3 saves 2.
        assertEquals(2, SPUtil.getInstance(app).getSelectLanguage());
        // Applying the language closes both screens before the restart.
        assertTrue(settings.isFinishing() && language.isFinishing());
        MainActivity main = restartedMain(app);
        // The application's own configuration, not only an activity's, must now carry
        // Locale.JAPAN.
        assertEquals(Locale.JAPAN, app.getResources().getConfiguration().getLocales().get(0));
        // Reading tv_me on the rebuilt MainActivity shows that the resources really switched to
        // the Japanese text.
        assertEquals("マイページ", ((TextView) main.findViewById(R.id.tv_me)).getText().toString());

        // Back to English from the restarted app: the same label reads in English again.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_language).performClick();
        language = Robolectric.buildActivity(LanguageActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((RecyclerView) language.findViewById(R.id.rv_list)).getChildAt(2).performClick(); // English
        ((ViewGroup) language.findViewById(R.id.title)).getChildAt(2).performClick();
        // Each change restarts the app anew, so restartedMain runs again for the second switch.
        main = restartedMain(app);
        assertEquals("Me", ((TextView) main.findViewById(R.id.tv_me)).getText().toString());
    }

    /** The restart the language screen asks for: the launcher, then the main screen it opens. */
    private static MainActivity restartedMain(Application app) {
        // Read from the application's shadow, which records starts from any context, since both
        // settings screens have already finished.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), restart.getComponent().getClassName());
        // The relaunch must carry restart true; FirstActivity built from this exact intent must
        // then forward to MainActivity.
        assertTrue(restart.getBooleanExtra("restart", false));
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, restart).setup().get();
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    @Test
    public void permissionsPageShowsGrantsAndOpensTheAppSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Only fine location is granted, so the location icon must show icon_on while touch ID
        // shows icon_off.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_manage).performClick();
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(R.mipmap.icon_on, shadowOf(((android.widget.ImageView) permissions.findViewById(R.id.iv_location)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_off, shadowOf(((android.widget.ImageView) permissions.findViewById(R.id.iv_touch_id)).getDrawable()).getCreatedFromResId());
        permissions.findViewById(R.id.iv_bluetooth).performClick();
        Intent intent = shadowOf(permissions).getNextStartedActivity();
        // Tapping the bluetooth switch opens this package's app details page in system settings
        // rather than asking for the permission in place.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:cn.selnolin.cloud", intent.getDataString());
    }
}
