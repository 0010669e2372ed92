/*
 * Drives the reading-password screens under Robolectric while setting up server state with
 * TestSession.call. ResetPwdActivity sets and then changes the password. InputPwdActivity opens,
 * deletes or unlocks a page according to its checktype extra. Its forgot link leads through
 * AuthenticationActivity's SMS step back to ResetPwdActivity. Each test signs in with its own
 * phone number.
 */
package cn.selnolin.cloud.user;

import static cn.selnolin.cloud.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.login.LoginTest;
import cn.selnolin.cloud.note.NoteInfo;
import cn.selnolin.cloud.note.NotePreviewActivity2;
import cn.selnolin.cloud.stub.server.CloudServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the reading password is set and changed, opens, unlocks and deletes an encrypted page, and can be reset after an SMS check. */
@RunWith(CloudTestRunner.class)
public class ReadPasswordTest {

    /**
     * The response is discarded, so only what TestSession.call itself does with a rejected answer
     * can make this step fail.
     */
    private static void verify(String token, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("password", password);
        TestSession.call("POST", "system-picture/readPassword/verificationReadPassword", body, token);
    }

    @Test
    public void readPasswordIsSetThenChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000031");
        // No type extra gives the set mode; the change step below passes type 1.
        ResetPwdActivity set = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(set, R.id.et_pwd, "1234");
        type(set, R.id.et_again, "1234");
        set.findViewById(R.id.btn_next).performClick();
        // Waiting on isFinishing lets the save complete before the stored user info is read.
        TestSession.waitUntil(set::isFinishing);
        // The signed-in user's JSON sits under userInfo in the token1 preferences and must now
        // carry isReadPassword 1.
        assertTrue(app.getSharedPreferences("token1", 0).getString("userInfo", "").contains("\"isReadPassword\":1"));
        verify(AccountTest.token(app), "1234");

        // type 1 opens the same screen in change mode, replacing 1234 with 5678, which the server
        // must then accept.
        ResetPwdActivity change = Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("type", 1)).setup().get();
        type(change, R.id.et_pwd, "5678");
        type(change, R.id.et_again, "5678");
        change.findViewById(R.id.btn_next).performClick();
        TestSession.waitUntil(change::isFinishing);
        verify(AccountTest.token(app), "5678");
    }

    private static NoteInfo seedPage(String token) throws Exception {
        JsonObject seed = new JsonObject();
        seed.addProperty("uuid", java.util.UUID.randomUUID().toString());
        seed.addProperty("notePageName", "Secret");
        // Only the data member of the upload response is turned into the NoteInfo that the
        // password screens receive.
        return new Gson().fromJson(TestSession.call("POST", "system-picture/notePage/uploadNotePage", seed, token).get("data"), NoteInfo.class);
    }

    /**
     * checktype picks the action: in these tests 0 opens the page, 1 unlocks it and 2 deletes it.
     * Only open is pressed, so callers wait for the outcome themselves.
     */
    private static InputPwdActivity enter(NoteInfo page, int checkType, String password) {
        Intent intent = new Intent().putExtra("itemType", 0).putExtra("noteInfo", page).putExtra("checktype", checkType);
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, intent).setup().get();
        type(input, R.id.et_pwd, password);
        input.findViewById(R.id.btn_open).performClick();
        return input;
    }

    @Test
    public void encryptedPageOpensUnlocksAndDeletesWithThePassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000032");
        String token = AccountTest.token(app);
        JsonObject body = new JsonObject();
        body.addProperty("password", "1234");
        // The password and the lock are set on the server directly; only the entry screen is
        // driven through the UI here.
        TestSession.call("POST", "system-picture/readPassword/addReadPassword", body, token);
        NoteInfo page = seedPage(token);
        JsonObject lock = new JsonObject();
        lock.addProperty("fileId", String.valueOf(page.id));
        lock.addProperty("encryptionType", "0");
        TestSession.call("POST", "system-picture/readPassword/setEncryption", lock, token);

        InputPwdActivity wrong = enter(page, 0, "0000");
        // A wrong password shows the expected error toast and leaves the screen open; waiting on
        // the toast gives the server answer time to arrive.
        TestSession.waitUntil(() -> "阅读密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        InputPwdActivity open = enter(page, 0, "1234");
        TestSession.waitUntil(open::isFinishing);
        // With checktype 0 the screen hands on to NotePreviewActivity2.
        assertEquals(NotePreviewActivity2.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        InputPwdActivity delete = enter(page, 2, "1234");
        TestSession.waitUntil(delete::isFinishing);
        // checktype 2 finishes with result code RESDELE and the same page in the result intent,
        // leaving the removal to whoever receives it.
        assertEquals(BaseApplication.RESDELE, shadowOf(delete).getResultCode());
        assertEquals(page.id, ((NoteInfo) shadowOf(delete).getResultIntent().getSerializableExtra("noteInfo")).id);

        InputPwdActivity unlock = enter(page, 1, "1234");
        TestSession.waitUntil(unlock::isFinishing);
        JsonObject home = TestSession.call("GET", "system-picture/homePage/loadHomePageData?pageSize=15", null, token);
        // The unlock is checked on the server: the first home page row must report isEncryption 0.
        assertEquals(0, home.getAsJsonArray("data").get(0).getAsJsonObject().get("isEncryption").getAsInt());
    }

    @Test
    public void forgottenReadPasswordIsResetAfterAnSmsCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000033";
        TestSession.signIn(app, phone);
        // This page is not encrypted and no reading password was set; only the forgot link is
        // exercised.
        NoteInfo page = seedPage(AccountTest.token(app));
        Intent intent = new Intent().putExtra("itemType", 0).putExtra("noteInfo", page);
        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, intent).setup().get();
        input.findViewById(R.id.tv_forgot).performClick();

        // The intent the forgot link started is replayed into a real AuthenticationActivity, which
        // must prefill the signed-in phone.
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        assertEquals(phone, ((EditText) auth.findViewById(R.id.et_phone)).getText().toString());
        auth.findViewById(R.id.tv_get_code).performClick();
        LoginTest.passCaptcha();
        // After the code request and the captcha, the SMS code that CloudServer holds for this
        // phone is typed in.
        type(auth, R.id.et_code, CloudServer.smsCode(phone));
        shadowOf(Looper.getMainLooper()).idle();
        auth.findViewById(R.id.btn_next).performClick();
        TestSession.waitUntil(auth::isFinishing);
        Intent reset = shadowOf(auth).getNextStartedActivity();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        // A passed check leads to ResetPwdActivity in change mode, type 1, the mode the first test
        // uses to change the password.
        assertEquals(1, reset.getIntExtra("type", 0));
    }
}
