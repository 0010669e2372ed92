/*
 * Tests the launcher's routes by building `FirstActivity` from the package's launch intent. On a
 * first run the consent dialog must show; accepting it opens the guide, and the button on its page
 * with index 3 opens login. A second launch on the same prefs goes straight to login. With a
 * stored session the launch opens `MainActivity` and refreshes the stored user info; after the
 * token is replaced, the launch goes to login.
 */
package cn.selnolin.cloud.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.view.YmDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the launcher's routes (consent, guide, login; stored session to main; stale session to login). */
@RunWith(CloudTestRunner.class)
public class StartTest {

    private static Intent launch(Application app) {
        // The package manager supplies the same intent a launcher would use to start the app.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void firstRunAsksConsentThenShowsTheGuideThenLogin() {
        Application app = RuntimeEnvironment.getApplication();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch(app)).setup().get();
        // The latest dialog shown must be the consent dialog.
        YmDialog consent = (YmDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertFalse(((TextView) consent.findViewById(R.id.title)).getText().toString().isEmpty());
        assertFalse(((TextView) consent.findViewById(R.id.text)).getText().toString().isEmpty());
        consent.findViewById(R.id.positiveButton).performClick();
        TestSession.waitUntil(first::isFinishing);
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(ViewPageActivity.class.getName(), guide.getComponent().getClassName());

        ViewPageActivity pages = Robolectric.buildActivity(ViewPageActivity.class, guide).setup().get();
        ViewPager pager = pages.findViewById(R.id.viewPager);
        // Jumps to index 3 without animation, then idles the main looper so the pager's fragments
        // attach.
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The page is found by its "index" argument, not by its position in the fragment list.
        for (androidx.fragment.app.Fragment page : pages.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("index") == 3) page.getView().findViewById(R.id.btn).performClick();
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());

        // The consent and the guide are asked once: the next start goes straight to login.
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class, launch(app)).setup().get();
        TestSession.waitUntil(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSessionOpensMainAndAStaleOneGoesToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user object that `signIn` returns supplies the id written into the stored user info
        // below.
        JsonObject user = TestSession.signIn(app, "13800000001");
        SharedPreferences prefs = app.getSharedPreferences("token1", 0);
        // The stored user info holds only the id, so finding the phone in it later shows the
        // launch fetched fresh info.
        prefs.edit().putInt("umable", 1).putString("userInfo", "{\"id\":" + user.get("id") + "}").commit();
        // These prefs are written directly, unlike the first test, which reached this state by
        // clicking through consent.
        app.getSharedPreferences("first", 0).edit().putString("first", "first").commit();

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch(app)).setup().get();
        TestSession.waitUntil(first::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // getUserInfo refreshed the stored user info.
        assertTrue(prefs.getString("userInfo", "").contains("13800000001"));

        // The token is replaced with "stale" while the other prefs stay, so only the token decides
        // the route to login.
        prefs.edit().putString("token1", "stale").commit();
        FirstActivity stale = Robolectric.buildActivity(FirstActivity.class, launch(app)).setup().get();
        TestSession.waitUntil(stale::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(stale).getNextStartedActivity().getComponent().getClassName());
    }
}
