package cn.selnolin.cloud.stub.pen;

import android.bluetooth.BluetoothGattService;

import app.pen.sdk.ble.GattUuids;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for a DW-protocol pen (a name with "DW"), speaking what the app's code sends and reads.
 * Its service and characteristics carry the UUIDs the app looks for (app.pen.sdk.ble.GattUuids).
 * Commands are the 10-byte packets of ByteUtil.getReadByte/getWriteByte; every answer echoes
 * bytes 0-3 with the result in byte 4 (1 = done), as PenConnectController.handleReport reads it:
 * 02 0F 0C PIN (a pen without a PIN takes it, one with a PIN accepts only that one), 02 0F 0D clear
 * the PIN, 80 06 06 versions (ASCII: firmware in bytes 4-7 and 14-20, MCU in 9-13), 02 0F 08 stored
 * bytes, 02 0F 03 clock, 02 0F 05 memory in kilobytes (bytes 4-7 little-endian), 02 0F 09 send the
 * stored strokes then the end report (byte sum of what was sent, bytes 4-7 big-endian),
 * 02 0F 0A delete them, 02 B4 03 light (byte 3 on/off), 02 0F 02 motor (byte 4 on/off). After a
 * good PIN it reports its battery (02 F2 .. battery, charging). Dots are 15-byte 03 records: flag
 * in byte 1 (A1 pen on paper, A0 lifted, 02 0F an empty code that starts a new page), x, y and
 * pressure little-endian in bytes 2-7, byte 10 set for stored dots. All writes and notifications
 * use one characteristic while the UUIDs are all the same.
 */
public class DwPen extends StandInPen {

    /** The pen's range, as the app sets it after the PIN. */
    public static final int MAX_X = 28397;
    public static final int MAX_Y = 41798;
    public static final int MAX_PRESSURE = 8191;

    public volatile String pin;
    public volatile int battery = 76;
    public volatile boolean charging;
    public volatile boolean light;
    public volatile boolean motor;
    /** The commands the pen got from the app, as their first three bytes in hex ("020F0C"). */
    public final List<String> heard = Collections.synchronizedList(new ArrayList<>());
    /** The records kept in the pen's memory (offline writing). */
    private final List<byte[]> stored = Collections.synchronizedList(new ArrayList<>());

    public DwPen(String name, String address, String pin) {
        super(name, address);
        this.pin = pin == null ? "" : pin;
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(GattUuids.MAIN_SERVICE, GattUuids.MAIN_NOTIFY, GattUuids.MAIN_DATA, GattUuids.MAIN_WRITE));
        return services;
    }

    /** Writing while the pen is away from the phone: the dots are kept in its memory. */
    public void writeOffline(Strokes strokes) {
        int page = 0;
        for (Strokes.Stroke s : strokes.strokes) {
            if (s.page != page) {
                page = s.page;
                stored.add(new byte[]{3, 2, 15, 0, 0, (byte) page, 0, 0, 0, 0, 1, 0, 0, 0, 0});
            }
            stored.addAll(records(s, true));
        }
    }

    /** Writing on paper while connected: the dots go to the app as they are made. */
    public void write(Strokes strokes) {
        for (Strokes.Stroke s : strokes.strokes) {
            for (byte[] r : records(s, false)) {
                radio.execute(() -> notify(GattUuids.MAIN_NOTIFY, r));
            }
        }
    }

    public int storedRecords() {
        return stored.size();
    }

    /** Memory in use, in kilobytes (rounded up). */
    public int memoryKb() {
        return (stored.size() * 15 + 1023) / 1024;
    }

    private static List<byte[]> records(Strokes.Stroke s, boolean offline) {
        List<byte[]> out = new ArrayList<>();
        float[] last = null;
        for (float[] p : s.points) {
            out.add(record(0xA1, p[0], p[1], p[2], offline));
            last = p;
        }
        out.add(record(0xA0, last[0], last[1], 0, offline));
        return out;
    }

    private static byte[] record(int flag, float fx, float fy, float fp, boolean offline) {
        int x = Math.round(fx * MAX_X);
        int y = Math.round(fy * MAX_Y);
        int p = Math.round(fp * MAX_PRESSURE);
        return new byte[]{3, (byte) flag, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8),
                (byte) p, (byte) (p >> 8), 0, 0, (byte) (offline ? 1 : 0), 0, 0, 0, 0};
    }

    @Override
    protected void onWrite(UUID characteristic, byte[] c) {
        if (c.length < 10) {
            return;
        }
        heard.add(String.format("%02X%02X%02X", c[0], c[1], c[2]));
        if (c[0] == 2 && c[1] == 15) {
            switch (c[2]) {
                case 0x0C: {
                    String given = "" + c[4] + c[5] + c[6] + c[7];
                    boolean ok = pin.isEmpty() || pin.equals(given);
                    if (ok) {
                        pin = given;
                    }
                    answer(c, ok ? 1 : 0);
                    if (ok) {
                        notify(GattUuids.MAIN_NOTIFY, new byte[]{2, (byte) 0xF2, 0, (byte) battery, (byte) (charging ? 1 : 0), 0, 0, 0, 0, 0});
                    }
                    break;
                }
                case 0x0D:
                    pin = "";
                    answer(c, 1);
                    break;
                case 0x08:
                    answer(c, stored.size() * 15);
                    break;
                case 0x03:
                    answer(c, 1);
                    break;
                case 0x05:
                    answer(c, memoryKb());
                    break;
                case 0x09:
                    sendStored();
                    break;
                case 0x0A:
                    stored.clear();
                    answer(c, 1);
                    break;
                case 0x02:
                    motor = c[4] == 1;
                    answer(c, 1);
                    break;
                default:
                    break;
            }
        } else if (c[0] == 2 && c[1] == (byte) 0xB4 && c[2] == 3) {
            light = c[3] == 1;
            answer(c, 1);
        } else if (c[0] == (byte) 0x80 && c[1] == 6 && c[2] == 6) {
            byte[] v = new byte[21];
            System.arraycopy(c, 0, v, 0, 4);
            System.arraycopy("V1.2".getBytes(), 0, v, 4, 4);
            System.arraycopy("3.1.0".getBytes(), 0, v, 9, 5);
            System.arraycopy("-240601".getBytes(), 0, v, 14, 7);
            notify(GattUuids.MAIN_NOTIFY, v);
        }
    }

    /** Bytes 0-3 of the command, the value little-endian in bytes 4-7. */
    private void answer(byte[] command, int value) {
        notify(GattUuids.MAIN_NOTIFY, new byte[]{command[0], command[1], command[2], command[3],
                (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24), 0, 0});
    }

    /** The stored records, about 500 a second as over the air, then the end report. */
    private void sendStored() {
        long sum = 0;
        for (byte[] r : new ArrayList<>(stored)) {
            for (byte b : r) {
                sum += b & 0xFF;
            }
            notify(GattUuids.MAIN_NOTIFY, r);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                return;
            }
        }
        notify(GattUuids.MAIN_NOTIFY, new byte[]{2, 15, 9, 0, (byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum, 0, 0});
    }
}
