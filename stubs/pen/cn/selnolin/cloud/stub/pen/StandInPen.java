package cn.selnolin.cloud.stub.pen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for a Bluetooth pen (a device is not rebuilt): it plays the pen's side where the app's
 * own code meets android.bluetooth under Robolectric's shadows. While in range it is reported to
 * the app's discovery (the system's ACTION_FOUND, which the shadows don't send), accepts a GATT
 * connection to its address, offers its services, hears what the app writes and answers with
 * notifications, as the subclass's protocol says. It works on its own thread, as the platform
 * delivers GATT callbacks off the main thread.
 */
public abstract class StandInPen {

    protected static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final List<StandInPen> inRange = new CopyOnWriteArrayList<>();
    private static ScheduledExecutorService air;

    public final String name;
    public final String address;
    /** The pen's radio: every GATT event and every answer of this pen runs here, in order. */
    protected final ExecutorService radio;
    private Application app;
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;
    private volatile boolean connected;

    protected StandInPen(String name, String address) {
        this.name = name;
        this.address = address;
        radio = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "pen " + name);
            t.setDaemon(true);
            return t;
        });
    }

    /** The services the pen offers; every characteristic gets the client configuration descriptor. */
    protected abstract List<BluetoothGattService> services();

    /** The app wrote bytes to one of the pen's characteristics (runs on the radio). */
    protected abstract void onWrite(UUID characteristic, byte[] bytes);

    protected static BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            if (service.getCharacteristic(c) != null) {
                continue;
            }
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                    BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** Switches the pen on near the phone: discovery reports it and it accepts connections. */
    public void placeInRange() {
        app = RuntimeEnvironment.getApplication();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setGattConnectionInterceptor(this::accept);
        inRange.add(this);
        startAir();
    }

    /** Switches the pen off at once, whatever it was sending: the phone sees the link drop. */
    public void leaveRange() {
        inRange.remove(this);
        boolean linked = connected;
        connected = false;
        radio.execute(() -> {
            if (linked) {
                shadowOf(gatt).notifyDisconnection(address);
            }
        });
    }

    /** Waits until everything the pen was asked to send so far has gone out. */
    public void awaitSent() throws Exception {
        radio.submit(() -> { }).get();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Sends bytes to the app as a notification of the characteristic (on the radio). */
    protected void notify(UUID characteristic, byte[] value) {
        if (!connected) {
            return;
        }
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.setValue(value.clone());
        appCallback.onCharacteristicChanged(gatt, c);
    }

    /** The app's connectGatt reached this pen: take the link and come up. */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new Link(appCallback));
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        radio.execute(() -> {
            connected = true;
            shadow.notifyConnection(address);
        });
    }

    /**
     * Stands between the app's GATT callback and the shadow: the pen hears each write the app
     * makes and the end of the link; everything goes on to the app unchanged.
     */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        Link(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connected = false;
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            byte[] bytes = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            radio.execute(() -> onWrite(uuid, bytes));
            app.onCharacteristicWrite(g, characteristic, status);
        }
    }

    /**
     * The air around the phone: while the app's adapter discovers, the system reports the pens in
     * range (ACTION_FOUND) between the started and finished broadcasts, then the discovery ends.
     */
    private static synchronized void startAir() {
        if (air != null) {
            return;
        }
        air = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pen air");
            t.setDaemon(true);
            return t;
        });
        air.scheduleWithFixedDelay(() -> {
            try {
                Application current = RuntimeEnvironment.getApplication();
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (current == null || adapter == null || !adapter.isDiscovering()) {
                    return;
                }
                current.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
                for (StandInPen pen : inRange) {
                    if (pen.app != current) {
                        continue;
                    }
                    BluetoothDevice device = adapter.getRemoteDevice(pen.address);
                    current.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                            .putExtra(BluetoothDevice.EXTRA_NAME, pen.name)
                            .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
                }
                adapter.cancelDiscovery();
                current.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            } catch (RuntimeException e) {
                // The test's application is being replaced; the next round sees the new one.
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
    }
}
