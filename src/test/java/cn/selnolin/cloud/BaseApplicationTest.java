/*
 * Tests two static helpers of BaseApplication. reverseMac reverses the order of the
 * colon-separated pairs. createPath returns a folder under getFilesDir(), creating it, with
 * exactly one trailing slash.
 */
package cn.selnolin.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app-wide rules the pen and file jobs rest on. */
@RunWith(CloudTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void reverseMacSwapsTheByteOrderBothWays() {
        assertEquals("FF:EE:DD:CC:BB:AA", BaseApplication.reverseMac("AA:BB:CC:DD:EE:FF"));
        // The round trip also shows that lowercase letters come back unchanged.
        assertEquals("01:23:45:67:89:ab", BaseApplication.reverseMac(BaseApplication.reverseMac("01:23:45:67:89:ab")));
    }

    @Test
    public void createPathMakesTheFolderUnderFiles() {
        Application app = RuntimeEnvironment.getApplication();
        String path = BaseApplication.createPath(app, "head");
        assertEquals(app.getFilesDir().getAbsolutePath() + "/head/", path);
        assertTrue(new File(path).isDirectory());
        String nested = BaseApplication.createPath(app, "apk/old/");
        // A nested argument that ends in "/" creates both levels, and the slash is not doubled.
        assertEquals(app.getFilesDir().getAbsolutePath() + "/apk/old/", nested);
        assertTrue(new File(nested).isDirectory());
    }
}
