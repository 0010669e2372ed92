/*
 * Runs the account screens end to end against the server. The tests cover picking an avatar from
 * the album, cropping it with uCrop and uploading it, then setting and changing a password,
 * signing out and deleting the account. Each test signs in with a different phone number.
 * Server-side checks go through TestSession.call with the token stored in shared preferences, and
 * a token the server no longer accepts shows up as an IOException whose message holds 401.
 */
package cn.selnolin.cloud.user;

import static cn.selnolin.cloud.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;

import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: avatar (album, crop, upload, shown), set and change password, sign out, delete the account. */
@RunWith(CloudTestRunner.class)
public class AccountTest {

    static String token(Application app) {
        // The token saved at sign-in, or an empty string if none is stored.
        return app.getSharedPreferences("token1", 0).getString("token1", "");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromAlbumIsCroppedUploadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000021");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 400×300 red PNG in the cache stands as the picture chosen from the album.
        File picture = new File(app.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        UserHeadActivity head = Robolectric.buildActivity(UserHeadActivity.class).setup().get();
        head.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent album = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // Returns the file's Uri as the picker's result, the way a gallery app would.
        shadowOf(head).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(head).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        com.yalantis.ucrop.view.UCropView cropView = cropper.findViewById(R.id.ucrop);
        // The image must have loaded before the crop action can produce a result.
        TestSession.waitUntil(() -> cropView.getCropImageView().getDrawable() != null);
        shadowOf(cropper).clickMenuItem(R.id.menu_crop);
        TestSession.waitUntil(cropper::isFinishing);
        // Passing uCrop's result back makes the head screen upload the cropped image.
        shadowOf(head).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload is complete once the stored user info contains userHeadPath; the server's
        // copy must name a .jpg.
        TestSession.waitUntil(() -> head.getSharedPreferences("token1", 0).getString("userInfo", "").contains("userHeadPath"));
        JsonObject user = TestSession.call("GET", "system-userInfo/user/getUserInfo", null, token(app)).getAsJsonObject("data");
        assertTrue(user.get("userHeadPath").getAsString().endsWith(".jpg"));
        ImageView shown = head.findViewById(R.id.head_img);
        // The wait ends only when the avatar view's scale type has become CENTER_CROP.
        TestSession.waitUntil(() -> shown.getScaleType() == ImageView.ScaleType.CENTER_CROP);
    }

    @Test
    public void passwordIsSetThenChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000022");
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // User info loads asynchronously; the row's label names setting a password, meaning none
        // exists yet.
        TestSession.waitUntil(() -> account.getString(R.string.account_settings_setpwd)
                .equals(((android.widget.TextView) account.findViewById(R.id.tv_set_password)).getText().toString()));
        account.findViewById(R.id.ll_set_pwd).performClick();
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        type(set, R.id.et_pwd, "first123");
        type(set, R.id.et_pwd_again, "first123");
        set.findViewById(R.id.btn_done).performClick();
        TestSession.waitUntil(set::isFinishing);

        // The same row now offers a change.
        account.findViewById(R.id.ll_set_pwd).performClick();
        EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        type(edit, R.id.et_old_pwd, "first123");
        type(edit, R.id.et_new_pwd, "second12");
        type(edit, R.id.et_confirm_pwd, "second12");
        edit.findViewById(R.id.btn_done).performClick();
        TestSession.waitUntil(edit::isFinishing);

        JsonObject login = new JsonObject();
        login.addProperty("phone", "13800000022");
        login.addProperty("password", "second12");
        // The test passes only if signing in with the new password does not throw, since a request
        // the server refuses throws an IOException, as assertRejected relies on.
        TestSession.call("POST", "system-userInfo/user/userLogin", login, null);
    }

    @Test
    public void signOutAndDeleteTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, "13800000023");
        String first = token(app);
        AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        account.findViewById(R.id.btn_sign_out).performClick();
        TestSession.waitUntil(account::isFinishing);
        // Signing out finishes the screen with RESEXIT, and the old token must then be refused.
        assertEquals(BaseApplication.RESEXIT, shadowOf(account).getResultCode());
        assertRejected(first);

        TestSession.signIn(app, "13800000023");
        String second = token(app);
        AccountManagementActivity next = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        next.findViewById(R.id.ll_log_off).performClick();
        Intent logOffIntent = shadowOf(next).getNextStartedActivity();
        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class, logOffIntent).setup().get();
        // The check box is ticked before the confirm button is pressed.
        logOff.findViewById(R.id.check_box).performClick();
        logOff.findViewById(R.id.btn_open).performClick();
        TestSession.waitUntil(logOff::isFinishing);
        // The log-off screen's result is forwarded by hand; the account screen must then finish
        // with RESEXIT too.
        shadowOf(next).receiveResult(logOffIntent, shadowOf(logOff).getResultCode(), shadowOf(logOff).getResultIntent());
        assertTrue(next.isFinishing());
        assertEquals(BaseApplication.RESEXIT, shadowOf(next).getResultCode());
        assertRejected(second);
    }

    /**
     * Passes only if the call throws an IOException mentioning 401. A success fails the test, and
     * any other IOException fails the assertion.
     */
    private static void assertRejected(String token) {
        try {
            TestSession.call("GET", "system-userInfo/user/getUserInfo", null, token);
            fail("token still valid");
        } catch (IOException e) {
            assertTrue(e.getMessage().contains("401"));
        }
    }
}
