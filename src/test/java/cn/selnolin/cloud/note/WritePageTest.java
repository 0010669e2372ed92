/*
 * Helpers sign in, connect a simulated pen, feed it strokes and open the editor for a new page.
 * The two tests use them to write, style, undo, label and save pages, then check both the local
 * database and the server. A pen connection is global and outlives a test within the same JVM, so
 * connectPen first drops any earlier pen. Stroke events go through the device event dispatcher,
 * and the main looper is idled after each batch so that the UI work they post has run before the
 * next step.
 */
package cn.selnolin.cloud.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.device.DeviceEventDispatcher;
import cn.selnolin.cloud.device.DeviceUtils;
import cn.selnolin.cloud.main.MainActivity;
import cn.selnolin.cloud.main.Seed;
import cn.selnolin.cloud.network.RequestManager;
import cn.selnolin.cloud.sql.base.DBDao;
import cn.selnolin.cloud.sql.table.NotePageData;
import cn.selnolin.cloud.sql.table.NotePageInfo;
import cn.selnolin.cloud.sql.table.NotePageInfoUpdate;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.utils.permission.PermissionUtils2;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 3: new pages from the main screen, written with a pen, styled, labelled and saved. */
@RunWith(CloudTestRunner.class)
public class WritePageTest {

    /** Signs in, opens the main screen and connects a pen to it. */
    static MainActivity mainWithPen(String phone, String penAddress) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSession.signIn(app, phone);
        // Permissions are granted before the main screen starts, and Picasso's provider is set up
        // so that image loading has a context under Robolectric.
        shadowOf(app).grantPermissions(PermissionUtils2.getAllPermission());
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        connectPen(penAddress);
        return main;
    }

    /** Leaves no pen connected (one of an earlier test in this JVM goes). */
    public static void noPen() {
        // The disconnect completes asynchronously, so the wait keeps the next connect from seeing
        // the old device.
        if (DeviceUtils.getConnectDevice() != null) {
            UGEEFactory.getInstance().disConnectBle();
            TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() == null);
        }
    }

    /** A DW pen in range, connected the way the device screen connects it. */
    public static void connectPen(String address) {
        Application app = RuntimeEnvironment.getApplication();
        noPen();
        // Bluetooth permissions and an enabled adapter come first; the pen's pin goes to DwPen as
        // text and to connectBlePin as a number.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DwPen pen = new DwPen("DW_Note_A1", address, "2580");
        pen.placeInRange();
        UGEEFactory.getInstance().connectBlePin(pen.address, pen.name, 2580);
        // getMaxX() > 0 means the pen's coordinate range has been reported, not only that the link
        // is up.
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null && DeviceUtils.getConnectDevice().getMaxX() > 0);
    }

    /** One stroke as the pen controller reports it: pen-down points (17), then the lift (0). */
    static void stroke(float x, float y, int points) {
        // Sends points + 1 events: points pen-down ones stepping x by 400, then a lift at the last
        // x. For example, stroke(2000, 3000, 5) sends six events with x from 2000 to 4000, which
        // is where the first test's first six points come from.
        for (int i = 0; i <= points; i++) {
            DeviceEventDispatcher.getInstance().onPenPositionChanged(x + i * 400, y, 3000, i < points ? 17 : 0, 0, 0, System.currentTimeMillis());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the editor for a new page from the main screen's add dialog. */
    static NoteEditActivity3 newPage(MainActivity main) {
        main.findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_note_page).performClick();
        // The add dialog starts the editor for a result, and that intent carries the page as
        // notePageInfo.
        return Robolectric.buildActivity(NoteEditActivity3.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void newPageWrittenStyledUndoneRedoneAndSaved() throws Exception {
        MainActivity main = mainWithPen("13700000003", "C4:7F:51:0A:00:03");
        Application app = RuntimeEnvironment.getApplication();
        NoteEditActivity3 editor = newPage(main);
        // The page's uuid is kept to find its saved points in the database afterwards.
        String uuid = ((NotePageInfo) editor.getIntent().getSerializableExtra("notePageInfo")).getUuid();

        // Points that come while the page still loads are kept and drawn once it is shown.
        stroke(2000, 3000, 5);
        TestSession.waitUntil(editor.writeMatrixView::isUndo);
        editor.findViewById(R.id.iv_pen_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow colours = shadowOf(app).getLatestPopupWindow();
        // The third colour swatch; the check after saving expects PenColorDialog.colors[2] on the
        // later points.
        colours.getContentView().findViewById(R.id.iv_pen_color_3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.iv_pen_width).performClick();
        View widthSheet = shadowOf(app).getLatestPopupWindow().getContentView();
        // An untouched pen is fully opaque.
        assertEquals("透明度：100%", ((TextView) widthSheet.findViewById(R.id.tv_alpha)).getText().toString());
        ((SeekBar) widthSheet.findViewById(R.id.sb_width)).setProgress(5);
        // These send 5 and 3 events, after the first stroke's 6.
        stroke(2000, 9000, 4);
        stroke(2000, 15000, 2);
        // Two strokes undone, one of them redone: the last stays out of the page.
        for (int id : new int[]{R.id.iv_undo, R.id.iv_undo, R.id.iv_redo}) {
            editor.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Redo stays visible because one undone stroke is still waiting to be redone.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_redo).getVisibility());

        // A pending page whose page row is gone, as after deleting it from the home list, is passed over.
        NotePageInfoUpdate gone = new NotePageInfoUpdate();
        // The row gets the signed-in user's id so it sits among this user's pending pages when the
        // editor saves.
        gone.setUserId(RequestManager.getInstance(app).getUserInfo().id + "");
        gone.setUuid("gone");
        new DBDao<>(app, NotePageInfoUpdate.class).addData(gone);
        editor.findViewById(R.id.iv_left).performClick();
        TestSession.waitUntil(editor::isFinishing);
        List<NotePageData> points = new DBDao<>(app, NotePageData.class).getDataByPrams("pid", uuid);
        // Undoing the 3-point and 5-point strokes and redoing the 5-point one leaves 6 + 5 points.
        // Index 10, the last of these, carries the chosen colour and width.
        assertEquals(6 + 5, points.size());
        assertEquals(PenColorDialog.colors[2], points.get(10).getColor());
        assertEquals(5f, points.get(10).getWith(), 0f);
        NotePageInfo saved = new DBDao<>(app, NotePageInfo.class).getDataByPrams("uuid", uuid).get(0);
        // Saving also writes the page's image to a local file.
        assertTrue(new File(saved.getLocalPath()).isFile());
        JsonArray server = Seed.list(app, "0");
        assertEquals(1, server.size());
        // The server's only page has the id stored on the local row.
        assertEquals((long) saved.getId(), server.get(0).getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void backgroundLabelAndNextPageGoWithTheSave() throws Exception {
        MainActivity main = mainWithPen("13700000004", "C4:7F:51:0A:00:04");
        Application app = RuntimeEnvironment.getApplication();
        NoteEditActivity3 editor = newPage(main);
        stroke(2000, 3000, 5);
        TestSession.waitUntil(editor.writeMatrixView::isUndo);

        editor.findViewById(R.id.iv_canvas).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The background list's row 1 is picked; the expected id is taken from index 1 of the
        // server's background list, assuming the same order.
        RecyclerView backgrounds = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_color);
        Seed.row(backgrounds, 1).performClick();
        JsonObject background = Seed.get(app, "system-picture/notePageBackground/getNotePageBackground").getAsJsonArray("data").get(1).getAsJsonObject();

        editor.findViewById(R.id.iv_label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = editor.getSupportFragmentManager().findFragmentByTag("bottom_sheet").getView();
        // A new label named Work is created through the sheet's add dialog. The wait for one row
        // covers its round trip to the server, and the row is then selected before finishing.
        sheet.findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_new_name)).setText("Work");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        RecyclerView labels = sheet.findViewById(R.id.rv_label_list);
        TestSession.waitUntil(() -> labels.getAdapter() != null && labels.getAdapter().getItemCount() == 1);
        Seed.row(labels, 0).performClick();
        sheet.findViewById(R.id.tv_finish).performClick();
        long tag = Seed.get(app, "system-picture/fileTag/getFileTagPageList").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();

        // Starts a further page within the same editor, which gets its own stroke before the save.
        editor.findViewById(R.id.iv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        stroke(3000, 5000, 3);
        TestSession.waitUntil(editor.writeMatrixView::isUndo);
        editor.findViewById(R.id.iv_left).performClick();
        TestSession.waitUntil(editor::isFinishing);

        JsonArray pages = Seed.list(app, "0");
        assertEquals(2, pages.size());
        // Index 1 is checked as the first page written; the background and label chosen on it must
        // arrive with it on the server.
        JsonObject first = pages.get(1).getAsJsonObject();
        assertEquals(background.get("id").getAsString(), first.get("backgroundId").getAsString());
        assertEquals(String.valueOf(tag), first.get("notePageIds").getAsString());
        assertEquals("Work", first.get("notePageTags").getAsString());
    }
}
