package cn.selnolin.cloud.stub.pen;

import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a SmartPen (a name with "SmartPen", driven by app.pen.agent.PenCommAgent). It offers
 * the three notifying characteristics the agent switches on, under their services: f101 command
 * replies, fff1 live strokes, f202 offline data. The tree leaves the SmartPen command bytes and the
 * service/characteristic the agent writes to empty (""), so no command of the app reaches a pen and
 * this one answers none. What a pen sends unasked are its live strokes: 10-byte records as
 * PenData.split reads them, per stroke an FE 01 position (book, page and the start point, in code
 * units with 1/128 fractions), an FE 02 pen-down (force, counter, time in seconds), one FC move per
 * point (offset from the start point, force) and an FC with zero force for the pen-up.
 */
public class SmartPen extends StandInPen {

    public static final UUID STROKES = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /** The page in code units, as the app sets it on connecting (x 96, y 138); full force. */
    public static final int MAX_X = 96;
    public static final int MAX_Y = 138;
    public static final int MAX_FORCE = 1023;

    /** The notebook printed on the paper the pen writes on (0: plain paper). */
    public volatile int book;
    private int counter;

    public SmartPen(String name, String address) {
        super(name, address);
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(UUID.fromString("0000f100-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000f101-0000-1000-8000-00805f9b34fb")));
        services.add(service(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), STROKES));
        services.add(service(UUID.fromString("0000f200-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000f202-0000-1000-8000-00805f9b34fb")));
        return services;
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] bytes) {
        // No command reaches this pen (see above).
    }

    /** Writing on paper while connected: the records go to the app as they are made. */
    public void write(Strokes strokes) {
        for (Strokes.Stroke s : strokes.strokes) {
            for (byte[] r : records(s)) {
                radio.execute(() -> notify(STROKES, r));
            }
        }
    }

    private List<byte[]> records(Strokes.Stroke s) {
        List<byte[]> out = new ArrayList<>();
        float[] first = s.points.get(0);
        int x0 = (int) (first[0] * MAX_X * 128);
        int y0 = (int) (first[1] * MAX_Y * 128);
        int ax = x0 >> 7;
        int ay = y0 >> 7;
        int page = s.page;
        int gxBid = book % 32;
        int gyBid = book / 32;
        int gxPid = page % 16;
        int gyPid = page / 16;
        out.add(new byte[]{(byte) 0xFE, 0x01, (byte) 0xA0,
                (byte) ((gxBid >> 3) & 0x03),
                (byte) (((gxBid & 0x07) << 5) | ((gxPid & 0x0F) << 1) | ((ax >> 8) & 0x01)),
                (byte) ax,
                (byte) ((x0 & 0x7F) << 1),
                (byte) ((gyBid >> 1) & 0x0F),
                (byte) (((gyBid & 1) << 7) | ((gyPid & 0x0F) << 3) | ((ay >> 6) & 0x07)),
                (byte) (((ay & 0x3F) << 2) | (((y0 & 0x7F) >> 5) & 0x03))});
        long seconds = System.currentTimeMillis() / 1000;
        int force = (int) (first[2] * MAX_FORCE);
        out.add(new byte[]{(byte) 0xFE, 0x02,
                (byte) ((y0 & 0x1F) << 3),
                (byte) ((force >> 8) & 0x03),
                (byte) force,
                (byte) counter++,
                (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24)});
        for (float[] p : s.points) {
            out.add(move((int) (p[0] * MAX_X * 128), (int) (p[1] * MAX_Y * 128), ax, ay, (int) (p[2] * MAX_FORCE)));
        }
        float[] last = s.points.get(s.points.size() - 1);
        out.add(move((int) (last[0] * MAX_X * 128), (int) (last[1] * MAX_Y * 128), ax, ay, 0));
        return out;
    }

    /** An FC move 10 ms after the last: position as an offset from the stroke's start point. */
    private byte[] move(int x, int y, int ax, int ay, int force) {
        int dx = (x >> 7) - ax;
        int dy = (y >> 7) - ay;
        int mx = Math.abs(dx);
        int my = Math.abs(dy);
        int fx = x & 0x7F;
        int fy = y & 0x7F;
        return new byte[]{(byte) 0xFC, 10,
                (byte) (0xA0 | (dx >= 0 ? 0x04 : 0) | ((mx >> 6) & 0x03)),
                (byte) (((mx & 0x3F) << 2) | ((fx >> 5) & 0x03)),
                (byte) (((fx & 0x1F) << 3) | (dy >= 0 ? 0x04 : 0) | ((my >> 6) & 0x03)),
                (byte) (((my & 0x3F) << 2) | ((fy >> 5) & 0x03)),
                (byte) ((fy & 0x1F) << 3),
                (byte) ((force >> 8) & 0x03),
                (byte) force,
                (byte) counter++};
    }
}
