/*
 * Covers the notices list, feedback, the about screen and the agreement web pages. Server-side
 * effects are read straight from the server's saved JSON state rather than through an endpoint.
 * lastFeedback scans that state for a user's newest entry. Web pages are checked by the last URL
 * their WebView loaded.
 */
package cn.selnolin.cloud.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 7: notices, feedback, about, the agreement web pages. */
@RunWith(CloudTestRunner.class)
public class InfoTest {

    /** The stand-in's saved state (its data folder is the one CloudTestRunner gives it). */
    public static JsonObject serverState() throws Exception {
        // The folder name includes this process id, so it must match the data folder
        // CloudTestRunner sets for the server. The whole file is read and parsed on each call.
        File db = new File(System.getProperty("java.io.tmpdir"), "cloud-server-" + ProcessHandle.current().pid() + "/db.json");
        return JsonParser.parseString(new String(Files.readAllBytes(db.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The feedback entries the stand-in holds from this user. */
    public static JsonObject lastFeedback(long userId) throws Exception {
        // Later entries overwrite earlier ones, so the last match is returned; the result is null
        // when the user has none.
        JsonObject last = null;
        for (JsonElement f : serverState().getAsJsonArray("feedback")) {
            if (f.getAsJsonObject().get("userId").getAsLong() == userId) last = f.getAsJsonObject();
        }
        return last;
    }

    /**
     * Null when the page's WebView has loaded nothing.
     */
    private static String loaded(Activity agreement) {
        return shadowOf((WebView) agreement.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void noticesAreListed() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The server's data is expected to hold exactly five notices.
        assertEquals(5, ((RecyclerView) notices.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The id from the sign-in response picks this user's feedback out of the saved state.
        long userId = TestSession.signIn(app, "13800000051").get("id").getAsLong();
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_advice)).setText("The pen lags on page turns");
        advice.findViewById(R.id.btn_done).performClick();
        TestSession.waitUntil(advice::isFinishing);
        assertEquals("The pen lags on page turns", lastFeedback(userId).get("comment").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreementPages() {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(BaseApplication.getVersionName(app), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.ll_to_rate).performClick();
        // The rate row opens an app-market details link.
        assertEquals("market://details?id=com.huawei.appmarket", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.tv_agreement).performClick();
        // Each entry opens AgreementActivity and is identified by how its loaded URL ends.
        assertTrue(loaded(Robolectric.buildActivity(AgreementActivity.class, shadowOf(about).getNextStartedActivity()).setup().get()).endsWith("#/userAgreement"));
        about.findViewById(R.id.tv_ys).performClick();
        assertTrue(loaded(Robolectric.buildActivity(AgreementActivity.class, shadowOf(about).getNextStartedActivity()).setup().get()).endsWith("#/privacyPolicy"));
        about.findViewById(R.id.ll_web_station).performClick();
        assertTrue(loaded(Robolectric.buildActivity(AgreementActivity.class, shadowOf(about).getNextStartedActivity()).setup().get()).endsWith("/index.html"));
        // A page the caller names (type 3) opens only for a web address.
        Intent page = new Intent(app, AgreementActivity.class).putExtra("type", 3).putExtra("url", "http://127.0.0.1:9534/?bannerId=1");
        assertEquals("http://127.0.0.1:9534/?bannerId=1", loaded(Robolectric.buildActivity(AgreementActivity.class, page).setup().get()));
        page.putExtra("url", "file:///etc/passwd");
        // A file URL with type 3 loads nothing, so the last loaded URL is still null.
        assertEquals(null, loaded(Robolectric.buildActivity(AgreementActivity.class, page).setup().get()));
    }
}
