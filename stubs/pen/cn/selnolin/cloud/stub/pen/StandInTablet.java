package cn.selnolin.cloud.stub.pen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.Executors;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;

/**
 * Stand-in for a USB drawing tablet (a device is not rebuilt): it plays the tablet's side where the
 * app's code meets android.hardware.usb under Robolectric's shadows. Plugging it in adds a device
 * with the given product id (interface 2 holding a bulk IN and a bulk OUT endpoint, as
 * UsbReadThread takes them) and broadcasts the attach; the app's permission request is answered as
 * the system's dialog does when the user allows it; what the app sends (its handshake) is read off
 * the OUT side; dots go in one packet each, as BleConnectPresenter.parseDataWithType reads them:
 * flag in byte 1 (A1 on the surface, A0 lifted), x, y and pressure little-endian in bytes 2-7.
 * A test that uses it adds the two shadows below to its @Config.
 */
public class StandInTablet {

    private static final int PACKET = 16;
    private static volatile StandInTablet plugged;

    public final UsbDevice device;
    private final int maxX;
    private final int maxY;
    private final int maxPressure;
    /** The first command the app sent (its handshake), once read. */
    public volatile byte[] handshake;
    private volatile UsbDeviceConnection connection;
    /** The packets drawn and not yet read by the app. */
    private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
    /** Packets drawn, and reads the app has started (one more than the packets it has handled). */
    private volatile int sent;
    private volatile int reads;
    private final ExecutorService wire = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "tablet");
        t.setDaemon(true);
        return t;
    });
    private boolean draining;
    private volatile Future<?> writing;

    public StandInTablet(int productId, int maxX, int maxY, int maxPressure) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxPressure = maxPressure;
        UsbInterface[] interfaces = new UsbInterface[3];
        for (int i = 0; i < 3; i++) {
            interfaces[i] = new UsbInterface(i, 0, "tablet " + i, UsbConstants.USB_CLASS_HID, 0, 0);
            interfaces[i].setEndpoints(new UsbEndpoint[]{
                    new UsbEndpoint(0x81 + i, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 1),
                    new UsbEndpoint(0x01 + i, UsbConstants.USB_ENDPOINT_XFER_BULK, PACKET, 1)});
        }
        UsbConfiguration configuration = new UsbConfiguration(1, "tablet", 0x80, 50);
        configuration.setInterfaces(interfaces);
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0, productId, 0, 0, 0, "tablet maker",
                "tablet", "1.0", new UsbConfiguration[]{configuration}, "T0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "T0001";
                    }
                });
    }

    /** Plugs the tablet in: the system lists it and tells the app. */
    public void plugIn() {
        plugged = this;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, false);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    public void unplug() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        plugged = null;
    }

    /** Drawing on the tablet: one packet per point, read by the app in turn. */
    public void write(Strokes strokes) {
        writing = wire.submit(() -> {
            for (Strokes.Stroke s : strokes.strokes) {
                float[] last = null;
                for (float[] p : s.points) {
                    send(0xA1, p[0], p[1], p[2]);
                    last = p;
                }
                send(0xA0, last[0], last[1], 0);
            }
        });
    }

    /** Waits until the app has read everything drawn so far (and is reading again). */
    public void awaitSent() throws Exception {
        writing.get();
        while (reads <= sent) {
            Thread.sleep(5);
        }
    }

    private void send(int flag, float fx, float fy, float fp) {
        int x = Math.round(fx * maxX);
        int y = Math.round(fy * maxY);
        int p = Math.round(fp * maxPressure);
        byte[] packet = new byte[PACKET];
        packet[0] = 2;
        packet[1] = (byte) flag;
        packet[2] = (byte) x;
        packet[3] = (byte) (x >> 8);
        packet[4] = (byte) y;
        packet[5] = (byte) (y >> 8);
        packet[6] = (byte) p;
        packet[7] = (byte) (p >> 8);
        sent++;
        packets.add(packet);
    }

    /** Reads what the app sends on the OUT side (its handshake first), so its writes never block. */
    private synchronized void startDraining() {
        if (draining) {
            return;
        }
        draining = true;
        InputStream out = shadowOf(connection).getOutgoingDataStream();
        wire.execute(() -> {
            try {
                byte[] first = new byte[8];
                int n = 0;
                while (n < first.length) {
                    n += Math.max(0, out.read(first, n, first.length - n));
                }
                handshake = first;
                byte[] rest = new byte[PACKET];
                while (out.read(rest) >= 0) {
                    // What follows are the app's bulk transfers after each read; nothing to do.
                }
            } catch (java.io.IOException e) {
                // The app closed the connection.
            }
        });
    }

    /** The system's USB service with the tablet plugged in. */
    @Implements(UsbManager.class)
    public static class UsbManagerShadow extends ShadowUsbManager {

        /** The system's permission dialog, the user allowing. */
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) throws PendingIntent.CanceledException {
            StandInTablet tablet = plugged;
            if (tablet == null || tablet.device != device) {
                return;
            }
            addOrUpdateUsbDevice(device, true);
            pi.send(RuntimeEnvironment.getApplication(), 0, new Intent()
                    .putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        }

        @Override
        @Implementation
        protected UsbDeviceConnection openDevice(UsbDevice device) {
            UsbDeviceConnection c = super.openDevice(device);
            StandInTablet tablet = plugged;
            if (tablet != null && tablet.device == device) {
                tablet.connection = c;
            }
            return c;
        }
    }

    /**
     * A read request as the platform runs it: a queued read waits for the tablet's next packet and
     * fills the buffer from its start (Robolectric's own appends, so a second read into the same
     * buffer overflows, and its pipe wakes a waiting read only once a second); closing an old
     * request (its finalizer does) leaves the connection's current request alone (Robolectric's own
     * detaches whatever request is current).
     */
    @Implements(UsbRequest.class)
    public static class UsbRequestShadow extends ShadowUsbRequest {

        @Override
        @Implementation
        protected void close() {
        }

        @Override
        @Implementation
        protected boolean queue(ByteBuffer buffer, int length) {
            StandInTablet tablet = plugged;
            if (tablet == null || tablet.connection == null) {
                return super.queue(buffer, length);
            }
            tablet.startDraining();
            tablet.reads++;
            try {
                byte[] packet = tablet.packets.take();
                buffer.clear();
                buffer.put(packet, 0, Math.min(length, packet.length));
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
