/*
 * Feeds raw JSON replies to RxCallback.getResult and onNext, checking the parsed code, message and
 * data and the choice between onApiSuccess and onApiException. It then signs out with a stale
 * token to see a 401 send the screen back to login.
 */
package cn.selnolin.cloud.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.login.LoginActivity;
import cn.selnolin.cloud.network.retrofit.ApiException;
import cn.selnolin.cloud.network.retrofit.ResultBean;
import cn.selnolin.cloud.network.retrofit.RxCallback;
import cn.selnolin.cloud.user.AccountManagementActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** RxCallback's reading of the reply envelope: code as number or text, the data text, failures, 401. */
@RunWith(CloudTestRunner.class)
public class EnvelopeTest {

    @Test
    public void codeAsNumberOrTextAndTheDataText() {
        // An object in data comes back as its JSON text.
        ResultBean number = RxCallback.getResult("{\"code\":200,\"message\":\"ok\",\"data\":{\"a\":[1,2]}}", false);
        assertTrue(number.isSuccess());
        assertEquals("{\"a\":[1,2]}", number.getData());
        // A code given as the string "200" also counts as success, and a reply without data leaves
        // data null.
        ResultBean text = RxCallback.getResult("{\"code\":\"200\",\"message\":\"done\"}", false);
        assertTrue(text.isSuccess());
        assertEquals("done", text.getMessage());
        assertNull(text.getData());
        // Explicit null data becomes "" rather than null, and the text code "500" parses to the
        // number 500.
        ResultBean failed = RxCallback.getResult("{\"code\":\"500\",\"message\":\"bad\",\"data\":null}", false);
        assertFalse(failed.isSuccess());
        assertEquals(500, failed.getCode());
        assertEquals("", failed.getData());
        // A code that is not a number gives 808.
        assertEquals(808, RxCallback.getResult("{\"code\":\"error\"}", false).getCode());
    }

    @Test
    public void failuresReachTheCallerAndA401SignsOut() throws Exception {
        List<String> heard = new ArrayList<>();
        RxCallback<String, Object> callback = new RxCallback<String, Object>() {
            @Override
            public void onApiSuccess(ResultBean bean) {
                heard.add("ok " + bean.getData());
            }

            @Override
            public void onApiException(ApiException e) {
                heard.add(e.getStatus() + " " + e.getMessage());
            }
        };
        // A failure goes to onApiException with its status and message; a success passes its data
        // text to onApiSuccess.
        callback.onNext("{\"code\":\"500\",\"message\":\"bad\"}");
        callback.onNext("{\"code\":200,\"data\":\"x\"}");
        // The order of heard matches the call order, so onNext dispatches synchronously.
        assertEquals(List.of("500 bad", "ok x"), heard);

        // A stale session: the server answers 401 and the screen goes back to login.
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000061");
        // Overwriting a real token with "expired" makes the next server call answer 401.
        app.getSharedPreferences("token1", 0).edit().putString("token1", "expired").commit();
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // Sign out is the request that meets the 401 here.
        account.findViewById(R.id.btn_sign_out).performClick();
        TestSession.waitUntil(account::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
