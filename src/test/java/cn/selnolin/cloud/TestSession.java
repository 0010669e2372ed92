/*
 * Signs a phone number in through the app's HTTP API and keeps the session for later tests. signIn
 * makes three calls in order, each through call: it fetches a slide captcha, answers it with the
 * offset CloudServer gives for that captcha's uuid, then logs in with the SMS code CloudServer
 * holds for the phone, and writes the token and user info to the "token1" preferences. call checks
 * each reply's JSON code, so a failed step throws before the next one runs. waitUntil is the
 * polling loop tests use to let asynchronous replies reach the main thread.
 */
package cn.selnolin.cloud;

import android.content.Context;

import cn.selnolin.cloud.network.RequestConstants;
import cn.selnolin.cloud.stub.server.CloudServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Signs a phone number in on the server stand-in (slide captcha, SMS code, code login) and stores
 * the session where LoginActivity stores it, for tests of screens behind the login.
 */
public final class TestSession {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TestSession() {
    }

    /** Returns the "userInfo" object the server sent. */
    public static JsonObject signIn(Context context, String phone) throws IOException {
        // The captcha's uuid is both the key CloudServer.slideOffset takes and the code
        // verifyImage receives.
        JsonObject captcha = call("GET", "system-userInfo/user/createSlideImgCode", null, null).getAsJsonObject("data");
        String uuid = captcha.get("uuid").getAsString();
        JsonObject verify = new JsonObject();
        verify.addProperty("code", uuid);
        verify.addProperty("width", String.valueOf(CloudServer.slideOffset(uuid)));
        verify.addProperty("phone", phone);
        verify.addProperty("zoneDescription", "86");
        verify.addProperty("type", "0");
        call("POST", "system-userInfo/user/verifyImage", verify, null);
        JsonObject login = new JsonObject();
        login.addProperty("phone", phone);
        // The SMS code is read only after verifyImage has answered 200.
        login.addProperty("code", CloudServer.smsCode(phone));
        JsonObject data = call("POST", "system-userInfo/user/userLogin", login, null).getAsJsonObject("data");
        // commit writes synchronously, so the token is stored before signIn returns; userInfo is
        // kept as JSON text.
        context.getSharedPreferences("token1", Context.MODE_PRIVATE).edit()
                .putString("token1", data.get("token").getAsString())
                .putString("userInfo", data.get("userInfo").toString())
                .commit();
        return data.getAsJsonObject("userInfo");
    }

    /**
     * Runs the main looper (and its clock) until the condition holds: replies from the stand-in
     * arrive on background threads and are handed to the main thread.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // The 20-second deadline is on the wall clock, apart from how far idleFor moves the
        // looper's clock.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each turn moves the main looper 100 ms ahead and runs what falls due, then sleeps 20
            // ms of real time for background threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** One call to the stand-in; fails unless it answers code 200. */
    public static JsonObject call(String method, String path, JsonObject body, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(RequestConstants.HOST + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("lang", "1");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        // Only calls with a body set output mode and a JSON content type; a null body, as the GET
        // passes, sends headers only.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(bytes);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        // The check is on the JSON code in the reply, not on the HTTP status.
        if (reply.get("code").getAsInt() != 200) {
            throw new IOException(path + ": " + reply);
        }
        return reply;
    }
}
