/*
 * Signs a phone in, puts one page and an avatar on the server directly, then opens the main screen
 * and drives its Me tab. It checks the masked phone, the day count, the page count and used
 * storage against the server's own answer, and checks that each menu row starts its screen.
 * Signing out must finish the activity, clear the stored token and make the server refuse the old
 * token with 401. The token is read again after the main screen starts, so later calls use
 * whatever is stored then.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.main.recylestation.RecyleStationActivity;
import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.user.AboutActivity;
import cn.selnolin.cloud.user.AccountManagementActivity;
import cn.selnolin.cloud.user.AdviceActivity;
import cn.selnolin.cloud.user.NoticeActivity;
import cn.selnolin.cloud.user.SettingActivity;
import cn.selnolin.cloud.user.UserHeadActivity;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Job 8: the Me tab shows the account and its numbers, its menu opens the screens, sign out ends the session. */
@RunWith(CloudTestRunner.class)
public class MeTabTest {

    /**
     * Base64 bytes decoded with flags 0, sent below as the image/png file part of the avatar
     * upload.
     */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0);

    @Test
    public void meTabShowsTheAccountAndItsMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13800000081";
        TestSession.signIn(app, phone);
        // The session token lives in the token1 preference; an empty string comes back when none
        // is stored.
        String token = app.getSharedPreferences("token1", 0).getString("token1", "");
        JsonObject page = new JsonObject();
        page.addProperty("uuid", java.util.UUID.randomUUID().toString());
        // One page with a fresh uuid, so the Me tab's page count should reach 1.
        TestSession.call("POST", "system-picture/notePage/uploadNotePage", page, token);
        // The avatar goes up as a multipart form with one part named "file"; the response is
        // closed at once because only the upload's effect matters.
        RequestBody avatar = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "file", RequestBody.create(MediaType.parse("image/png"), PNG)).build();
        new OkHttpClient().newCall(new Request.Builder().url(RequestConstants.HOST + "system-userInfo/user/changeUserHead")
                .header("token", token).post(avatar).build()).execute().close();

        MainActivity main = MainShellTest.start(app, phone);
        token = app.getSharedPreferences("token1", 0).getString("token1", "");
        main.findViewById(R.id.btn_me).performClick();
        // Idling the main looper lets the fragment transaction run, so findFragmentByTag("me") has
        // a view to return.
        shadowOf(Looper.getMainLooper()).idle();
        View me = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        // The nickname shows the phone with its middle four digits masked: 13800000081 gives
        // 138****0081.
        assertEquals("138****0081", ((TextView) me.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("0", ((TextView) me.findViewById(R.id.tv_day)).getText().toString());
        // The page count arrives asynchronously, so the test polls rather than asserting at once.
        TestSession.waitUntil(() -> "1".equals(((TextView) me.findViewById(R.id.tv_page_num)).getText().toString()));
        // Used storage is compared with the server's reported value rather than a fixed number.
        String used = TestSession.call("GET", "system-userInfo/user/getUserServiceInfo", null, token)
                .getAsJsonObject("data").get("usedStorageSpace").getAsString();
        assertEquals(used, ((TextView) me.findViewById(R.id.tv_flow)).getText().toString());
        ImageView head = me.findViewById(R.id.iv_head);
        // The test takes the FIT_XY scale type as its sign that the head image has been set.
        TestSession.waitUntil(() -> head.getScaleType() == ImageView.ScaleType.FIT_XY);

        // rows and screens are parallel arrays: the click on rows[i] must start screens[i], so
        // both orders must change together.
        int[] rows = {R.id.iv_notice, R.id.iv_head, R.id.ll_menu2, R.id.ll_menu4, R.id.ll_menu5, R.id.ll_menu6, R.id.ll_menu7};
        Class<?>[] screens = {NoticeActivity.class, UserHeadActivity.class, AccountManagementActivity.class, SettingActivity.class,
                AdviceActivity.class, AboutActivity.class, RecyleStationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each click is checked
            // against exactly one new start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        me.findViewById(R.id.btn_sign_out).performClick();
        // Sign out completes asynchronously; the activity finishing marks its end.
        TestSession.waitUntil(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("token1", 0).getString("token1", ""));
        // TestSession.call throws IOException when the server refuses, and its message must carry
        // 401 for the old token.
        try {
            TestSession.call("GET", "system-userInfo/user/getUserInfo", null, token);
            fail("still signed in on the server");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("401"));
        }
    }
}
