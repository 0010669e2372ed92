/*
 * Drives DeviceDetailsActivity over a pen already bound on the server and connected. The first
 * test checks the fields shown, then the light and motor switches, clearing the pen's memory and
 * unbinding, each confirmed both on DeviceUtils' connected device and in the pen's own state; it
 * ends by checking the destroyed screen has left DeviceEventDispatcher. The second test unbinds on
 * the server beforehand, so the app's unbind is refused, and checks the pen gets its PIN back
 * exactly once and stays connected.
 */
package cn.selnolin.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.DeviceDetailsActivity;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.stub.pen.Strokes;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: the connected pen's details, its switches, clearing its memory and unbinding it. */
@RunWith(CloudTestRunner.class)
public class DeviceDetailsTest {

    @After
    public void closePhone() throws Exception {
        Phone.close();
    }

    @Test
    public void detailsSwitchesClearAndUnbind() throws Exception {
        Application app = Phone.ready("13500000021");
        DwPen pen = new DwPen("DW_Note_C3", "C4:7F:51:0A:00:03", "1357");
        // Enough stored for a memory report over 255 kilobytes (two bytes of the four).
        for (int i = 0; i < 1100; i++) {
            pen.writeOffline(Strokes.resource("pen/strokes.txt"));
        }
        // The assertion guards the loop count: fewer copies would leave the report within 255.
        assertTrue(pen.memoryKb() > 255);
        // The home screen is paused and stopped so the details screen starts over it as the front
        // activity.
        Phone.connectBound(app, pen, "03:00:0A:51:7F:C4").pause().stop();
        ActivityController<DeviceDetailsActivity> screen = Robolectric.buildActivity(DeviceDetailsActivity.class).setup();
        DeviceDetailsActivity details = screen.get();

        assertEquals("DW_Note_C3", text(details, R.id.tv_name));
        assertEquals("03:00:0A:51:7F:C4", text(details, R.id.tv_code));
        assertEquals("3.1.0", text(details, R.id.tv_blue_version));
        assertEquals("V1.2-240601", text(details, R.id.tv_firmware_version));
        // The cache field shows the pen's own memory figure with a "kb" suffix.
        assertEquals(pen.memoryKb() + "kb", text(details, R.id.tv_cache));
        assertEquals("1357", text(details, R.id.pin_code));
        assertEquals(R.mipmap.power4, shadowOf(((ImageView) details.findViewById(R.id.power_img)).getDrawable()).getCreatedFromResId());

        // Both switches are clicked before waiting; the wait needs both flags set on the connected
        // device, and the pen must have received both.
        details.findViewById(R.id.dg_sw).performClick();
        details.findViewById(R.id.zd_sw).performClick();
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice().getIsLight() && DeviceUtils.getConnectDevice().getIsMOTOR());
        assertTrue(pen.light && pen.motor);

        details.findViewById(R.id.ll_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // After clearing, the cache field shows a bare "0", without the suffix.
        TestSession.waitUntil(() -> "0".equals(text(details, R.id.tv_cache)));
        assertEquals(0, pen.storedRecords());

        details.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestSession.waitUntil(details::isFinishing);
        // Unbinding clears the pen's PIN, removes the device from the server's list, finishes the
        // screen and drops the connection.
        assertEquals("", pen.pin);
        assertEquals(0, Phone.serverDevices(app).size());
        TestSession.waitUntil(() -> !pen.isConnected() && DeviceUtils.getConnectDevice() == null);
        // Once destroyed, the screen no longer hears the pen.
        screen.pause().stop().destroy();
        assertFalse(((Vector<?>) ReflectionHelpers.getField(DeviceEventDispatcher.getInstance(), "handlers"))
                .contains(ReflectionHelpers.getField(details, "OffLineCallBack")));
    }

    /** The server refuses the unbind (the pen was unbound elsewhere): the pen gets its PIN back. */
    @Test
    public void failedUnbindGivesThePenItsPinBack() throws Exception {
        Application app = Phone.ready("13500000022");
        DwPen pen = new DwPen("DW_Note_J0", "C4:7F:51:0A:00:10", "9753");
        Phone.connectBound(app, pen, "10:00:0A:51:7F:C4").pause().stop();
        JsonObject unbind = new JsonObject();
        unbind.addProperty("deviceMac", "10:00:0A:51:7F:C4");
        // Deleting the binding on the server first makes the app's own unbind fail.
        TestSession.call("POST", "system-userInfo/userDevice/delUserDevice", unbind, Phone.token(app));
        DeviceDetailsActivity details = Robolectric.buildActivity(DeviceDetailsActivity.class).setup().get();

        details.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The PIN is first cleared, then set back to the old value; waiting for each in turn
        // checks both steps happened.
        TestSession.waitUntil(() -> "".equals(pen.pin));
        TestSession.waitUntil(() -> "9753".equals(pen.pin));
        // Once: the restored PIN's report is no reason to unbind (and fail, and restore) again.
        Thread.sleep(1000);
        TestSession.waitUntil(() -> true);
        // The pen's log must hold the first command once and the second twice.
        assertEquals(1, Collections.frequency(pen.heard, "020F0D"));
        assertEquals(2, Collections.frequency(pen.heard, "020F0C"));
        // The refused unbind leaves the screen open and the pen connected.
        assertFalse(details.isFinishing());
        assertTrue(pen.isConnected());
    }

    private static String text(DeviceDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
