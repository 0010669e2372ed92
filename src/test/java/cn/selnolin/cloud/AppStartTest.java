/*
 * Checks, in order, that Robolectric created BaseApplication, that the manifest's launch intent
 * names FirstActivity, and that this activity, once set up, contains a view with id icon.
 */
package cn.selnolin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.selnolin.cloud.guide.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app starts as its manifest says: BaseApplication, then the launcher activity. */
@RunWith(CloudTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsThroughTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Only the view's presence is checked, not whether it is visible or what it shows.
        assertTrue(activity.findViewById(R.id.icon) != null);
    }
}
