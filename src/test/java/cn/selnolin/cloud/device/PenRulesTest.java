package cn.selnolin.cloud.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.selnolin.cloud.CloudTestRunner;
import cn.selnolin.cloud.R;
import cn.selnolin.cloud.TestSession;
import cn.selnolin.cloud.stub.pen.DwPen;
import cn.selnolin.cloud.stub.pen.SmartPen;
import cn.selnolin.cloud.stub.pen.Strokes;
import cn.selnolin.cloud.view.OfflineCustomDialog;
import cn.selnolin.support.base.UGEEFactory;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the pen jobs rest on: the PIN handshake, dot packets, the offline transfer. */
@RunWith(CloudTestRunner.class)
public class PenRulesTest {

    /** What the app's pen events say, as a screen hears them through DeviceEventDispatcher. */
    static class Heard extends DeviceEventHandler {
        final List<float[]> live = new ArrayList<>();
        final List<float[]> offline = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        volatile boolean finished;

        Heard() {
            DeviceEventDispatcher.getInstance().addHandler(this);
        }

        @Override
        public void onPenPositionChanged(float x, float y, float p, int type, int page, int book, long time) {
            live.add(new float[]{x, y, p, type});
        }

        @Override
        public void onPenOfflinePositionChanged(float x, float y, float p, int type, int page, int book, long time) {
            offline.add(new float[]{x, y, p, type, page});
        }

        @Override
        public void onPenServiceError(String s) {
            errors.add(s);
        }

        @Override
        public void onFinishedOfflineState(boolean b) {
            finished = b;
        }
    }

    @After
    public void closePhone() throws Exception {
        Phone.close();
    }

    /** A pen with a PIN the server doesn't know asks for it; a wrong PIN is refused, the right one connects in PIN mode. */
    @Test
    public void pinHandshake() throws Exception {
        Application app = Phone.ready("13500000061");
        DwPen pen = new DwPen("DW_Note_F6", "C4:7F:51:0A:00:06", "1357");
        pen.placeInRange();
        DeviceManageActivity2 screen = Phone.deviceScreen(Phone.home());
        RecyclerView scanned = screen.findViewById(R.id.rlv);
        TestSession.waitUntil(() -> scanned.getAdapter().getItemCount() == 1);

        connectWithPin(screen, "1111");
        TestSession.waitUntil(() -> app.getString(R.string.device_pin_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DeviceUtils.getConnectDevice());
        assertFalse(pen.isConnected());

        // The app takes a new connect 2 s after the last (ByteUtil.canClick, on the wall clock).
        Thread.sleep(2100);
        connectWithPin(screen, "1357");
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null);
        assertTrue(DeviceUtils.getPinModel(app));
        assertEquals("1357", pen.pin);
        assertEquals(0, Phone.serverDevices(app).size());
    }

