/*
 * Commands pass through one queue. enqueueCommand adds an Entry, and nextRunnable starts the head
 * when nothing is running. After the command's delayPacket, execute begins the GATT operation and
 * arms a timeout. The matching GATT callback (through complete), a refusal, or the timeout then
 * ends the command in finish or timeoutRunnable, which reports to that entry's callback and posts
 * nextRunnable for the next one. The queue and current are read and changed only while holding the
 * lock on queue, and a disconnect empties both.
 */
package pen.agent.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * A GATT connection that runs queued OtaCommands one at a time. GATT callbacks are moved onto the
 * main looper through handler, where the subclass hooks (onDeviceConnected, onServicesFound,
 * onNotify, onDeviceDisconnected) and the command callbacks run.
 */
public class BleDevice {

    /**
     * The standard Client Characteristic Configuration descriptor; ENABLE_NOTIFY writes
     * ENABLE_NOTIFICATION_VALUE into it.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Counted from the moment execute has started the operation, so a command's delayPacket pause
     * is not part of it.
     */
    private static final long COMMAND_TIMEOUT_MS = 10000L;

    /**
     * Every step that starts or ends a command, and every hook, runs on this main-looper handler.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final BluetoothDevice device;

    /**
     * Null until configure is called; execute then ends each command with "characteristic not
     * found".
     */
    private BluetoothGatt gatt;
    private final LinkedList<Entry> queue = new LinkedList<>();
    /**
     * The entry started and not yet ended; null means idle, which is the only state in which
     * nextRunnable takes a new entry.
     */
    private Entry current;

    /**
     * scanData and rssi are not stored.
     */
    public BleDevice(BluetoothDevice device, byte[] scanData, int rssi) {
        this.device = device;
    }

    /**
     * Opens the GATT connection; services are discovered once it is up.
     */
    public void configure(Context context) {
        // With autoConnect false this is a direct connection attempt.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void onDeviceConnected() {
    }

    /**
     * Waiting commands are dropped without any callback, and so is the running one; a timeout
     * still armed for it later finds current null and does nothing.
     */
    public void onDeviceDisconnected() {
        synchronized (queue) {
            queue.clear();
            current = null;
        }
    }

    public void onServicesFound(List<BluetoothGattService> services) {
    }

    /**
     * onCharacteristicChanged always passes null for extra.
     */
    public void onNotify(byte[] data, UUID characteristic, UUID service, Object extra) {
    }

    /**
     * A start is posted only when idle, because finish posts nextRunnable whenever a command ends.
     * Two enqueues while idle post twice, and the second run returns because current is already
     * set.
     */
    protected void enqueueCommand(OtaCommand.CommandCallback callback, OtaCommand command) {
        synchronized (queue) {
            queue.add(new Entry(callback, command));
            if (current != null) {
                return;
            }
        }
        handler.post(nextRunnable);
    }

    /**
     * current is claimed before the delay, so nothing else starts during it. With delayPacket 20
     * the operation begins 20 ms after this runs.
     */
    private final Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            Entry entry;
            synchronized (queue) {
                if (current != null || queue.isEmpty()) {
                    return;
                }
                entry = queue.poll();
                current = entry;
            }
            if (entry.command.delayPacket > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        execute(entry);
                    }
                }, entry.command.delayPacket);
            } else {
                execute(entry);
            }
        }
    };

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Entry entry;
            synchronized (queue) {
                entry = current;
                current = null;
            }
            if (entry == null) {
                return;
            }
            // A true return puts the same entry back at the head, so it runs again before any
            // other waiting command.
            if (entry.callback.onCommandTimeout(BleDevice.this, entry.command)) {
                synchronized (queue) {
                    queue.addFirst(entry);
                }
            }
            handler.post(nextRunnable);
        }
    };

    /**
     * The service and characteristic are looked up by UUID on every run; when either is missing,
     * or gatt is null, the command fails at once and the queue moves on.
     */
    private void execute(Entry entry) {
        OtaCommand command = entry.command;
        BluetoothGattCharacteristic characteristic = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(command.serviceUuid);
            if (service != null) {
                characteristic = service.getCharacteristic(command.characteristicUuid);
            }
        }
        if (characteristic == null) {
            finish(entry, false, null, "characteristic not found");
            return;
        }
        boolean started;
        switch (command.type) {
            case READ:
                started = gatt.readCharacteristic(characteristic);
                break;
            case WRITE_NO_RESPONSE:
                // The write type is stored on the characteristic object and then used by
                // writeCharacteristic.
                characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                characteristic.setValue(command.data);
                started = gatt.writeCharacteristic(characteristic);
                break;
            case ENABLE_NOTIFY:
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
                // setCharacteristicNotification is called before the descriptor check. A missing
                // 0x2902 descriptor counts as a refusal, and only the descriptor write reaches the
                // pen.
                started = gatt.setCharacteristicNotification(characteristic, true) && descriptor != null;
                if (started) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    started = gatt.writeDescriptor(descriptor);
                }
                break;
            default:
                started = false;
        }
        if (!started) {
            // The message names the type, for example "WRITE_NO_RESPONSE refused".
            finish(entry, false, null, command.type + " refused");
            return;
        }
        // The timeout is armed only once the operation has actually started.
        handler.postDelayed(timeoutRunnable, COMMAND_TIMEOUT_MS);
    }

    /**
     * Ends the running command with the outcome the GATT callback reported.
     */
    private void complete(boolean success, Object result) {
        Entry entry;
        synchronized (queue) {
            entry = current;
        }
        // current is null when the timeout or a disconnect already ended the command, so a late
        // GATT result is dropped. Every failed status gets the same text.
        if (entry != null) {
            handler.removeCallbacks(timeoutRunnable);
            finish(entry, success, result, "gatt status error");
        }
    }

    private void finish(Entry entry, boolean success, Object result, String error) {
        synchronized (queue) {
            // Callbacks run after the lock is released, so they can enqueue further commands. A
            // command enqueued there posts its own start, and the extra posted run returns early.
            if (current == entry) {
                current = null;
            }
        }
        if (success) {
            entry.callback.onCommandResult(this, entry.command, result);
        } else {
            entry.callback.onCommandError(this, entry.command, error);
        }
        handler.post(nextRunnable);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // discoverServices starts only after the hook has returned.
                        onDeviceConnected();
                        g.discoverServices();
                    }
                });
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The BluetoothGatt is closed before the hook runs.
                        g.close();
                        onDeviceDisconnected();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, int status) {
            // When discovery fails nothing is posted, so onServicesFound is not called.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onServicesFound(g.getServices());
                    }
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            // The value is taken when the callback arrives, before the post to the main looper.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    complete(status == BluetoothGatt.GATT_SUCCESS, value);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    complete(status == BluetoothGatt.GATT_SUCCESS, null);
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    complete(status == BluetoothGatt.GATT_SUCCESS, null);
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, final BluetoothGattCharacteristic characteristic) {
            // Notifications go straight to onNotify and never touch current, so they do not end a
            // running command.
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onNotify(value, characteristic.getUuid(), characteristic.getService().getUuid(), null);
                }
            });
        }
    };

    private static final class Entry {
        final OtaCommand.CommandCallback callback;
        final OtaCommand command;

        Entry(OtaCommand.CommandCallback callback, OtaCommand command) {
            this.callback = callback;
            this.command = command;
        }
    }
}
