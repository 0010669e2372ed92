/*
 * Tests code login, password login, password reset and the agreement pages; the public static
 * helpers are also used by other tests. Code login picks a zone from the country picker and solves
 * the slide captcha. It then checks the resend countdown and that login is refused until the
 * agreement box is ticked. Password login sets a password through the server for an existing
 * account, clears the local session, then logs in with it. Reset gets a code, sets a new password,
 * and finally logs in on the server with that password.
 */
package cn.selnolin.cloud.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.stub.server.CloudServer;
import cn.selnolin.cloud.user.AgreementActivity;
import cn.selnolin.cloud.view.SlideImageDialog;

import com.google.gson.JsonObject;
import com.sahooz.library.countrypicker.PickActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: code login (zone picker, slide captcha, countdown), password login, agreement box and pages. */
@RunWith(CloudTestRunner.class)
public class LoginTest {

    /** Solves the slide captcha the way a user would: waits for it, drags the piece onto the gap, lets go. */
    public static void passCaptcha() throws Exception {
        // The latest dialog must be the captcha dialog opened by the get-code tap.
        SlideImageDialog dialog = (SlideImageDialog) ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekbar);
        // The seek bar is dragged only once it is enabled.
        TestSession.waitUntil(bar::isEnabled);
        // The captcha's private uuid is read by reflection, because the server's offset for the
        // gap is looked up by that uuid.
        Field uuid = SlideImageDialog.class.getDeclaredField("uuid");
        uuid.setAccessible(true);
        bar.setProgress(CloudServer.slideOffset((String) uuid.get(dialog)));
        // `setProgress` does not call `onStopTrackingTouch`, so the listener is called by hand, as
        // when a finger lifts.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Returns only once the dialog has closed.
        TestSession.waitUntil(() -> !dialog.isShowing());
    }

    /** A tap some time after the last one (ButterKnife ignores taps in the same frame). */
    public static void tap(Activity activity, int id) {
        // Idling the main looper first runs all pending tasks, so this click does not land in the
        // same frame as the last one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * The text is set directly, with no key events.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeLoginWithZoneCaptchaAndCountdown() throws Exception {
        String phone = "13800000011";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.zoneDescription).performClick();
        Intent pick = shadowOf(login).getNextStartedActivity();
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, pick).setup().get();
        // The picker's list has no id here, so it is taken as the first child of the content view.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        int row = 0;
        while (!list.getAdapter().getItem(row).toString().endsWith("+852")) row++;
        list.performItemClick(null, row, row);
        // The picker's result is passed back to the login screen by hand.
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.zoneDescription)).getText().toString());

        type(login, R.id.et_user, phone);
        tap(login, R.id.tv_get_code);
        passCaptcha();
        TextView getCode = login.findViewById(R.id.tv_get_code);
        // The countdown text starting with "59" shows the code was sent and the timer is running.
        TestSession.waitUntil(() -> getCode.getText().toString().startsWith("59"));
        assertFalse(getCode.isEnabled());

        type(login, R.id.et_code, CloudServer.smsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Without the agreement box ticked nothing is sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请先勾选我已阅读并同意隐私、隐私政策", ShadowToast.getTextOfLatestToast());
        // A null next activity means the first login tap started nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.findViewById(R.id.check_box).performClick();
        login.findViewById(R.id.btn_login).performClick();
        TestSession.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.getSharedPreferences("token1", 0).getString("userInfo", "").contains(phone));
    }

    @Test
    public void passwordLoginAndAgreementPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000012";
        TestSession.signIn(app, phone);
        JsonObject body = new JsonObject();
        body.addProperty("password", "secret12");
        // The password is set with the token of the account just signed in.
        TestSession.call("POST", "system-userInfo/user/setUserPassword", body, app.getSharedPreferences("token1", 0).getString("token1", ""));
        // Clearing the prefs removes the local session, so the login screen starts signed out.
        app.getSharedPreferences("token1", 0).edit().clear().commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.userXy).performClick();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The user agreement link loads the web view URL ending in "#/userAgreement"; the privacy
        // link loads "#/privacyPolicy".
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("#/userAgreement"));
        login.findViewById(R.id.userYs).performClick();
        agreement = Robolectric.buildActivity(AgreementActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("#/privacyPolicy"));

        // `tv_type` is clicked before `et_pwd` is filled in.
        login.findViewById(R.id.tv_type).performClick();
        type(login, R.id.et_user, phone);
        type(login, R.id.et_pwd, "secret12");
        login.findViewById(R.id.check_box).performClick();
        login.findViewById(R.id.btn_login).performClick();
        TestSession.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A non-empty token shows that the password login stored a session.
        assertFalse(login.getSharedPreferences("token1", 0).getString("token1", "").isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000013";
        TestSession.signIn(app, phone);
        app.getSharedPreferences("token1", 0).edit().clear().commit();

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.et_user, phone);
        tap(reset, R.id.tv_get_code);
        passCaptcha();
        type(reset, R.id.et_code, CloudServer.smsCode(phone));
        tap(reset, R.id.btn_next_step);
        // `ll_reset` becomes visible only once the code is accepted.
        TestSession.waitUntil(() -> reset.findViewById(R.id.ll_reset).getVisibility() == android.view.View.VISIBLE);
        type(reset, R.id.et_pwd, "newpass1");
        type(reset, R.id.et_new_pwd, "newpass1");
        tap(reset, R.id.btn_finish);
        TestSession.waitUntil(reset::isFinishing);

        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        login.addProperty("password", "newpass1");
        // Logs in on the server with the new password and no token.
        TestSession.call("POST", "system-userInfo/user/userLogin", login, null);
    }
}
