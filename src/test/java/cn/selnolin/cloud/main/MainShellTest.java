/*
 * Robolectric tests of MainActivity's shell. They cover switching between the home and me tab
 * fragments, the + button's AddDialog, and the update flow. In that flow a newer version is
 * offered, the package is downloaded into app storage, and an install intent is started. start
 * prepares a signed-in user past the guide, with a bound upload service, and must be called before
 * any check. The update test feeds version data through JVM system properties and clears them in
 * finally, because they are process-wide.
 */
package cn.selnolin.cloud.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.view.AddDialog;
import cn.selnolin.cloud.service.UpLoadService;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.cloud.view.CustomUpdateDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: the main shell's tabs, the + button, and the update check, download and install prompt. */
@RunWith(CloudTestRunner.class)
public class MainShellTest {

    /** A signed-in user past the home guide, with the upload service the main screen binds. */
    public static MainActivity start(Application app, String phone) throws Exception {
        TestSession.signIn(app, phone);
        // Marks the guide as done, so the main screen starts without it.
        app.getSharedPreferences("guide", 0).edit().putBoolean("isFirstStart", false).commit();
        UpLoadService service = Robolectric.buildService(UpLoadService.class).create().get();
        // Registers the service's binder for its component, so MainActivity's bindService call
        // receives this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class),
                service.onBind(new Intent(app, UpLoadService.class)));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean shown(MainActivity main, String tag) {
        // Fragment transactions from a tab click run on the main looper, so it is idled before the
        // fragment is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A tab counts as shown only when its fragment exists, is added and is not hidden.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    @Test
    public void tabsSwitchAndThePlusButtonOpensTheAddDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionUtils2.getAllPermission());
        MainActivity main = start(app, "13800000091");
        assertTrue(shown(main, "home"));
        main.findViewById(R.id.btn_me).performClick();
        assertTrue(shown(main, "me") && !shown(main, "home"));
        main.findViewById(R.id.btn_home).performClick();
        assertTrue(shown(main, "home") && !shown(main, "me"));

        main.findViewById(R.id.iv_add_img).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        assertTrue(add instanceof AddDialog && add.isShowing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstallPrompted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = File.createTempFile("cloud-update", ".apk");
        byte[] content = "PK-update-package".getBytes();
        Files.write(apk.toPath(), content);
        // The temp file stands for the downloaded package, and the version is set higher than the
        // app's own.
        System.setProperty("cloud.update.version", "999");
        System.setProperty("cloud.update.name", "9.9.9");
        System.setProperty("cloud.update.apk", apk.getAbsolutePath());
        try {
            MainActivity main = start(app, "13800000092");
            // The offer dialog appears asynchronously after the main screen starts.
            TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomUpdateDialog);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本", ((TextView) offer.findViewById(R.id.title)).getText().toString());
            offer.findViewById(R.id.btn).performClick();

            // Pressing the button downloads the package; the test waits until a different dialog
            // replaces the offer.
            TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() != offer);
            assertFalse(offer.isShowing());
            Dialog install = ShadowDialog.getLatestDialog();
            assertEquals("最新安装包", ((TextView) install.findViewById(R.id.title)).getText().toString());
            // The saved file's name carries the version name "9.9.9" set above, and its bytes must
            // equal the temp file's.
            File saved = new File(app.getFilesDir(), "apk/ugee.9.9.9.apk");
            assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
            install.findViewById(R.id.btn).performClick();
            // The install button starts an ACTION_VIEW intent typed as an Android package archive.
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/vnd.android.package-archive", view.getType());
        } finally {
            System.clearProperty("cloud.update.version");
            System.clearProperty("cloud.update.name");
            System.clearProperty("cloud.update.apk");
        }
    }
}
