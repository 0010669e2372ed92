/*
 * Checks that the device screen lists a pen that discovery finds, connects to it and records it on
 * the server. Each test readies a phone with `Phone.ready` and places a pen in range. It then
 * opens the home screen and then the device screen, and waits for the scanned list to hold exactly
 * one row. It taps that row and the connect button, then waits until both the app's connected
 * device and the server's device list show the pen. `Phone.close` runs after each test, so the
 * bound service's executors stop before the next test starts.
 */
package cn.selnolin.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.stub.pen.SmartPen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 1: the device screen lists the pen discovery finds, connects it and binds it on the server. */
@RunWith(CloudTestRunner.class)
public class ScanConnectTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void closePhone() throws Exception {
        Phone.close();
    }

    @Test
    public void dwPenConnectsWithTheServersPinAndIsBound() throws Exception {
        // The first account exists only to bind the pen on the server with a PIN before the
        // connecting account signs in.
        Application app = Phone.ready("13500000002");
        // The pen was bound before by another account, which set its PIN.
        Phone.bindOnServer(app, "01:00:0A:51:7F:C4", "DW_Note_A1", "2580");
        // `app` is reassigned so that later token lookups read the session of the account that
        // connects.
        app = Phone.ready("13500000001");
        // The pen takes its MAC in its own byte order: `C4:7F:51:0A:00:01` reversed byte by byte
        // is `01:00:0A:51:7F:C4`, the form bound on the server above.
        DwPen pen = new DwPen("DW_Note_A1", "C4:7F:51:0A:00:01", "2580");
        pen.placeInRange();
        MainActivity home = Phone.home();
        DeviceManageActivity2 screen = Phone.deviceScreen(home);

        RecyclerView scanned = screen.findViewById(R.id.rlv);
        // Polls until the list holds exactly one row; a second discovered device would keep this
        // waiting.
        TestSession.waitUntil(() -> scanned.getAdapter().getItemCount() == 1);
        // The list shows the MAC reversed, as the server keeps it; the connect reverses it back.
        assertEquals("01:00:0A:51:7F:C4", ((TextView) scanned.getChildAt(0).findViewById(R.id.tv_mac)).getText().toString());
        scanned.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_connect).performClick();

        // The lambda below needs an effectively final local, and `app` was reassigned, so it is
        // copied into `a`.
        Application a = app;
        // The server list is read with the connecting account's token, so a non-empty list means
        // that account now holds the pen.
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null && !Phone.serverDevices(a).isEmpty());
        assertTrue(pen.isConnected());
        assertEquals(screen.getString(R.string.device_un_connect), ((TextView) screen.findViewById(R.id.tv_connect)).getText().toString());
        // Index 0 is used because the connecting account had no pens before this connection.
        JsonObject bound = Phone.serverDevices(app).get(0).getAsJsonObject();
        assertEquals("01:00:0A:51:7F:C4", bound.get("deviceMac").getAsString());
        assertEquals("DW_Note_A1", bound.get("deviceName").getAsString());
        assertEquals("521", bound.get("deviceStyle").getAsString());
        // The PIN set by the first account is the one copied into the new binding.
        assertEquals("2580", bound.get("devicePin").getAsString());
    }

    @Test
    public void smartPenIsAddedOnTheServerThenConnected() throws Exception {
        Application app = Phone.ready("13500000003");
        // Unlike `DwPen`, this pen is built without a PIN.
        SmartPen pen = new SmartPen("SmartPen", "D8:0B:CB:00:11:22");
        pen.placeInRange();
        DeviceManageActivity2 screen = Phone.deviceScreen(Phone.home());

        RecyclerView scanned = screen.findViewById(R.id.rlv);
        TestSession.waitUntil(() -> scanned.getAdapter().getItemCount() == 1);
        scanned.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_connect).performClick();

        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null);
        assertTrue(pen.isConnected());
        assertEquals("SmartPen", DeviceUtils.getConnectDevice().getName());
        JsonArray devices = Phone.serverDevices(app);
        assertEquals(1, devices.size());
        // `D8:0B:CB:00:11:22` reversed byte by byte gives `22:11:00:CB:0B:D8`, the order the
        // server holds.
        assertEquals("22:11:00:CB:0B:D8", devices.get(0).getAsJsonObject().get("deviceMac").getAsString());
        // The style is "tql" here, where the DW pen was bound as "521".
        assertEquals("tql", devices.get(0).getAsJsonObject().get("deviceStyle").getAsString());
    }
}
