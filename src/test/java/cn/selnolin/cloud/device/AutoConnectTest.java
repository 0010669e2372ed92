/*
 * Binds a pen on the server for a freshly signed-in user, puts a matching pen in range, opens the
 * home screen and waits for the app to connect it, announce it with a toast and keep its PIN.
 */
package cn.selnolin.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.stub.pen.DwPen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Job 3: with the home screen up, the app finds the user's bound pen nearby and connects it. */
@RunWith(CloudTestRunner.class)
public class AutoConnectTest {

    @After
    public void closePhone() throws Exception {
        Phone.close();
    }

    @Test
    public void boundPenNearbyIsConnectedWithItsPin() throws Exception {
        Application app = Phone.ready("13500000011");
        Phone.bindOnServer(app, "02:00:0A:51:7F:C4", "DW_Note_B2", "4711");
        // The pen's address is the bound MAC with its six bytes reversed; the test expects the app
        // to match the two.
        DwPen pen = new DwPen("DW_Note_B2", "C4:7F:51:0A:00:02", "4711");
        pen.placeInRange();

        Phone.home();
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null);
        assertTrue(pen.isConnected());
        assertEquals("DW_Note_B2", DeviceUtils.getConnectDevice().getName());
        TestSession.waitUntil(() -> app.getString(R.string.device_tips_connected).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4711", DeviceUtils.getPin(app));
    }
}
