/*
 * Sets up an update that is already on disk: a fake package in the app's apk/ path, named for
 * version 9.9.8. It announces that version through system properties, binds a real UpLoadService
 * and opens MainActivity. The CustomUpdateDialog that appears must, on its button, start the
 * system installer on a content Uri that reads back the saved bytes.
 */
package cn.selnolin.cloud.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import cn.selnolin.cloud.BaseApplication;
import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.note.ExportPages;
import cn.selnolin.cloud.service.UpLoadService;
import cn.selnolin.cloud.view.CustomUpdateDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An update already downloaded is offered for install at once, and installs through the system installer. */
@RunWith(CloudTestRunner.class)
public class UpdateInstallTest {

    @Test
    public void downloadedUpdateOpensTheInstallerOnTheSavedPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExportPages.signIn(app, "13400000401");
        app.getSharedPreferences("guide", 0).edit().putBoolean("isFirstStart", false).commit();
        byte[] content = "PK-downloaded-update".getBytes();
        // The name uses the same 9.9.8 as cloud.update.name below, so the saved file matches the
        // announced update.
        File saved = new File(BaseApplication.createPath(app, "apk/"), "ugee.9.9.8.apk");
        Files.write(saved.toPath(), content);
        System.setProperty("cloud.update.version", "998");
        System.setProperty("cloud.update.name", "9.9.8");
        try {
            UpLoadService service = Robolectric.buildService(UpLoadService.class).create().get();
            // Registering the binder from this instance's onBind makes MainActivity's bind reach
            // the service created above.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpLoadService.class),
                    service.onBind(new Intent(app, UpLoadService.class)));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomUpdateDialog);
            Dialog install = ShadowDialog.getLatestDialog();
            assertEquals("\u6700\u65b0\u5b89\u88c5\u5305", ((TextView) install.findViewById(R.id.title)).getText().toString());
            install.findViewById(R.id.btn).performClick();

            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/vnd.android.package-archive", view.getType());
            // The installer needs read access to the content Uri; reading it back proves that it
            // points at the saved file.
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertArrayEquals(content, ExportPages.read(app, view.getData()));
        } finally {
            // Cleared in finally so a failed assertion does not leave the update announced for
            // later tests in the same JVM.
            System.clearProperty("cloud.update.version");
            System.clearProperty("cloud.update.name");
        }
    }
}
