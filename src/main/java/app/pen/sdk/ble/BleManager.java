/*
 * Drives one process-wide connection for DW-protocol pens through execute, connect and
 * ConnectCallback, with retries and a timeout for each attempt. ConnectCallback moves every GATT
 * event onto the main-thread handler. There it ignores the event unless its instance is still
 * gattCallback, the token that close, a disconnect or a new attempt replaces. The session hears of
 * resets, failed connects, discovered services and disconnects. enableNotify and
 * writeCharacteristic look characteristics up on gatt, so they work only once services have been
 * discovered.
 */
package app.pen.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.pen.sdk.connect.PenDeviceSession;
import app.pen.sdk.device.BleDevice;
import app.pen.sdk.error.ConnectionError;
import app.pen.sdk.gatt.BaseGattSession;
import app.pen.sdk.gatt.GattCallback;
import app.pen.sdk.gatt.ResponseCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The BLE side of the DW-protocol pens on android.bluetooth: scans, one GATT connection at a time
 * driven through a session, notifications and writes.
 */
public class BleManager {

    /**
     * The standard client characteristic configuration descriptor.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Eager singleton. Until init runs, bluetoothAdapter and handler are null, so scheduleScan
     * reports Bluetooth as off and execute fails at once.
     */
    private static final BleManager instance = new BleManager();

    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler;
    private boolean autoConnect;
    private int retryCount;
    private long retryInterval;
    private long scanTimeout;
    private int connectTimeout;

    private BluetoothLeScanner scanner;
    /**
     * Also serves as a token: a scan timer stops only the scan it was posted for.
     */
    private ScanCallback scanCallback;

    private BaseGattSession session;
    private BleDevice connectedDevice;
    private BluetoothGatt gatt;
    /**
     * Callback of the current attempt, used as a generation token. Once it is null or replaced by
     * a newer instance, the queued events and connect timeouts of the older connection do nothing.
     */
    private ConnectCallback gattCallback;
    /**
     * Retries used in the current execute. It is reset there and counts only attempts that drop
     * before reaching the connected state.
     */
    private int retries;
    /**
     * Keyed by characteristic UUID. A repeat enableNotify for the same characteristic replaces the
     * earlier callback, and all entries are dropped on disconnect.
     */
    private final Map<UUID, GattCallback> notifyCallbacks = new HashMap<>();
    /**
     * One slot for the pending write's callback; each writeCharacteristic overwrites it.
     */
    private ResponseCallback writeCallback;

    public static BleManager getInstance() {
        return instance;
    }

    private BleManager() {
    }

    public void init(Context context) {
        // The application context is kept so that this long-lived singleton does not hold an
        // Activity.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        handler = new Handler(Looper.getMainLooper());
    }

    public BleManager setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    /**
     * A failed connect is tried again count times, interval milliseconds apart.
     */
    public BleManager setRetryInterval(int count, long interval) {
        this.retryCount = count;
        this.retryInterval = interval;
        return this;
    }

