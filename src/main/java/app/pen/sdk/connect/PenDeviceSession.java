package app.pen.sdk.connect;

import app.pen.connect.DeviceListener;
import app.pen.sdk.gatt.BaseGattSession;
import app.pen.sdk.gatt.CommandCallback;
import app.pen.sdk.gatt.GattCallback;
import app.pen.sdk.gatt.ResponseCallback;
import app.pen.sdk.device.BleDevice;
import app.pen.sdk.error.ConnectionError;
import app.pen.sdk.queue.DataQueue;
import app.pen.sdk.queue.ReadQueueStep;
import app.pen.sdk.queue.ResponseQueueStep;
import app.pen.sdk.queue.WriteQueueStep;
import app.pen.sdk.util.CommandBuilder;
import app.pen.sdk.ble.BleManager;
import app.pen.sdk.ble.GattUuids;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.text.TextUtils;

import cn.selnolin.support.base.UGEEDevice;
import cn.selnolin.support.utils.ByteUtil;

import java.util.UUID;

/**
 * Session for a connected pen device.
 *
 * Picks the GATT service and characteristics after discovery, enables
 * notifications, routes incoming data to the queues and writes commands,
 * retrying failed writes.
 */
public class PenDeviceSession extends BaseGattSession {

    private final DataQueue<byte[]> readQueue;
    private final DataQueue<byte[]> writeQueue;
    private final DeviceListener controller;
    private final String emptyText = "";

    private BleDevice connection;
    private UGEEDevice device;
    private UUID serviceUuid;
    private UUID writeUuid;
    private UUID notifyUuid;
    private UUID readUuid;

    private byte[] pendingWrite;
    private String presetName;
    private String deviceName;

    /** Set when the device name contains the known-device marker. */
    private boolean knownDevice;

    /** Set through setReady; decides whether notifyCallback finishes the handshake directly. */
    private boolean ready;

    private int retryCount;
    private byte[] lastCommand;

    public volatile boolean stopped = false;
    private int state = 0;

    public PenDeviceSession(DeviceListener controller) {
        this.deviceName = "";
        this.controller = controller;
        readQueue = new DataQueue.DataQueueBuilder<byte[]>()
                .add(new ReadQueueStep(controller))
                .add(new ResponseQueueStep(controller))
                .build();
        writeQueue = new DataQueue.DataQueueBuilder<byte[]>()
                .add(new WriteQueueStep(controller))
                .build();
    }

    public void setPresetName(String name) {
        this.presetName = name;
    }

    @Override
    public void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        this.connection = bleDevice;
        String address = gatt.getDevice().getAddress();
        this.deviceName = gatt.getDevice().getName();
        if (TextUtils.isEmpty(this.deviceName)) {
            deviceName = presetName;
        }
        knownDevice = !TextUtils.isEmpty(deviceName) && deviceName.contains("");
        device = new UGEEDevice(deviceName, address, 0);
        controller.setDevice(device);
        if (status != 0) return;

        for (BluetoothGattService s : gatt.getServices()) {
            if (GattUuids.MAIN_SERVICE.toString().equals(s.getUuid().toString())) {
                serviceUuid = GattUuids.MAIN_SERVICE;
                writeUuid = GattUuids.MAIN_NOTIFY;
                readUuid = GattUuids.MAIN_DATA;
                notifyUuid = knownDevice ? GattUuids.MAIN_DATA : GattUuids.MAIN_WRITE;
                break;
            }
            if (GattUuids.BASIC_SERVICE.toString().equals(s.getUuid().toString())) {
                serviceUuid = GattUuids.BASIC_SERVICE;
                notifyUuid = GattUuids.BASIC_WRITE;
                break;
            }
            if (GattUuids.COMMAND_SERVICE.toString().equals(s.getUuid().toString())) {
                serviceUuid = GattUuids.COMMAND_SERVICE;
                notifyUuid = GattUuids.COMMAND_CHARACTERISTIC;
                break;
            }
            if (GattUuids.EXTRA_SERVICE.toString().equals(s.getUuid().toString())) {
                serviceUuid = GattUuids.EXTRA_SERVICE;
                writeUuid = GattUuids.EXTRA_NOTIFY;
                notifyUuid = GattUuids.EXTRA_WRITE;
            }
        }

