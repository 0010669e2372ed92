/*
 * Tests that a USB tablet can be plugged in, read and written with like a pen. `@Config` installs
 * the tablet's shadows of `UsbManager` and `UsbRequest`, so plugging it in reaches the app through
 * the shadowed USB classes. The first test waits for the app to connect and write its handshake,
 * then writes a stroke file twice. The first write makes the home screen start a note editor; the
 * second draws into that editor before the test leaves it and counts the saved dots. The second
 * test plugs in a tablet with other ids and waits for an error to be heard.
 */
package cn.selnolin.cloud.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.note.NoteEditActivity3;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.stub.pen.StandInTablet;
import cn.selnolin.cloud.stub.pen.Strokes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: a USB tablet plugged in is allowed, read and written with like a pen. */
@RunWith(CloudTestRunner.class)
@Config(shadows = {StandInTablet.UsbManagerShadow.class, StandInTablet.UsbRequestShadow.class})
public class UsbTabletTest {

    // Kept in a field so the `@After` method can unplug whatever tablet the test plugged in; it
    // stays null if the test fails before creating one.
    private StandInTablet tablet;

    @After
    public void closePhone() throws Exception {
        if (tablet != null) {
            // The tablet is unplugged before `Phone.close` shuts down the service executors.
            tablet.unplug();
        }
        Phone.close();
    }

    @Test
    public void pluggedTabletIsReadAndItsDotsOpenAndFillAPage() throws Exception {
        Application app = Phone.ready("13500000051");
        MainActivity home = Phone.home();
        tablet = new StandInTablet(2312, 28397, 41798, 8191);
        tablet.plugIn();

        // Both must hold: the app reports a connected device, and the tablet has received a
        // handshake from the app.
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null && tablet.handshake != null);
        assertEquals("DW_Note1", DeviceUtils.getConnectDevice().getName());
        // The handshake must match these bytes exactly.
        assertArrayEquals(new byte[]{2, -80, 4, 0, 0, 0, 0, 0}, tablet.handshake);

        Strokes strokes = Strokes.resource("pen/strokes.txt");
        tablet.write(strokes);
        // `awaitSent` blocks until the tablet has delivered the data. Idling the main looper then
        // runs what the app posted, which starts the editor for a result from the home screen.
        tablet.awaitSent();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult page = shadowOf(home).getNextStartedActivityForResult();
        // The editor is built from the intent the home screen started.
        NoteEditActivity3 editor = Robolectric.buildActivity(NoteEditActivity3.class, page.intent).setup().get();
        tablet.write(strokes);
        tablet.awaitSent();
        // Waits until the editor's `writeMatrixView.isUndo` returns true after the second write.
        TestSession.waitUntil(editor.writeMatrixView::isUndo);

        editor.findViewById(R.id.iv_left).performClick();
        TestSession.waitUntil(editor::isFinishing);
        // The page's uuid, read from the `NotePageInfo` in the editor's intent, is the "pid" value
        // that the saved dots are queried by.
        String uuid = ((NotePageInfo) page.intent.getSerializableExtra("notePageInfo")).getUuid();
        // Every dot of every stroke, and the point the upload adds to close the page.
        TestSession.waitUntil(() -> new DBDao<>(app, NotePageData.class).getDataByPrams("pid", uuid).size() > 0);
        // Worked example: a file of 3 strokes with 10 dots each expects 30 + 3 + 1 = 34 rows.
        assertEquals(strokes.points() + strokes.strokes.size() + 1, new DBDao<>(app, NotePageData.class).getDataByPrams("pid", uuid).size());
    }

    /** A tablet whose endpoints the app does not know (an unlisted product id) is reported, not read. */
    @Test
    public void tabletThatCannotBeReadIsReportedAsAnError() throws Exception {
        Phone.ready("13500000052");
        Phone.home();
        PenRulesTest.Heard heard = new PenRulesTest.Heard();
        tablet = new StandInTablet(2327, 20939, 13119, 2047);
        tablet.plugIn();
        // Polls until the app has reported at least one error; only the first one is checked.
        TestSession.waitUntil(() -> !heard.errors.isEmpty());
        assertEquals("无法连接到USB设备！", heard.errors.get(0));
    }
}