    private static void connectWithPin(DeviceManageActivity2 screen, String pin) {
        RecyclerView scanned = screen.findViewById(R.id.rlv);
        scanned.getChildAt(0).performClick();
        screen.findViewById(R.id.tv_connect).performClick();
        TestSession.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        InputPINActivity input = Robolectric.buildActivity(InputPINActivity.class, ask.intent).setup().get();
        ((EditText) ((ViewGroup) input.findViewById(R.id.vciv_code)).getChildAt(1)).setText(pin);
        assertTrue(input.isFinishing());
        shadowOf(screen).receiveResult(ask.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    /**
     * DW records become positions in the pen's units, pressure steps at most 400 a dot, and in
     * landscape a portrait pen's positions are turned.
     */
    @Test
    public void dotPacketsBecomePositions() throws Exception {
        Application app = Phone.ready("13500000062");
        DwPen pen = new DwPen("DW_Note_G7", "C4:7F:51:0A:00:07", "2222");
        Phone.connectBound(app, pen, "07:00:0A:51:7F:C4");
        Heard heard = new Heard();
        Strokes strokes = Strokes.resource("pen/strokes.txt");

        pen.write(strokes);
        TestSession.waitUntil(() -> heard.live.size() == strokes.points() + strokes.strokes.size());
        assertArrayEquals(new float[]{5679, 8360, 2457, 17}, heard.live.get(0), 0);
        assertArrayEquals(new float[]{6247, 8778, 2857, 17}, heard.live.get(1), 0);
        assertArrayEquals(new float[]{7951, 10032, 0, 16}, heard.live.get(5), 0);

        RuntimeEnvironment.setQualifiers("+land");
        heard.live.clear();
        pen.write(strokes);
        TestSession.waitUntil(() -> heard.live.size() == strokes.points() + strokes.strokes.size());
        // The last stroke ended at 3686: the first dot's 2457 comes as 3686 - 400.
        assertArrayEquals(new float[]{8360, DwPen.MAX_X - 5679, 3286, 17}, heard.live.get(0), 0);
    }

    /**
     * Importing: the start marks a page, the pen's stored records come as offline positions with a
     * mark at each new page, and its end report closes the import with a checksum the app's agrees with.
     */
    @Test
    public void offlineTransferStartPagesAndEnd() throws Exception {
        Application app = Phone.ready("13500000063");
        DwPen pen = new DwPen("DW_Note_H8", "C4:7F:51:0A:00:08", "3333");
        Strokes strokes = Strokes.resource("pen/strokes.txt");
        pen.writeOffline(strokes);
        Phone.connectBound(app, pen, "08:00:0A:51:7F:C4").pause();
        Heard heard = new Heard();

        UGEEFactory.getInstance().getOfflineData();
        TestSession.waitUntil(() -> heard.finished);
        assertEquals(strokes.points() + strokes.strokes.size() + 2, heard.offline.size());
        assertArrayEquals(new float[]{-1, -1, 0, 0, 0}, heard.offline.get(0), 0);
        assertArrayEquals(new float[]{5679, 8360, 2457, 17, 0}, heard.offline.get(1), 0);
        assertArrayEquals(new float[]{-1, -1, 0, 0, 1}, heard.offline.get(12), 0);
        assertArrayEquals(new float[]{14199, 20899, 3286, 17, 0}, heard.offline.get(13), 0);
        String[] sums = heard.errors.get(heard.errors.size() - 1).split("\n");
        assertEquals(sums[0].replaceAll("\\D", ""), sums[1].replaceAll("\\D", ""));
    }

    /** A pen lost in the middle of an import (the link drops, state 100): the progress dialog closes. */
    @Test
    public void penLostDuringImport() throws Exception {
        Application app = Phone.ready("13500000064");
        DwPen pen = new DwPen("DW_Note_I9", "C4:7F:51:0A:00:09", "4444");
        for (int i = 0; i < 60; i++) {
            pen.writeOffline(Strokes.resource("pen/strokes.txt"));
        }
        Phone.connectBound(app, pen, "09:00:0A:51:7F:C4");
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof OfflineCustomDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        TestSession.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DevLoadDialog);
        pen.leaveRange();
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() == null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A bound SmartPen is connected without a PIN, whatever follows "SmartPen" in its name; its
     * records become positions in code units with their fraction; the stroke ends lifted.
     */
    @Test
    public void boundSmartPenConnectsAndItsPacketsBecomePositions() throws Exception {
        Application app = Phone.ready("13500000065");
        JsonObject bound = new JsonObject();
        bound.addProperty("deviceMac", "24:11:00:CB:0B:D8");
        bound.addProperty("deviceStyle", "tql");
        bound.addProperty("deviceName", "SmartPen_A1");
        TestSession.call("POST", "system-userInfo/userDevice/addUserDevice", bound, Phone.token(app));
        SmartPen pen = new SmartPen("SmartPen_A1", "D8:0B:CB:00:11:24");
        pen.placeInRange();
        Phone.home();
        TestSession.waitUntil(() -> DeviceUtils.getConnectDevice() != null);
        assertTrue(pen.isConnected());
        Heard heard = new Heard();

        pen.write(Strokes.resource("pen/strokes.txt"));
        TestSession.waitUntil(() -> heard.live.size() > 0 && heard.live.get(heard.live.size() - 1)[0] > 40);
        // 0.2 of 96 and 138 code units, to 1/128, given in hundredths: 19 + 25/128 -> 19.19.
        assertArrayEquals(new float[]{19.19f, 27.59f}, new float[]{heard.live.get(0)[0], heard.live.get(0)[1]}, 0.001f);
        assertEquals(16, heard.live.get(5)[3], 0);
    }
}