        try {
            if (serviceUuid.toString().equals(GattUuids.MAIN_SERVICE.toString())) {
                Thread.sleep(200L);
                BleManager.getInstance().enableNotify(bleDevice, serviceUuid.toString(), GattUuids.MAIN_NOTIFY.toString(), notifyCallback);
            } else if (serviceUuid.toString().equals(GattUuids.BASIC_SERVICE.toString())) {
                Thread.sleep(200L);
                BleManager.getInstance().enableNotify(bleDevice, GattUuids.BASIC_SERVICE.toString(), GattUuids.BASIC_NOTIFY.toString(), notifyCallback);
            } else if (serviceUuid.toString().equals(GattUuids.COMMAND_SERVICE.toString())) {
                BleManager.getInstance().enableNotify(bleDevice, GattUuids.COMMAND_SERVICE.toString(), GattUuids.COMMAND_CHARACTERISTIC.toString(), commandCallback);
            } else if (serviceUuid.toString().equals(GattUuids.EXTRA_SERVICE.toString())) {
                BleManager.getInstance().enableNotify(bleDevice, serviceUuid.toString(), GattUuids.EXTRA_NOTIFY.toString(), notifyCallback);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionStateChanged(boolean isActiveDisconnect, BleDevice bleDevice, BluetoothGatt gatt, int status) {
        closeGatt(gatt);
        controller.notifyStateChanged(isActiveDisconnect ? 101 : 100, "");
    }

    /**
     * Callback for the primary notify characteristic.
     *
     * - Pushes each non-empty packet to readQueue.
     * - onReady: for known devices either finishes the handshake (when ready)
     *   or sends the pending write; otherwise, after a short pause, either
     *   reports power settings and status 6, or enables notifications on the
     *   data characteristic with readCallback.
     */
    private final GattCallback notifyCallback = new GattCallback() {
        @Override
        public void onError(ConnectionError e) {
            controller.disconnect();
            controller.notifyStateChanged(100, "");
        }

        @Override
        public void onData(byte[] data) {
            try {
                if (data != null && data.length > 0) {
                    readQueue.push(data);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onReady() {
            UUID uuid = GattUuids.MAIN_DATA;
            if (TextUtils.isEmpty(uuid.toString())) return;
            if (TextUtils.isEmpty(deviceName) || !deviceName.contains("")) {
                try {
                    Thread.sleep(500L);
                    if (deviceName.contains("")) {
                        prepareSession();
                        controller.setDeviceInfo(3800, 5800, 110, false);
                        controller.notifyStateChanged(6, "");
                        return;
                    }
                    BleManager.getInstance().enableNotify(connection, serviceUuid.toString(), uuid.toString(), readCallback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (ready) {
                handleResponse(new byte[]{0, 0, 0, 0, 1});
            } else {
                resendPending();
            }
        }
    };

    /**
     * Callback for the status notifications.
     * Pushes data to writeQueue when data length > 5 bytes.
     */
    private final GattCallback writeCallback = new GattCallback() {
        @Override
        public void onError(ConnectionError e) {
            controller.disconnect();
            controller.notifyStateChanged(100, "");
        }

        @Override
        public void onData(byte[] data) {
            if (data != null && data.length > 5) {
                writeQueue.push(data);
            }
        }

        @Override
        public void onReady() {
            controller.notifyStateChanged(6, "");
        }
    };

    /**
     * Callback for the data characteristic notifications.
     * Data is pushed to readQueue; once notifications are enabled,
     * queryStatus sends the start command.
     */
    private final GattCallback readCallback = new GattCallback() {
        @Override
        public void onError(ConnectionError e) {
            controller.disconnect();
            controller.notifyStateChanged(100, "");
        }

        @Override
        public void onData(byte[] data) {
            readQueue.push(data);
        }

        @Override
        public void onReady() {
            queryStatus();
        }
    };

    /**
     * Callback for the command service. Reacts to event packets
     * (type in byte 0, action in byte 1) by reporting status, sending the
     * default command or enabling the status notifications.
     */
    private final CommandCallback commandCallback = new CommandCallback() {
        @Override
        public void onError(ConnectionError e) {
            controller.disconnect();
            controller.notifyStateChanged(100, "");
        }

        @Override
        public void onData(byte[] data) {
            if (data[0] == 2) {
                if (data[1] != 2) {
                    if (data[1] == 1 || data[1] == 0) {
                        controller.notifyStateChanged(301, "");
                    }
                }
            } else if (data[0] == 3) {
                if (data[1] == 0) {
                    writeCommand(CommandBuilder.build(""));
                } else {
                    byte br = data[1];
                }
            } else if (data[0] == 7) {
                if (data[1] == 5) {
                    writeCommand(CommandBuilder.build(""));
                    controller.parseRawData(new byte[0]);
                } else if (data[1] == 10) {
                    BleManager.getInstance().enableNotify(connection,
                            GattUuids.STATUS_SERVICE.toString(),
                            GattUuids.STATUS_NOTIFY.toString(),
                            writeCallback);
                }
            }
        }

        @Override
        public void onReady() {
            writeCommand(CommandBuilder.build(""));
        }
    };

    /**
     * Result callback for writes: resets the retry counter on success and
     * resends the last command up to two times, with growing delays, on failure.
     */
    private final ResponseCallback responseCallback = new ResponseCallback() {
        @Override
        public void onResponse(int current, int total, byte[] written) {
            retryCount = 0;
        }

        @Override
        public void onError(ConnectionError e) {
            retryCount++;
            if (retryCount > 2) {
                controller.disconnect();
                controller.notifyStateChanged(100, "");
            } else {
                try {
                    if (retryCount == 1) {
                        Thread.sleep(600L);
                    } else if (retryCount == 2) {
                        Thread.sleep(1000L);
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                writeCommand(lastCommand);
            }
        }
    };

    @Override
    public void onConnectFailed(BleDevice bleDevice, ConnectionError e) {
        controller.notifyStateChanged(5, "");
        controller.disconnect();
    }

    // ── Protocol logic ───────────────────────────────────────────────────

    private void prepareSession() {
    }

    @Override
    public void onReset() {
    }

    /**
     * Sends read requests for 6402, 6072, 6032 and 6052,
     * pausing before and between them.
     */
    private void sendInitSequence() {
        try {
            Thread.sleep(500L);
            sendReadRequest(6402);
            Thread.sleep(200L);
            sendReadRequest(6072);
            Thread.sleep(200L);
            sendReadRequest(6032);
            Thread.sleep(200L);
            sendReadRequest(6052);
            Thread.sleep(200L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by readCallback.onReady once notifications are enabled.
     * Sends the start command that matches the device name
     * and reports onStatus(6) in all cases.
     */
    private void queryStatus() {
        if (!knownDevice) {
            if (deviceName.contains("")) {
                writeCommand(new byte[0]);
            } else if (deviceName.contains("")) {
                sendSettingCommand((byte) 2, true);
                controller.parseRawData(new byte[0]);
            } else {
                writeCommand(new byte[0]);
            }
        } else if (deviceName.contains("")) {
            writeCommand(new byte[0]);
        } else if (deviceName.contains("")) {
            controller.parseRawData(new byte[0]);
        }
        controller.notifyStateChanged(6, "");
    }

    /**
     * Writes the mode command {2, 15, mode, 0}.
     */
    public synchronized void sendModeCommand(byte mode) {
        writeCommand(new byte[]{2, 15, mode, 0});
    }

    /**
     * Writes a 10-byte setting command for the given action.
     * With enable set, the header depends on the action (2, 5 or other);
     * otherwise the action is sent in byte 3.
     */
    public synchronized void sendSettingCommand(byte action, boolean enable) {
        byte b;
        byte b2;
        byte[] command = new byte[10];
        if (enable) {
            if (action == 2) {
                command[0] = 2;
                command[1] = -72;
                b2 = 4;
            } else if (action == 5) {
                command[0] = -128;
                command[1] = 6;
                b2 = 5;
            } else {
                command[0] = -128;
                command[1] = 6;
                b2 = 6;
            }
            b = 0;
        } else {
            command[0] = -3;
            command[1] = -3;
            b2 = 1;
            b = action;
        }
        command[2] = b2;
        command[3] = b;
        command[4] = 0;
        command[5] = 0;
        command[6] = 0;
        command[7] = 0;
        command[8] = 0;
        command[9] = 0;
        writeCommand(command);
    }

    /** Writes a read request for the given code. */
    public synchronized void sendReadRequest(int writeCode) {
        try {
            writeCommand(ByteUtil.getReadByte(writeCode));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Writes a write request for the given code and value. */
    public synchronized void sendWriteRequest(int writeCode, int value) {
        try {
            writeCommand(ByteUtil.getWriteByte(writeCode, value));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes an empty command.
     */
    public void sendHeartbeat() {
        writeCommand(new byte[0]);
    }

    /**
     * Prepares the pendingWrite buffer with write code 6083; it is sent
     * by resendPending when notifications become ready.
     */
    public void setPendingWrite(int writeCode) {
        pendingWrite = ByteUtil.getWriteByte(6083, writeCode);
    }

    /**
     * Sends the pending write after a short delay, if one was prepared.
     */
    private void resendPending() {
        if (pendingWrite != null) {
            try {
                Thread.sleep(400L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            writeCommand(pendingWrite);
        }
    }

    private void closeGatt(BluetoothGatt gatt) {
        gatt.close();
        device = null;
        controller.disconnect();
    }

    /**
     * All commands route through this method:
     *
     * 1. Stores the byte[] as lastCommand (for retries)
     * 2. Writes it via BLE to the selected characteristic of serviceUuid
     */
    private void writeCommand(byte[] command) {
        try {
            lastCommand = command;
            BleManager.getInstance().writeCharacteristic(connection,
                    serviceUuid.toString(),
                    notifyUuid.toString(),
                    command, responseCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ── Protocol handling ────────────────────────────────────────────────

    /**
     * Handles the handshake response.
     *
     * response[4] == 1 means success: device info is set and the read requests are sent.
     * response[4] != 1 means failure: the session is closed and the reply reported.
     */
    public void handleResponse(byte[] response) {
        boolean success = response[4] == 1;
        if (success) {
            device.setDeviceInfo(28397, 41798, 8191, false);
            sendInitSequence();
            controller.notifyStateChanged(4, "");
            controller.notifyStateChanged(6, "");
        } else {
            controller.disconnect();
            controller.notifyStateChanged(3, ByteUtil.byte2HexStr(response, " "));
        }
    }

    // ── Misc ─────────────────────────────────────────────────────────────

    public void setDebug(boolean debug) {
    }

    public void setReady(int value) {
        if (value == 1) {
            ready = true;
        } else {
            ready = false;
        }
    }

    public void sendDefaultCommand() {
        writeCommand(CommandBuilder.build(""));
    }

    public void sendWriteValue(int value) {
        writeCommand(ByteUtil.getWriteByte(6083, value));
    }
}