    /**
     * How long a scan runs when scheduleScan is given no time of its own.
     */
    public BleManager setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
        return this;
    }

    public BleManager setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * Starts a BLE scan that reports every sighting to the callback, after telling it whether
     * Bluetooth is on. The scan stops after timeout milliseconds, or the scan timeout when timeout
     * is zero or negative.
     */
    public void scheduleScan(final PenCallback callback, int timeout) {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            callback.onServiceEnabled(false);
            return;
        }
        // Reported before the scanner is fetched. If getBluetoothLeScanner then returns null, the
        // caller has heard true but no scan runs.
        callback.onServiceEnabled(true);
        // Stopping the earlier scan replaces scanCallback, so that scan's pending timer finds a
        // different callback and leaves the new scan running.
        stopScan();
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
                // Every result is passed on unfiltered, including repeat sightings of the same
                // device.
                callback.onBleScan(new BleDevice(result.getDevice(), result.getRssi(), record));
            }
        };
        scanner.startScan(scanCallback);
        final ScanCallback started = scanCallback;
        // Example: scheduleScan(cb, 0) with a scan timeout of 10000 stops after 10 s, and
        // scheduleScan(cb, 5000) after 5 s, unless stopScan or a newer scan replaced this one
        // first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanCallback == started) {
                    stopScan();
                }
            }
        }, timeout > 0 ? timeout : scanTimeout);
    }

    public void stopScan() {
        if (scanner != null && scanCallback != null) {
            try {
                // Guarded because stopping can throw, for example once the adapter has been
                // switched off; the callback is cleared either way.
                scanner.stopScan(scanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        scanCallback = null;
    }

    /**
     * Connects to the pen at address and runs the session on that connection.
     */
    public void execute(String address, BaseGattSession session) {
        // A bad address is reported with a null device, before any earlier connection is touched.
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            session.onConnectFailed(null, new ConnectionError("cannot connect to " + address));
            return;
        }
        // The previous connection is closed without a report: its callback stops being
        // gattCallback, so the session is not told.
        close();
        this.session = session;
        connectedDevice = new BleDevice(bluetoothAdapter.getRemoteDevice(address), 0, null);
        // Each execute starts with a fresh retry budget.
        retries = 0;
        connect();
    }

    private void connect() {
        // A new callback for every attempt, so the events and timeout of a retried or abandoned
        // attempt are ignored.
        final ConnectCallback callback = new ConnectCallback();
        gattCallback = callback;
        // onReset runs before every attempt, retries included.
        session.onReset();
        // The timeout covers both the link and service discovery, and each retry posts its own.
        // Example: with connectTimeout 10000, a link that comes up at 3 s without
        // onServicesDiscovered by 10 s is closed and reported as a connect timeout.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Neither the link nor the services came up in time.
                if (gattCallback == callback && !callback.discovered) {
                    close();
                    session.onConnectFailed(connectedDevice, new ConnectionError("connect timeout"));
                }
            }
        }, connectTimeout);
        // Stored at once so close can cancel an attempt that has not connected yet.
        gatt = connectedDevice.getDevice().connectGatt(context, autoConnect, callback);
    }

    /**
     * Asks the connected pen for its versions.
     */
    public void requestVersion() {
        // Only a PenDeviceSession can send the request; with any other session, or none, nothing
        // happens.
        if (session instanceof PenDeviceSession) {
            ((PenDeviceSession) session).sendReadRequest(6402);
        }
    }

    /**
     * Switches on the notifications of a characteristic and hands them to the callback.
     */
    public void enableNotify(BleDevice bleDevice, String serviceUuid, String characteristicUuid, GattCallback callback) {
        // A null result covers no connection, services not yet discovered and unknown UUIDs alike.
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onError(new ConnectionError("no characteristic " + characteristicUuid));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // setCharacteristicNotification only routes notifications locally; the pen starts sending
        // them after the descriptor write below.
        if (!gatt.setCharacteristicNotification(characteristic, true) || descriptor == null) {
            callback.onError(new ConnectionError("cannot notify " + characteristicUuid));
            return;
        }
        // Registered before the write so onDescriptorWrite can find it. It is removed again when
        // the stack refuses the write, so no stale entry answers later.
        notifyCallbacks.put(characteristic.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            notifyCallbacks.remove(characteristic.getUuid());
            callback.onError(new ConnectionError("cannot notify " + characteristicUuid));
        }
    }

    public void writeCharacteristic(BleDevice bleDevice, String serviceUuid, String characteristicUuid, byte[] data,
                                    ResponseCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic == null) {
            callback.onError(new ConnectionError("no characteristic " + characteristicUuid));
            return;
        }
        // Set before writing so onCharacteristicWrite finds it. It is cleared when the stack
        // refuses the write, and the error then goes straight to the callback.
        writeCallback = callback;
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            writeCallback = null;
            callback.onError(new ConnectionError("write failed"));
        }
    }

    /**
     * Expects well-formed UUID strings: UUID.fromString throws IllegalArgumentException for
     * others, and it reaches the caller.
     */
    private BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        if (gatt == null) {
            return null;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * Drops the connection; the session hears of it as an active disconnect.
     */
    public void stopDevice() {
        // Acts only on a connection whose callback is still current. The flag lets the session
        // tell this disconnect apart from one caused by the pen.
        if (gatt != null && gattCallback != null) {
            gattCallback.activeDisconnect = true;
            gatt.disconnect();
        }
    }

    /**
     * Closes the connection without reporting it.
     */
    public void close() {
        // Cleared first so events and timers still queued for this connection are ignored. The
        // notify and write callbacks and the session stay until clear.
        gattCallback = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public void release() {
        stopScan();
        close();
    }

    public void clear() {
        // Forgets the session too; execute must set a new one before connect runs again.
        notifyCallbacks.clear();
        writeCallback = null;
        session = null;
    }

    /**
     * Hands the GATT events to the session and the notify/write callbacks on the main thread, where
     * the screens they reach touch their views.
     */
    private class ConnectCallback extends BluetoothGattCallback {
        /**
         * Set once the link comes up. It decides whether a later disconnect goes to the session or
         * to the retry logic.
         */
        private boolean connected;
        /**
         * Set once services are discovered, whatever the status, and this stops the connect
         * timeout from firing.
         */
        private boolean discovered;
        private boolean activeDisconnect;

        @Override
        public void onConnectionStateChange(final BluetoothGatt bluetoothGatt, final int status, final int newState) {
            // GATT callbacks arrive on a binder thread; posting keeps every state change on the
            // main thread and in order.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connectionStateChanged(bluetoothGatt, status, newState);
                }
            });
        }

        private void connectionStateChanged(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (gattCallback != this) {
                return;
            }
            // A connected report with a failed status matches neither branch and changes nothing.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                connected = true;
                gatt = bluetoothGatt;
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The token and gatt are dropped before anyone is told, so later events of this
                // connection are ignored.
                gattCallback = null;
                gatt = null;
                notifyCallbacks.clear();
                // A drop after connecting is never retried. Before connecting, retryCount 2 allows
                // up to three attempts; a third drop closes the GATT and reports connect failed
                // with its status.
                if (connected) {
                    session.onConnectionStateChanged(activeDisconnect, connectedDevice, bluetoothGatt, status);
                } else if (retries < retryCount) {
                    bluetoothGatt.close();
                    retries++;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            connect();
                        }
                    }, retryInterval);
                } else {
                    bluetoothGatt.close();
                    session.onConnectFailed(connectedDevice, new ConnectionError("connect failed, status " + status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt bluetoothGatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gattCallback != ConnectCallback.this) {
                        return;
                    }
                    // The session receives the status and decides whether discovery succeeded.
                    discovered = true;
                    session.onServicesDiscovered(connectedDevice, bluetoothGatt, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Looked up by the descriptor's characteristic, the same UUID key that
                    // enableNotify stored.
                    GattCallback callback = notifyCallbacks.get(descriptor.getCharacteristic().getUuid());
                    if (gattCallback != ConnectCallback.this || callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onReady();
                    } else {
                        callback.onError(new ConnectionError("notify failed, status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            // UUID and value are read on the binder thread before posting, since the
            // characteristic object can hold the next notification's value by the time the
            // runnable runs.
            final UUID uuid = characteristic.getUuid();
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GattCallback callback = notifyCallbacks.get(uuid);
                    if (gattCallback == ConnectCallback.this && callback != null) {
                        callback.onData(value);
                    }
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Read from the single slot, so this is whichever callback the latest
                    // writeCharacteristic set.
                    ResponseCallback callback = writeCallback;
                    if (gattCallback != ConnectCallback.this || callback == null) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Success is always reported with the fixed arguments 1 and 1, plus the
                        // value the characteristic held when the write completed.
                        callback.onResponse(1, 1, value);
                    } else {
                        callback.onError(new ConnectionError("write failed, status " + status));
                    }
                }
            });
        }
    }
}
