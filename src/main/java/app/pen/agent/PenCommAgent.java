/*
 * Connects the app to a smart pen over BLE or USB, sends it commands and turns the bytes it
 * reports into 10-byte records for PenData. BLE notifications are queued from the GATT callback,
 * and a background thread drains that queue, routing each packet by characteristic UUID to the
 * online-stroke, command-reply or offline/upgrade parser. USB frames reach the same three parsers
 * through usbListener, with a leading type byte taking the place of the UUID. Outgoing
 * characteristic writes are kept one at a time by writeQueue, and each write's success or failure
 * callback starts the next one. The connection listener drives service discovery, the chained
 * descriptor writes, reconnect attempts and a 15-second timeout on the shared handler, and its
 * failure paths reset the connectedMac, queue, counter and connectionType state that the other
 * paths share. getInstance must run first, because the constructor starts the data and log threads
 * and builds the command objects every other method uses.
 */
package app.pen.agent;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.midera.tqlpencomm.bean.PenStatus;
import com.midera.tqlpencomm.firmware.UpdateFirmwareUtil;
import com.midera.tqlpencomm.listener.ExportLogListener;
import com.midera.tqlpencomm.listener.OnBLEConnectListener;
import com.midera.tqlpencomm.listener.OnBLEReceiveDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.listener.OnBLEWriteDescriptorListener;
import com.midera.tqlpencomm.listener.OnUpdateFirmwareListener;
import com.midera.tqlpencomm.listener.TQLDeviceListener;
import com.midera.tqlpencomm.listener.TQLPenSignal;
import com.midera.tqlpencomm.pen.PenCommand;
import com.midera.tqlpencomm.pen.PenCommandNotify;
import com.midera.tqlpencomm.pen.PenData;
import com.midera.tqlpencomm.pen.PenUtils;
import com.midera.tqlpencomm.pen.WriteLogThread;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLEFileUtil;
import com.midera.tqlpencomm.util.BLELogUtil;
import com.midera.tqlpencomm.util.SaveBTLogUtils;
import com.midera.tqlpencomm.util.SplitUtil;
import com.midera.tqlpencomm.util.UsbController;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Implements the three GATT listener interfaces so that one object receives incoming
 * notifications, write results and descriptor results; connectDevice registers it as the data
 * listeners on each new BleGattCallback, and writeDescriptor registers it as the descriptor
 * listener before each descriptor write.
 */
public class PenCommAgent implements OnBLEReceiveDataListener, OnBLEWriteDataListener, OnBLEWriteDescriptorListener {
    private static final String TAG = "PenCommAgent";
    private Application application;
    private boolean isInitialized;
    /**
     * These what-codes are what the handler turns into startHeartBeat, reqPenSensitivity and
     * readMcuUniqueCode; sendInitMessages posts them in exactly this order after a USB connection.
     */
    public static final int MSG_HEARTBEAT = 0;
    public static final int MSG_SENSITIVITY = 1;
    public static final int MSG_MCU_CODE = 2;
    /**
     * The lazily created singleton; getInstance builds it, and every later call returns it and
     * ignores its argument.
     */
    private static PenCommAgent instance;
    private boolean isBleSdkAvailable;
    private PenCommand penCommand;
    private PenCommandNotify commandNotify;
    private PenData penData;
    private BluetoothAdapter bluetoothAdapter;
    private boolean logEnabled = false;
    private WriteLogThread logThread = null;
    /**
     * Chooses PenData.splitNdk instead of splitWith in splitByMode; it applies to every record
     * parsed after it changes.
     */
    private boolean useNdk = false;
    /**
     * Chooses PenData.splitFiltration over PenData.split in splitWith.
     */
    private boolean useFiltration = true;
    /**
     * Copied into PenData before every record in splitByMode, so a change takes effect on the next
     * record rather than on later connections only.
     */
    private boolean openOriginal = false;
    /**
     * Static flag that flushPendingPackets resets to false once it has drained packetQueue.
     */
    private static boolean isSending;
    /**
     * Records the last packet and flag handed to splitWith; dispatchOfflinePacket takes its
     * simpler branch while lastPacket is still null.
     */
    private byte[] lastPacket;
    private boolean lastOriginal;
    private long lastTimestamp;
    private PenScanner scanner;
    private PenScanner.ScanCallback2 scanCallback = null;
    /**
     * Supplies connectTimeoutRunnable, which the connect methods post for 15 seconds and every
     * connection-listener callback removes.
     */
    private PenCommAgent2 connectTimer;
    /**
     * Counts the (1,1) replies during an MCU upgrade that trigger ReqPenYModem(true).
     */
    private int ymodemCount;
    /**
     * Incremented on each single-byte 67 packet during an MCU upgrade and passed to
     * McuStartListener, so the listener sees 1, 2, 3 and so on.
     */
    private int mcuUpgradeCount;
    /**
     * Reconnect attempts made by writeDescriptor after a failed descriptor write; reset to 0 on
     * the first success or once retries are exhausted.
     */
    private int serviceRetryCount = 0;
    /**
     * Set by reqYModem and cleared by reqMcuUpgrade and by the four end-of-upgrade replies; the
     * (1,2) upgrade reply re-sends ReqPenYModem(false) only while it is true.
     */
    private boolean isBtUpgrading;
    /**
     * Remembers whether readOfflineFile switched logging off, so that it can switch it back on
     * after the file is read.
     */
    private boolean logWasEnabled;
    private Thread dataThread = null;
    private long lastResetTime = 0L;
    /**
     * Filled by onReceiveData on the GATT callback thread and drained by dataLoop alone, so
     * notifications are parsed in arrival order and off the callback thread.
     */
    private ConcurrentLinkedQueue<ReceivedPacket> receivedQueue = new ConcurrentLinkedQueue();
    /**
     * Holds pending writes plus one marker entry whose value is null while a write is in flight;
     * an empty queue means no write is outstanding, which is how enqueueWrite decides to write at
     * once.
     */
    private ConcurrentLinkedQueue<QueuedWrite> writeQueue = new ConcurrentLinkedQueue();
    private TQLDeviceListener deviceListener;
    /**
     * Offline transfer progress in percent, derived from offlineReceived and offlineTotal in
     * splitOfflineData.
     */
    private int offlineProgress;
    private int offlineIndex;
    private String connectedMac;
    private BluetoothGatt bluetoothGatt;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private EndOrderListener endOrderListener;
    /**
     * Set to true by startGetPenStatus and back to false by every single request or write method,
     * so it is true only while the full status request is the latest command issued.
     */
    private boolean isGettingStatus = false;
    private UsbController usbController;
    private int xyDataFormat = 1;
    private PenBaseProcessor commandWriter;
    private GattManager gattManager;
    private OfflineCallback offlineCallback;
    /**
     * offlineTotal is set by the caller through setOfflineTotal and offlineReceived counts 10-byte
     * offline records; progress is reported only while offlineTotal is above 0, and every
     * connection failure or loss resets offlineReceived to 0.
     */
    private int offlineTotal = 0;
    private int offlineReceived = 0;
    private McuStartListener mcuStartListener;
    /**
     * Shared by connectDevice and onReConnect; a value of 0 to 3 still allows a reconnect, so at
     * most four automatic attempts are made before the failure is reported, and a successful
     * connection resets it.
     */
    private int reconnectCount = 0;
    /**
     * Counts header records among the last three entries while flushPendingPackets walks
     * packetQueue.
     */
    private int offlineTailCount;
    private int pendingCount = 0;
    private SignalCallback signalCallback;
    private int lastSeq = -1;
    /**
     * Holds -1 when there is no link, or one of the two values below once a BLE or USB connection
     * is complete; getConnectionType exposes it.
     */
    private int connectionType = -1;
    private int bleConnectionType = 0;
    private int usbConnectionType = 1;
    /**
     * When false, onReConnect skips the automatic reconnect and reports the failure at once.
     */
    private boolean recvEnabled = true;
    private static final String saveDir;
    private SplitUtil splitter = new SplitUtil();
    private McuUpgradeListener mcuUpgradeListener;
    private TQLPenSignal penSignal;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the agent, so the
     * three init requests, the scan timeout and the connect timeout all run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    startHeartBeat();
                    break;
                case MSG_SENSITIVITY:
                    reqPenSensitivity();
                    break;
                case MSG_MCU_CODE:
                    readMcuUniqueCode();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * USB link callbacks; they mirror the BLE connection callbacks but set connectionType to
     * usbConnectionType and parse framed data themselves.
     */
    private UsbController.UsbCallbackListener usbListener = new UsbController.UsbCallbackListener() {

        @Override
        public void connectionFailed(String message) {
            connectionType = -1;
        }

        @Override
        public void connectionSuccess() {
            // USB uses setting 4, while the constructor applies 8 for the default BLE case.
            PenUtils.setPenDisTanceAndAngle(4);
            connectionType = usbConnectionType;
            // Starts the heartbeat, sensitivity and MCU code requests on a short stagger, since a
            // USB link has no descriptor chain to trigger post-connect requests.
            sendInitMessages();
            if (penSignal != null) {
                penSignal.onConnected();
                penSignal.onReceivePenType("TQL-Q01");
            }
            if (deviceListener != null) {
                SaveBTLogUtils.getInstance().addLog("  1app->pen : 配对成功  ");
                deviceListener.onConnected();
            }
        }

        @Override
        public void disconnection() {
            penSignal.onDisconnected();
            if (deviceListener != null) {
                deviceListener.onDisconnected();
            }
            // connectionType goes back to -1 only after both listeners are told, so a listener
            // reading getConnectionType inside onDisconnected still sees the USB value.
            connectionType = -1;
        }

        @Override
        public void receiveData(byte[] received) {
            // Each USB frame is a type byte, a length byte, then that many payload bytes; a
            // trailing byte beyond the length is ignored.
            BLELogUtil.e(TAG, "TTT  ====all====== " + BLEByteUtil.bytesToHexString(received));
            if (received == null || received.length < 2) {
                return;
            }
            int type = received[0] & 0xFF;

            int originLen = received[1] & 0xFF;
            // Rejects a frame whose declared length exceeds what follows; for example [0xD0, 0x03,
            // a, b, c] passes with payload [a, b, c], while [0xD0, 0x05, a, b, c] is dropped.
            if (originLen > received.length - 2) {
                return;
            }

            final byte[] data = new byte[originLen];
            System.arraycopy(received, 2, data, 0, originLen);

            // Type 0xD1 takes the online-stroke path, 0xD0 the command-reply path and 0xD2 the
            // offline/upgrade path, matching the three UUID branches in dataLoop; any other type
            // is discarded.
            if (type == 0xd1) {
                splitPenBatch(data);
            } else if (type == 0xd0) {
                commandNotify.penNotifyCommand(data);
            } else if (type == 0xd2) {
                splitOfflineData(data);
            }
        }
    };
    /**
     * Fires timeout milliseconds after startScan unless stopScan removes it first; only a callback
     * stored by the legacy startLeScan path (scanCallback) receives the timeout error.
     */
    private Runnable scanTimeout = new Runnable() {

        @Override
        public void run() {
            if (scanner != null)
                scanner.stop();
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled())
                bluetoothAdapter.stopLeScan(leScanCallback);

            if (scanCallback != null) {
                scanCallback.onScanError(new BleError("扫描超时"));
            }
        }
    };
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only devices whose advertisement passes BLEByteUtil.isToneSmartPen reach the legacy
            // scan callback.
            if (scanCallback != null) {
                if (BLEByteUtil.isToneSmartPen(scanRecord))
                    scanCallback.onDeviceFound(device, rssi, scanRecord);
            }
        }
    };
    /**
     * Driven by BleGattCallback; on every outcome it first removes the pending 15-second connect
     * timeout so that the timeout cannot fire after a result has arrived.
     */
    private OnBLEConnectListener connectListener = new OnBLEConnectListener() {

        @Override
        public void onConnectFailure(BluetoothGatt gatt, BleError bleException, int status) {
            handler.removeCallbacks(connectTimer.connectTimeoutRunnable);
            BLELogUtil.e(TAG, "BLEConnectListener onConnectFailure status=" + status + ",bleException:" + bleException.getMessage());
            // Failure tears down all cached GATT connections and resets the queues, counters and
            // connectionType, so the next connectDevice starts from a clean state.
            String mac = gatt.getDevice().getAddress().toUpperCase();
            clearGattMac(mac);
            // penSignal is called without a null check here and in the other callbacks, so
            // setPenSignal must run before any connection attempt.
            penSignal.onConnectFailed();
            penSignal.onException(bleException);
            connectedMac = null;
            disconnectAll();
            receivedQueue.clear();
            offlineReceived = 0;
            reconnectCount = 0;
            writeQueue.clear();
            connectionType = -1;
        }

        @Override
        public void onConnectSuccess(BluetoothGatt gatt, int status, int newState) {
            handler.removeCallbacks(connectTimer.connectTimeoutRunnable);
            BLELogUtil.i(TAG, "BLEConnectListener onConnectSuccess status=" + status + ",newState:" + newState);
            // The address is stored upper-cased because gattManager keys and the descriptor chain
            // in onWriteDescriptorSuccess use connectedMac.
            connectedMac = gatt.getDevice().getAddress().toUpperCase();
            try {
                // Waits 500 ms before service discovery; the result then arrives in
                // onServicesDiscovered, which starts the descriptor chain.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            gatt.discoverServices();
            reconnectCount = 0;
        }

        @Override
        public void onDisConnected(BluetoothGatt gatt, int status, int newState) {
            handler.removeCallbacks(connectTimer.connectTimeoutRunnable);
            String mac = gatt.getDevice().getAddress().toUpperCase();
            BLELogUtil.e(TAG, "BLEConnectListener onDisConnected mac=" + mac);
            clearGattMac(mac);
            disconnectAll();
            receivedQueue.clear();
            offlineReceived = 0;
            reconnectCount = 0;
            writeQueue.clear();
            connectionType = -1;
            penSignal.onDisconnected();
            if (deviceListener != null) {
                deviceListener.onDisconnected();
            }
        }

        @Override
        public void onReConnect(BluetoothGatt gatt, int status) {
            handler.removeCallbacks(connectTimer.connectTimeoutRunnable);
            if (gatt != null) {
                // With receiving enabled, a dropped link is retried through a fresh scan for the
                // same address; with it disabled, the link is torn down and reported as failed.
                if (recvEnabled) {
                    BLELogUtil.i(TAG, "onReConnect count=" + reconnectCount);
                    // The raw address is used here; clearGattMac and reconnectDevice both
                    // normalise case themselves.
                    String mac = gatt.getDevice().getAddress();
                    clearGattMac(mac);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // reconnectCount is incremented after reconnectDevice starts its scan, so the
                    // counts 0 to 3 allow four attempts before the else branch gives up.
                    if (reconnectCount <= 3) {

                        reconnectDevice(mac);
                        reconnectCount++;
                        BLELogUtil.i(TAG, "onReConnect: " + reconnectCount);
                    } else {
                        BLELogUtil.i(TAG, "onReConnect: " + "------------");

                        // Only these three status values add an onException before the generic
                        // onConnectFailed.
                        if (status == 0x08 || status == 0x85 || status == 0x3e) {
                            penSignal.onException(new BleError("连接失败"));
                        }
                        penSignal.onConnectFailed();
                        connectedMac = null;
                        receivedQueue.clear();
                        writeQueue.clear();
                        offlineReceived = 0;
                        reconnectCount = 0;
                        connectionType = -1;
                    }
                } else {
                    BLELogUtil.i("BaseApplication", "没重连");
                    String mac = gatt.getDevice().getAddress().toUpperCase();
                    clearGattMac(mac);
                    connectedMac = null;
                    disconnectAll();
                    receivedQueue.clear();
                    offlineReceived = 0;
                    reconnectCount = 0;
                    writeQueue.clear();
                    connectionType = -1;
                    penSignal.onConnectFailed();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BLELogUtil.e(TAG, "BLEConnectListener onServicesDiscovered status=" + status);
            String mac = gatt.getDevice().getAddress().toUpperCase();
            // Status 0 is GATT success; only then does the command notification descriptor write
            // begin the chain that ends in onConnected.
            if (status == 0) {
                setCommandNotify(mac);
            } else {
                clearGattMac(mac);
                penSignal.onConnectFailed();
                connectedMac = null;
                connectionType = -1;
            }
        }
    };
    private boolean isListening = true;
    private List<byte[]> packetQueue = new ArrayList<>();
    private List<Boolean> flagQueue = new ArrayList<>();
    /**
     * Runs forever on dataThread as the only consumer of receivedQueue; each exception is printed
     * and the loop carries on with the next packet.
     */
    private Runnable dataLoop = new Runnable() {
        public void run() {
            while (true) {
                try {
                    if (receivedQueue.isEmpty()) {
                        // Sleeps 10 ms between checks of an empty queue, except during an MCU
                        // upgrade, when it polls without pausing so that upgrade replies are
                        // handled with no delay.
                        if (!PenUtils.isMcuUpgrade)
                            Thread.sleep(10);
                        continue;
                    }
                    ReceivedPacket data = receivedQueue.poll();
                    // poll can still return null if the queue empties between the check and the
                    // call, so the loop simply retries.
                    if (data == null) {
                        continue;
                    }
                    synchronized (data) {
                        UUID uuid = data.uuid;
                        byte[] value = data.value;
                        // The characteristic UUID picks the parser: the stroke batch, command
                        // notify and offline notify characteristics map to the same three routes
                        // the USB frame types use.
                        if (uuid.equals(PenConfig.PEN_BATCH_UUID)) {
                            splitPenBatch(value);
                        } else if (uuid.equals(PenConfig.COMMAND_NOTIFY_UUID)) {
                            commandNotify.penNotifyCommand(value);
                        } else if (uuid.equals(PenConfig.OFFLINE_NOTIFY_UUID)) {
                            splitOfflineData(value);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Private so that construction goes through getInstance; the order matters because PenCommand,
     * PenCommandNotify and PenData all receive this agent and the handler, and dataThread starts
     * before any packet can arrive.
     */
    private PenCommAgent(Application app) {
        this.application = app;
        // Registers usbListener with the shared UsbController, so USB callbacks flow into this
        // agent from the start.
        this.initUsb(app.getApplicationContext(), 3141, 28825);
        // Decides whether startScan uses PenScanner or the adapter's startLeScan path.
        this.isBleSdkAvailable = isSdkSupported();
        this.initGattManager();
        PenUtils.setPenDisTanceAndAngle(8);
        // dataThread and logThread are started exactly once, here, for the lifetime of the
        // singleton.
        if (this.dataThread == null) {
            this.dataThread = new Thread(this.dataLoop);
        }

        this.dataThread.start();
        this.logThread = new WriteLogThread();
        this.logThread.start();
        this.penCommand = new PenCommand(this, this.usbController, this.handler);
        this.commandNotify = new PenCommandNotify(this, this.handler);
        this.penData = PenData.getInstance(this);
        this.connectTimer = new PenCommAgent2(this);
        this.ymodemCount = 0;
        this.mcuUpgradeCount = 0;
    }

    private void reqPenDataType() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenDataType();
    }

    private void initGattManager() {
        this.gattManager = new GattManager();
    }

    private void writePenDotType(byte dotType) {
        this.penCommand.WritePenDotType(dotType);
    }

    private void initUsb(Context context, int vendorId, int productId) {
        this.usbController = UsbController.getInstance(context);
        this.usbController.setUsbCallbackListener(this.usbListener);
    }

    /**
     * Double-checked creation locked on the TAG string; the first caller's Application also
     * supplies the context that BLEFileUtil uses.
     */
    public static PenCommAgent getInstance(Application app) {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new PenCommAgent(app);
                    BLEFileUtil.mContext = app.getApplicationContext();
                }
            }
        }

        return instance;
    }

    /**
     * Removes the cached GATT entry under the upper-cased address, and clears connectedMac even
     * when the address given is null or empty.
     */
    private synchronized void clearGattMac(String mac) {
        if (mac != null && !mac.equals("")) {
            this.gattManager.removeGatt(mac.toUpperCase());
        }

        this.connectedMac = null;
    }

    private void writeCustomerId(int customerId, int subId) {
        this.penCommand.WriteCustomerID(customerId, subId);
    }

    /**
     * Each record first copies openOriginal into PenData, then goes either to the NDK splitter or
     * to splitWith; original is true for online strokes and false for offline or file data.
     */
    private void splitByMode(byte[] data, boolean original) {
        this.penData.setOpenOriginal(this.openOriginal);
        if (this.useNdk) {
            this.splitNdkData(data, original);
        } else {
            this.splitWith(data, original);
        }

    }

    /**
     * Reads a debug record: the first byte -31 (0xE1) with a second byte of 8 carries a 7-byte
     * value in bytes 3 to 9, which is split and sent to the SignalCallback; empty origin text or
     * any other record is ignored.
     */
    private void parseLogPacket(byte[] data) {
        String originText = BLEByteUtil.getOriginText(data);
        if (originText.equals("")) {
            BLELogUtil.i("test", "----originText return----" + originText);
            return;
        } else {
            try {
                int packetType = data[0];
                int packetFlag = data[1];
                long val;
                long index;
                long indexFactor1;
                long indexFactor2;
                long indexFactor3;
                long indexFactor4;
                long indexFactor5;
                if ((packetType == -31) && (packetFlag == 8)) {
                    // The 7 bytes form at most 14 hex digits, so they fit a long; shifting right
                    // by 10 drops the low 10 bits. For example, if the shifted val is
                    // 0x0102030400AB, index is 0x00AB = 171 and the remaining 0x01020304 splits
                    // into SA=1, SB=2, SC=3, SD=4.
                    val = Long.parseLong(BLEByteUtil.bytesToHexString2(Arrays.copyOfRange(data, 3, data.length)), 16) >> 10;
                    index = val % 0x10000L;
                    indexFactor5 = val / 0x10000L;
                    indexFactor4 = indexFactor5 / 256 / 256 / 256 % 256;
                    indexFactor3 = indexFactor5 / 256 / 256 % 256;
                    indexFactor2 = indexFactor5 / 256 % 256;
                    indexFactor1 = indexFactor5 % 256;
                    SignalCallback sc = this.signalCallback;
                    if (sc != null) {
                        // The unsplit val is passed along with the formatted text, so the callback
                        // gets both the fields and the raw number.
                        sc.onSignalDebug("SA =" + indexFactor4 + ", SB = " + indexFactor3 + ", SC = " + indexFactor2 + ", SD = " + indexFactor1 + ", index = " + index, val);
                    }
                }
            } catch (
                    Exception e) {


                // A parse error is logged and the record dropped, so one bad debug record never
                // stops the offline loop.
                BLELogUtil.e("error", e.toString());
                return;
            }
        }
    }

    /**
     * Works on the head of packetQueue, looking up to two entries ahead for header records and
     * choosing how many times to pass each record to splitWith; entries are removed from
     * packetQueue and flagQueue together so both lists stay index-aligned.
     */
    private void dispatchOfflinePacket(byte[] data, boolean flag) {
        if (this.lastPacket != null) {
            // A header is a record starting with -4 (0xFC) whose byte 8 is 0, as isHeaderPacket
            // checks.
            if (this.isHeaderPacket(data)) {
                if (this.packetQueue.size() >= 3) {
                    byte[] nextPacket = this.packetQueue.get(1);
                    byte[] afterNextPacket = this.packetQueue.get(2);
                    if (this.isHeaderPacket(nextPacket) && this.isHeaderPacket(afterNextPacket)) {
                        this.splitWith(data, flag);
                        this.splitWith(nextPacket, flag);
                        this.splitWith(afterNextPacket, flag);
                        this.packetQueue.remove(0);
                        this.packetQueue.remove(0);
                        this.flagQueue.remove(0);
                        this.flagQueue.remove(0);
                    } else if (this.isHeaderPacket(nextPacket) && !this.isHeaderPacket(afterNextPacket)) {
                        this.splitWith(data, flag);
                        this.splitWith(nextPacket, flag);
                        this.splitWith(nextPacket, flag);
                        this.packetQueue.remove(0);
                        this.flagQueue.remove(0);
                    } else {
                        if (this.isHeaderPacket(nextPacket)) {
                            return;
                        }
                        this.splitWith(data, flag);
                        this.splitWith(data, flag);
                        this.splitWith(data, flag);
                    }

                    this.packetQueue.remove(0);
                    this.flagQueue.remove(0);
                } else if (this.packetQueue.size() == 2) {
                    this.splitWith(data, flag);
                    this.packetQueue.remove(0);
                } else if (this.packetQueue.size() == 1) {
                    this.splitWith(data, flag);
                    this.splitWith(data, flag);
                    this.splitWith(data, flag);
                    this.packetQueue.remove(0);
                }
            } else {
                if (this.packetQueue.size() == 1) {
                    // Zeroing byte 8 makes this record pass the header test's byte-8 condition
                    // before it is split twice more.
                    data[8] = 0;
                    this.splitWith(data, flag);
                    this.splitWith(data, flag);
                }

                this.splitWith(data, flag);
                this.packetQueue.remove(0);
                this.flagQueue.remove(0);
            }
        } else {
            this.splitWith(data, flag);
            this.packetQueue.remove(0);
            this.flagQueue.remove(0);
        }

    }

    /**
     * The offline entry point for a single record: it logs as offline (online=false) and parses
     * with original=false.
     */
    private void splitPacket(byte[] data) {
        this.logData(data, false);
        this.splitByMode(data, false);
    }

    /**
     * Every record parsed by any path except the NDK one passes through here, which is what keeps
     * lastPacket and lastOriginal current.
     */
    private void splitWith(byte[] packet, boolean original) {
        this.lastPacket = packet;
        this.lastOriginal = original;
        if (this.useFiltration) {
            this.penData.splitFiltration(packet, original);
        } else {
            this.penData.split(packet, original);
        }

    }

    /**
     * API level 18 is the first Android release with the BLE GATT API, so older releases fall back
     * to the adapter scan path in startScan.
     */
    private static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    /**
     * Posts the three init messages 100 ms apart from a short-lived thread; the handler then runs
     * each request on its own Looper thread, in heartbeat, sensitivity, MCU code order.
     */
    private void sendInitMessages() {
        (new Thread(new Runnable() {
            public void run() {
                try {
                    PenCommAgent.this.handler.sendEmptyMessage(MSG_HEARTBEAT);
                    Thread.sleep(100L);
                    PenCommAgent.this.handler.sendEmptyMessage(MSG_SENSITIVITY);
                    Thread.sleep(100L);
                    PenCommAgent.this.handler.sendEmptyMessage(MSG_MCU_CODE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        })).start();
    }

    private void splitNdkData(byte[] data, boolean original) {
        this.penData.splitNdk(data, original);
    }

    /**
     * Reads bytes 0 and 8, so the array must hold at least 9 bytes; every caller passes 10-byte
     * records.
     */
    private boolean isHeaderPacket(byte[] data) {
        return data[0] == -4 && data[8] == 0;
    }

    /**
     * Dispatches the head of the queue only when exactly five entries are waiting, which leaves
     * the look-ahead entries that dispatchOfflinePacket needs.
     */
    private void flushIfFull() {
        if (this.packetQueue.size() == 5) {
            this.dispatchOfflinePacket(this.packetQueue.get(0), this.flagQueue.get(0));
        }

    }

    @Deprecated
    private void setXyDataFormat(int format) {
        BLELogUtil.d(TAG, "------setXYDataFormat-----");
        this.xyDataFormat = format;
    }

    /**
     * Scans for 5 seconds and connects as soon as the same address shows up, comparing without
     * regard to case; a scan error is ignored. On the PenScanner path this replaces the scanner's
     * current callback.
     */
    private void reconnectDevice(final String mac) {
        BLELogUtil.i(TAG, "Bluetooth reConnect :" + mac);
        this.startScan(5000, new PenScanner.ScanCallback2() {
            public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (mac.equalsIgnoreCase(device.getAddress().toString())) {
                    PenCommAgent.this.connectDevice(mac);
                }

            }

            public void onScanError(BleError error) {
            }
        });
    }

    /**
     * Drains packetQueue in order, splitting every entry once; the last entry may be split again
     * depending on how many headers were counted among the last three entries, and both lists are
     * cleared at the end.
     */
    private synchronized void flushPendingPackets() {
        for (int i = 0; i < this.packetQueue.size(); ++i) {
            byte[] data = this.packetQueue.get(i);
            boolean flag = this.flagQueue.get(i).booleanValue();
            int tailSize = this.packetQueue.size() - i;
            // tailSize is how many entries remain including this one; entries earlier than the
            // last three reset the header count to 0.
            if (tailSize == 2) {
                if (this.offlineTailCount == 1) {
                    if (this.isHeaderPacket(data)) {
                        ++this.offlineTailCount;
                    }
                }
            } else if (tailSize == 1) {
                if (this.isHeaderPacket(data)) {
                    ++this.offlineTailCount;
                }

                // At the last entry, a count of 3 adds no extra split, a count of 2 adds one, and
                // any other count zeroes byte 8 and adds two, before the common split below.
                if (this.offlineTailCount != 3) {
                    if (this.offlineTailCount == 2) {
                        this.splitWith(data, flag);
                    } else {
                        data[8] = 0;
                        this.splitWith(data, flag);
                        this.splitWith(data, flag);
                    }
                }
            } else if (tailSize == 3) {
                if (this.isHeaderPacket(data)) {
                    ++this.offlineTailCount;
                }
            } else {
                this.offlineTailCount = 0;
            }

            this.splitWith(data, flag);
        }

        isSending = false;
        this.packetQueue.clear();
        this.flagQueue.clear();
    }

    /**
     * Handles the offline/upgrade channel. During an MCU upgrade, packets are upgrade replies;
     * otherwise they are runs of 10-byte offline records, and a run starting with -31 (0xE1) is
     * parsed without progress reporting or a completion callback.
     */
    private void splitOfflineData(byte[] packet) {
    	int value = packet[0];
        BLELogUtil.e(TAG, PenUtils.isMcuUpgrade + "TTT 离线回调splitOfflineData =all====== " + BLEByteUtil.bytesToHexString(packet) + "," + (null != penSignal) + ",length::" + packet.length);
        int value1;
        int value2;
        // Upgrade replies are dropped entirely while penSignal is null.
        if (PenUtils.isMcuUpgrade) {
            if (null == penSignal) {
                return;
            }
            // Single-byte replies: 67 bumps mcuUpgradeCount and notifies McuStartListener, 6 goes
            // to McuUpgradeListener.startMCUUpgrade, 24 is only logged; other single bytes fall
            // through and do nothing.
            if (packet.length == 1) {
                if (value == 67) {// 43
                    ++this.mcuUpgradeCount;
                    this.mcuStartListener.onStartMcuUpgrade(this.mcuUpgradeCount);
                    BLELogUtil.d(TAG, mcuUpgradeCount + " 次数 离线回调splitOfflineData / 开始升级 YMODEM======= " + BLEByteUtil.bytesToHexString(packet));
                    return;
                }

                if (value == 6) {
                    this.mcuUpgradeListener.startMCUUpgrade((byte) value);
                    return;
                }

                if (value == 24) {
                    BLELogUtil.d(TAG, "进入18 升级失败 YMODEM======= " + BLEByteUtil.bytesToHexString(packet));
                    return;
                }
            } else {
                // Longer replies start with -8 (0xF8); bytes 1 and 2 select the action. (0,n)
                // echoes n back as a decimal string, (1,1) and (1,2) continue the YModem exchange,
                // and (3,0), (1,10), (3,8), (1,37) end the upgrade with codes 0, 10, 8 and 55.
                value1 = packet[1];
                value2 = packet[2];
                if ((byte) value == -8 && (byte) value1 == 0) {
                    this.penCommand.reqPenMcuReply("" + value2);
                } else if ((byte) value == -8 && (byte) value1 == 1 && (byte) value2 == 1) {
                    ++this.ymodemCount;
                    this.penCommand.ReqPenYModem(true);
                } else if ((byte) value == -8 && (byte) value1 == 1 && (byte) value2 == 2 && this.isBtUpgrading) {
                    this.penCommand.ReqPenYModem(false);
                } else if ((byte) value == -8 && (byte) value1 == 3 && (byte) value2 == 0) {
                    this.isBtUpgrading = false;
                    this.endOrderListener.ReqEndOrderCmd(0);
                } else if ((byte) value == -8 && (byte) value1 == 1 && (byte) value2 == 0x0a) {
                    this.isBtUpgrading = false;
                    this.endOrderListener.ReqEndOrderCmd(10);
                } else if ((byte) value == -8 && (byte) value1 == 3 && (byte) value2 == 8) {
                    this.isBtUpgrading = false;
                    this.endOrderListener.ReqEndOrderCmd(8);
                } else if ((byte) value == -8 && (byte) value1 == 1 && (byte) value2 == 37) {
                    this.isBtUpgrading = false;
                    this.endOrderListener.ReqEndOrderCmd(55);
                }
                return;
            }
        } else {
            if (value != -31) {
                try {
                    int len = packet.length;
                    // A packet whose length is not a multiple of 10 is dropped whole, with no
                    // progress or completion callback.
                    if (len % 10 != 0) {
                        return;
                    }
                    // Progress counts records: with offlineTotal 200, a 40-byte packet adds 4
                    // records, giving (4 / 200) * 100 = 2 percent. With offlineTotal 1000 the same
                    // packet gives 0.4, which truncates to 0 and is raised to 1; values above 100
                    // are not reported.
                    if (null != penSignal && offlineTotal > 0) {
                        offlineReceived += (len / 10);
                        offlineProgress = (int) (offlineReceived / (float) offlineTotal * 100);
                        if (offlineProgress <= 0) {
                            offlineProgress = 1;
                        }
                        if (offlineProgress <= 100) {
                            penSignal.onReceiveOfflineProgress(offlineProgress);
                        }
                    }
                    for (int i = 0; i < len / 10; i++) {
                        byte[] data = new byte[10];
                        System.arraycopy(packet, i * 10, data, 0, 10);
                        // Each record is parsed under the agent's lock, the same lock
                        // splitPenBatch holds, so offline and online records from the USB and BLE
                        // threads never enter PenData at the same time.
                        synchronized (this) {
                            if (data[0] == -31) {
                                parseLogPacket(data);
                            } else {
                                splitPacket(data);
                            }
                        }
                    }
                    // onOfflineComplete fires after every offline packet, not once per transfer;
                    // offlineCallback must be set before offline data arrives.
                    offlineCallback.onOfflineComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                int len = packet.length;
                if (len % 10 != 0) {
                    return;
                }
                for (int i = 0; i < len / 10; i++) {
                    byte[] data = new byte[10];
                    System.arraycopy(packet, i * 10, data, 0, 10);
                    synchronized (this) {
                        if (data[0] == -31) {
                            parseLogPacket(data);
                        } else {
                            splitPacket(data);
                        }
                    }
                }
            }
        }

    }

    /**
     * The first of three descriptor writes; 00002902 is the standard Client Characteristic
     * Configuration Descriptor, and writing it turns on notifications for the given
     * characteristic.
     */
    private void setCommandNotify(String mac) {
        BLELogUtil.d(TAG, "setCommandNotify ...");
        this.writeDescriptor(mac, "0000f100-0000-1000-8000-00805f9b34fb", PenConfig.COMMAND_NOTIFY_UUID.toString(), "00002902-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Splits an online batch into 10-byte records, logging each as online and parsing it with
     * original=true; a length that is not a multiple of 10 drops the whole batch.
     */
    private synchronized void splitPenBatch(byte[] packet) {
        int len = packet.length;
        try {
            if (len % 10 != 0) {
                return;
            }
            for (int i = 0; i < len / 10; i++) {
                byte[] data = new byte[10];
                System.arraycopy(packet, i * 10, data, 0, 10);
                logData(data, true);
                splitByMode(data, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setOfflineNotify(String mac) {
        BLELogUtil.d(TAG, "setOfflineNotify ...");
        this.writeDescriptor(mac, "0000f200-0000-1000-8000-00805f9b34fb", PenConfig.OFFLINE_NOTIFY_UUID.toString(), "00002902-0000-1000-8000-00805f9b34fb");
    }

    private void writeOfflineConfirm(boolean confirm) {
        this.penCommand.WritePenOffLineConfirm(confirm);
    }

    private void writePointPara() {
        this.penCommand.WritePenPointPara();
    }

    private void setStrokeNotify(String mac) {
        BLELogUtil.d(TAG, "setStrokeNotify ...");
        this.writeDescriptor(mac, "0000fff0-0000-1000-8000-00805f9b34fb", PenConfig.PEN_BATCH_UUID.toString(), "00002902-0000-1000-8000-00805f9b34fb");

    }

    private void startHeartBeat() {
        this.penCommand.startHeartBeat();
    }

    /**
     * Parses one line of space-separated hex bytes, for example "FC 01 ..." with 20 tokens, into
     * two 10-byte records; "FF" becomes (byte) -1. Lines whose token count is not a multiple of 10
     * are ignored, and a non-hex token throws NumberFormatException out of this method.
     */
    private void parseHexCommand(String line) {
        String[] hexParts = line.split(" ");
        int count = hexParts.length;
        int[] values = new int[count];
        byte[] bytes = new byte[count];

        for (int i = 0; i < count; ++i) {
            values[i] = Integer.parseInt(hexParts[i], 16);
            bytes[i] = (byte) values[i];
        }

        if (bytes.length % 10 == 0) {
            for (int i = 0; i < bytes.length / 10; ++i) {
                byte[] data = new byte[10];
                System.arraycopy(bytes, i * 10, data, 0, 10);

                try {
                    // Each record goes through splitByMode with original=false, the same treatment
                    // as offline data, but is not written to the log.
                    this.splitByMode(data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns 0 when Bluetooth is usable or merely switched off (in which case it also asks the
     * user to enable it), 30001 when the device has no adapter and 30002 when it lacks the BLE
     * feature.
     */
    public int checkBleEnvironment() {
        int result = 0;
        if (!this.isBluetoothSupported()) {
            BLELogUtil.d(TAG, "No Suppert Bluetooth");
            result = 30001;
        } else if (!this.hasBleFeature()) {
            BLELogUtil.d(TAG, "No Suppert BLE");
            result = 30002;
        } else if (!this.isBluetoothEnabled()) {
            this.requestEnableBluetooth(this.application.getApplicationContext());
        }

        return result;
    }

    private void onDataPaused() {
    }

    /**
     * Formatting and re-parsing the current time drops its milliseconds; the difference from
     * 2010-01-01 00:00:00, both read in the default time zone, is sent in seconds. For example,
     * 2010-01-02 00:00:00 gives 86400.
     */
    public void adjustRtc() {
        Date now = new Date(System.currentTimeMillis());
        String nowText = this.dateFormat.format(now);

        try {
            Date current = this.dateFormat.parse(nowText);
            Date base = this.dateFormat.parse("2010-01-01 00:00:00");
            long diffSeconds = (current.getTime() - base.getTime()) / 1000L;
            BLELogUtil.i(TAG, "ReqAdjustRTC  diff time: " + diffSeconds + ",d1:" + current.getTime() + ",d2:" + base.getTime());
            this.writePenTime(diffSeconds);
        } catch (Exception e) {
            BLELogUtil.e(TAG, "error:" + e.getMessage());
        }

    }

    public void connectUsb(UsbDevice device) {
        this.usbController.connectUsbDevice(device);
    }

    public void readMcuUniqueCode() {
        this.isGettingStatus = false;
        this.penCommand.readPenMcuUniqueCode();
    }

    private void reqCustomerId() {
        this.isGettingStatus = false;
        this.penCommand.ReqCustomerID();
    }

    public void reqPenLed() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenLED();
    }

    public void reqPenMac() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenMac();
    }

    public void reqMcuFirmware() {
        this.isGettingStatus = false;
        this.penCommand.ReqMCUPenFirmware();
    }

    public void reqPenName() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenName();
    }

    public void reqOfflineCount() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        this.isGettingStatus = false;
        this.penCommand.ReqPenOffLineDataList();
    }

    public void reqBreakPointOfflineList() {
        BLELogUtil.d(TAG, "Check Pen BreakPoint Offline data Count...");
        this.isGettingStatus = false;
        this.penCommand.ReqPenBreakPointOfflineDataList();
    }

    public void reqPenBattery() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenBattery();
    }

    public void reqAutoOnMode() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenAutoOnMode();
    }

    public void reqAutoOffTime() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenAutoOffTime();
    }

    public void reqPenPressure() {
        BLELogUtil.d(TAG, "Check Pen Offline data Count...");
        this.isGettingStatus = false;
        this.penCommand.ReqPenPressure();
    }

    public void reqPenDotType() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenDotType();
    }

    public void reqPenTime() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenTime();
    }

    public void reqPenSensitivity() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenSensitivity();
    }

    /**
     * Returns the status object held by PenCommandNotify, which is filled as command replies
     * arrive.
     */
    public PenStatus getPenStatus() {
        return this.commandNotify.getStatus();
    }

    public void reqPenType() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenType();
    }

    public void reqPenEnableLed() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenEnableLED();
    }

    public void reqFirmware() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenFirmware();
    }

    public void reqPenBeep() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenBeep();
    }

    public void reqPenUsedMem() {
        this.isGettingStatus = false;
        this.penCommand.ReqPenUsedMem();
    }

    public int getOfflineReceived() {
        return this.offlineReceived;
    }

    public boolean isRecvEnabled() {
        return this.recvEnabled;
    }

    public TQLPenSignal getSignal() {
        return this.penSignal;
    }

    public PenCommAgent2 getConnectTimer() {
        return this.connectTimer;
    }

    public boolean isBluetoothSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public boolean isConnectedMac() {
        return this.gattManager.isConnected(this.connectedMac);
    }

    public boolean isOpenOriginal() {
        return this.openOriginal;
    }

    public boolean hasBleFeature() {
        return this.application.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    /**
     * The three update methods pass straight to PenCommand and return whatever it reports; this
     * agent keeps no upgrade state of its own for them.
     */
    public int updateMcuAndBt(OnUpdateFirmwareListener listener, String mcuPath, String btPath) {
        return this.penCommand.updateMCUAndBTWith(listener, mcuPath, btPath);
    }

    public int updateMcuAndBtByKey(String key, String path, OnUpdateFirmwareListener listener) {
        return this.penCommand.stringKeyUpdateUpdateMCUAndBTWith(listener, key, path);
    }

    public int updateMcuAndBtByKeyFlag(String key, String path, OnUpdateFirmwareListener listener, boolean flag) {
        return this.penCommand.stringKeyUpdateUpdateMCUAndBTWith(listener, key, path, flag);
    }

    public UpdateFirmwareUtil updateMcuAndBtOnly(OnUpdateFirmwareListener listener) {
        return this.penCommand.updateMCUAndBTWith(listener);
    }

    public void readTestMcuVersion() {
        this.isGettingStatus = false;
        this.penCommand.readPenTestMcuVersion();
    }

    public void replyMcu(int code) {
        this.penCommand.reqPenMcuReply("" + code);
    }

    /**
     * Connects only if a device with the given vendor and product IDs is currently attached;
     * otherwise it just logs.
     */
    public void initUsbSdk(int VendorId, int ProductId) {
        if (this.usbController != null) {
            UsbDevice usbDevice = this.usbController.findUsbDevice(VendorId, ProductId);
            if (usbDevice != null) {
                BLELogUtil.i("initUsbSDK: usbDevice != null");
                this.usbController.connectUsbDevice(usbDevice);
            } else {
                BLELogUtil.i("initUsbSDK: usbDevice == null");
            }
        }

    }

    /**
     * The PenScanner is created on the first call and reused afterwards, with its callback and
     * timeout replaced each time; a scan starts only if Bluetooth is enabled. Before API 18, the
     * adapter's startLeScan is used instead, with results filtered in leScanCallback.
     */
    public void startScan(int timeout, PenScanner.ScanCallback2 callback) {
        // Any earlier timeout is removed first so that a restarted scan gets its full timeout.
        this.handler.removeCallbacks(this.scanTimeout);
        if (this.isBleSdkAvailable) {
            if (this.scanner == null) {
                this.scanner = new PenScanner(timeout, callback);
            }

            BLELogUtil.d(TAG, "Scan for isSupBle" + this.isBleSdkAvailable);
            this.scanner.setCallback(callback);
            this.scanner.setTimeout(timeout);
            if (this.isBluetoothEnabled()) {
                this.scanner.start();
            }
        } else {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.bluetoothAdapter != null) {
                BLELogUtil.d(TAG, "Scan for Android 4.4");
                this.scanCallback = callback;
                this.bluetoothAdapter.startLeScan(this.leScanCallback);
            }
        }

        // The timeout is posted even when no scan was started because Bluetooth is off, so the
        // legacy callback can still receive a timeout error.
        this.handler.postDelayed(this.scanTimeout, (long) timeout);
    }

    public void writePenTime(long time) {
        this.isGettingStatus = false;
        this.penCommand.WritePenTime(time);
    }

    public boolean isBluetoothEnabled() {
        return this.isBluetoothSupported() ? BluetoothAdapter.getDefaultAdapter().isEnabled() : false;
    }

    public void requestEnableBluetooth(Context context) {
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when startActivity is
        // called from a non-Activity context such as the application context used by
        // checkBleEnvironment.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public void startScanDefault(PenScanner.ScanCallback2 callback) {
        this.startScan(10000, callback);
    }

    public void setSignalCallback(SignalCallback callback) {
        this.signalCallback = callback;
    }

    public void setOfflineCallback(OfflineCallback callback) {
        this.offlineCallback = callback;
    }

    /**
     * The listener is also handed to PenCommandNotify, so upgrade events from command replies and
     * from the offline channel reach the same object.
     */
    public void setMcuUpgradeListener(McuUpgradeListener listener) {
        this.mcuUpgradeListener = listener;
        if (this.commandNotify != null) {
            this.commandNotify.setMcuUpgrade(listener);
        }

    }

    public void setEndOrderListener(EndOrderListener listener) {
        this.endOrderListener = listener;
    }

    public void setMcuStartListener(McuStartListener listener) {
        this.mcuStartListener = listener;
    }

    public void exportLog2(ExportLogListener listener) {
        SaveBTLogUtils.getInstance().exportLog(listener);
    }

    public void setDeviceListener(TQLDeviceListener listener) {
        this.deviceListener = listener;
    }

    /**
     * Passes the signal to PenCommandNotify, PenData and the connect timer as well, so every
     * component reports to one listener; call it before connecting, since the connection paths use
     * penSignal without null checks.
     */
    public void setPenSignal(TQLPenSignal signal) {
        this.penSignal = signal;
        this.commandNotify.setPenSignal(signal);
        this.penData.setPensignal(signal);
        this.connectTimer.setPenSignal(signal);
    }

    public void writeAutoOnMode(Boolean enabled) {
        this.penCommand.WritePenAutoOnMode(enabled);
    }

    public void writeBuzzer(String count, String interval) {
        this.penCommand.WritePenBuzzerBuzzes(count, interval);
    }

    /**
     * Does nothing beyond logging when no callback is cached for the address; the result of the
     * write arrives in onWriteDescriptorSuccess or onWriteDescriptorFailure, which chains the next
     * descriptor.
     */
    public void writeDescriptor(String mac, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        BleGattCallback callback = this.gattManager.getCallback(mac);
        if (callback == null)
            BLELogUtil.d(TAG, "writeDescriptor error --> BLEGattCallback null");
        else {
            callback.setWriteDescriptorListener(this);
            BLELogUtil.d(TAG, "writeDescriptor BluetoothGatt --> " + gattManager.getGatt(mac));
            boolean isSuccess = (new GattWriter()).writeDescriptor(this.gattManager.getGatt(mac), serviceUuid, characteristicUuid, descriptorUuid);
            // A write that cannot be started drops the cached connection and waits 500 ms, then
            // scans and reconnects while serviceRetryCount is 0 to 3; after the fourth attempt it
            // reports a disconnection and resets the shared state.
            if (!isSuccess) {
                clearGattMac(mac);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (serviceRetryCount <= 3) {
                    BLELogUtil.i("writeDescriptor error serviceCount=" + serviceRetryCount);
                    reconnectDevice(mac);
                    serviceRetryCount++;
                } else {
                    penSignal.onDisconnected();
                    if (deviceListener != null) {
                        deviceListener.onDisconnected();
                    }
                    connectedMac = null;
                    receivedQueue.clear();
                    writeQueue.clear();
                    offlineReceived = 0;
                    serviceRetryCount = 0;
                    onWriteDescriptorFailure(new BleError("写特征失败"));
                }
            } else {
                serviceRetryCount = 0;
            }
        }
    }

    /**
     * If a write is already in flight, the request waits in writeQueue; otherwise it is written
     * now and a null-valued marker is queued to show that a write is outstanding. The next write
     * starts from onWriteDataSuccess or onWriteDataFailure.
     */
    public void enqueueWrite(String mac, String serviceUuid, String characteristicUuid, byte[] value) {
        QueuedWrite write = new QueuedWrite();
        write.mac = mac;
        write.serviceUuid = serviceUuid;
        write.characteristicUuid = characteristicUuid;
        write.value = value;

        if (!this.writeQueue.isEmpty()) {
            this.writeQueue.add(write);
        } else {
            BleGattCallback callback = this.gattManager.getCallback(mac);
            BLELogUtil.i(TAG, "writeData ...");
            // One PenBaseProcessor is created lazily and reused for every write, and it is
            // re-attached to this agent before each one.
            if (this.commandWriter == null) {
                this.commandWriter = new PenBaseProcessor(this);
            }

            this.commandWriter.attach(this);
            this.commandWriter.processWrite(this.gattManager.getGatt(mac), callback, serviceUuid, characteristicUuid, value);
            QueuedWrite queuedWrite = new QueuedWrite(mac, serviceUuid, characteristicUuid, (byte[]) null);
            this.writeQueue.add(queuedWrite);
            BLELogUtil.i(TAG, "writeData: queueCommand size=" + this.writeQueue.size());
        }
    }

    public void writeAutoOffTime(short minutes) {
        this.penCommand.WritePenAutoOffTime(minutes);
    }

    public void pauseOrContinueTransfer(boolean pause) {
        BLELogUtil.d(TAG, "Pause/Continue transfer:" + pause);
        this.penCommand.WriteOfflineDataPauseOrContinue(pause);
    }

    public void readCommandData(byte[] command) {
        this.isGettingStatus = false;
        this.penCommand.readPenCommandData(command);
    }

    /**
     * Recreates the log thread if it is missing or interrupted, so logging can resume after the
     * thread stops; nothing is queued while logEnabled is false.
     */
    public void logData(byte[] data, boolean online) {
        if (this.logEnabled) {
            if (this.logThread == null || this.logThread.isInterrupted()) {
                this.logThread = new WriteLogThread();
                this.logThread.start();
            }

            this.logThread.addData(data, online);
        }

    }

    public void uploadSuccessDelete() {
        BLELogUtil.d(TAG, "UpLoad Offline data Success...");
        this.penCommand.WriteDeleteOfflineData();
    }

    public void setOfflineTotal(int total) {
        this.offlineTotal = total;
    }

    public void writeBeep(Boolean enabled) {
        this.penCommand.WritePenBeep(enabled);
    }

    public void writeSensitivity(short sensitivity) {
        this.penCommand.WritePenSensitivity(sensitivity);
    }

    public void startStopTransfer(boolean start) {
        BLELogUtil.d(TAG, "Start/Stop transfer:" + start);
        this.penCommand.WritePenOffLineTransfer(start);
    }

    public void sendMcuData(byte[] data) {
        this.penCommand.sendMcuData(data);
    }

    /**
     * Stops scanning, then rejects Bluetooth being off, an empty address or an address already
     * connected. Otherwise it drops the previous connection, reuses a cached GATT or opens a new
     * one, and posts the 15-second timeout whose cancellation the connection listener handles.
     */
    public boolean connectDevice(String mac) {
        BLELogUtil.i(TAG, "Bluetooth start connect :" + mac);
        this.stopScan();
        if (!this.isBluetoothEnabled()) {
            this.penSignal.onConnectFailed();
            BLELogUtil.e(TAG, "Bluetooth is not enable");
            return false;
        } else if (TextUtils.isEmpty(mac)) {
            BLELogUtil.e(TAG, "Bluetooth connect mac is null");
            this.penSignal.onConnectFailed();
            return false;
        } else if (this.isConnectedDevice(mac)) {
            BLELogUtil.e(TAG, "Current mac is connected");
            this.penSignal.onConnectFailed();
            return false;
        } else {
            boolean result = false;
            try {
                Thread.sleep(500);
                String upperMac;
                // Only one pen is kept at a time: the previous device's cached connection is
                // removed before the new one is opened.
                if (this.connectedMac != null && !this.connectedMac.equals("")) {
                    this.clearGattMac(this.connectedMac);
                }

                upperMac = mac.toUpperCase();


                // A cached callback is reused so that the GATT and callback stored together in
                // gattManager stay paired; either way the connection listener is set fresh.
                BleGattCallback callback = this.gattManager.getCallback(upperMac);
                if (callback == null) {
                    callback = new BleGattCallback();
                }

                callback.setConnectListener(this.connectListener);
                this.bluetoothGatt = this.gattManager.getGatt(upperMac);
                boolean isConnected;
                if (this.bluetoothGatt == null) {
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null, mac=" + upperMac);
                    SaveBTLogUtils.getInstance().addLog("  app->pen : 发起配对请求 ");
                    this.bluetoothGatt = (new BleConnector()).connect(this.application.getApplicationContext(), upperMac, callback);
                    if (this.bluetoothGatt == null) {
                        this.penSignal.onDisconnected();
                        BLELogUtil.d(TAG, "Bluetooth connect failed 1, bluetoothGatt is null");
                        return false;
                    }

                    // The data listeners are attached only to a newly created connection; a reused
                    // callback already carries them from when it was stored.
                    callback.setWriteDataListener(this);
                    callback.setReceiveDataListener(this);
                    this.gattManager.putGatt(upperMac, this.bluetoothGatt, callback);
                } else {
                    isConnected = this.gattManager.isConnected(upperMac);
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null ， ble isConnected-->" + isConnected);
                    // A cached GATT that is not connected is reconnected in place; one that
                    // reports connected is dropped and found again by scanning, limited by the
                    // same reconnectCount as onReConnect.
                    if (!isConnected) {
                        this.bluetoothGatt.connect();
                    } else {

                        this.clearGattMac(upperMac);
                        Thread.sleep(1000);
                        if (reconnectCount <= 3) {
                            this.reconnectDevice(upperMac);
                            reconnectCount++;
                        }
                    }
                }

                result = true;
            } catch (Exception e) {
                BLELogUtil.e(TAG, "Bluetooth connect error1----" + e.toString());
                this.penSignal.onDisconnected();
            }
        	// Reached after a successful start and after a caught exception alike, so a timeout is
        	// pending in both cases; the early returns above post none.
        	handler.postDelayed(connectTimer.connectTimeoutRunnable, 15 * 1000);
            return result;
        }
    }

    /**
     * Same checks and connection steps as connectDevice, but without the initial 500 ms wait or
     * the scan-and-retry when the cached GATT reports connected, and it also notifies
     * deviceListener on failure.
     */
    public boolean connectDeviceNoRetry(String mac) {
        BLELogUtil.i(TAG, "Bluetooth start connect :" + mac);
        this.stopScan();
        if (!this.isBluetoothEnabled()) {
            this.penSignal.onConnectFailed();
            BLELogUtil.e(TAG, "Bluetooth is not enable");
            return false;
        } else if (TextUtils.isEmpty(mac)) {
            BLELogUtil.e(TAG, "Bluetooth connect mac is null");
            this.penSignal.onConnectFailed();
            return false;
        } else if (this.isConnectedDevice(mac)) {
            BLELogUtil.e(TAG, "Current mac is connected");
            this.penSignal.onConnectFailed();
            return false;
        } else {
            boolean result = false;
            try {
                String upperMac;
                if (this.connectedMac != null && !this.connectedMac.equals("")) {
                    this.clearGattMac(this.connectedMac);
                }

                upperMac = mac.toUpperCase();
                BleGattCallback callback = this.gattManager.getCallback(upperMac);
                if (callback == null) {
                    callback = new BleGattCallback();
                }

                callback.setConnectListener(this.connectListener);
                this.bluetoothGatt = this.gattManager.getGatt(upperMac);
                boolean isConnected;
                if (this.bluetoothGatt == null) {
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null, mac=" + upperMac);
                    SaveBTLogUtils.getInstance().addLog("  app->pen : 发起配对请求 ");
                    this.bluetoothGatt = (new BleConnector()).connect(this.application.getApplicationContext(), upperMac, callback);
                    if (this.bluetoothGatt == null) {
                        this.penSignal.onDisconnected();
                        if (deviceListener != null) {
                            deviceListener.onDisconnected();
                        }
                        BLELogUtil.d(TAG, "Bluetooth connect failed 1, bluetoothGatt is null");
                        return false;
                    }

                    callback.setWriteDataListener(this);
                    callback.setReceiveDataListener(this);
                    this.gattManager.putGatt(upperMac, this.bluetoothGatt, callback);
                } else {
                    isConnected = this.gattManager.isConnected(upperMac);
                    BLELogUtil.d(TAG, "Bluetooth connect bluetoothGatt == null ， ble isConnected-->" + isConnected);
                    if (!isConnected) {
                        this.bluetoothGatt.connect();
                    }
                }

                result = true;
            } catch (Exception e) {
                BLELogUtil.e(TAG, "Bluetooth connect error1----" + e.toString());
                this.penSignal.onDisconnected();
                if (deviceListener != null) {
                    deviceListener.onDisconnected();
                }
            }
        	handler.postDelayed(connectTimer.connectTimeoutRunnable, 15 * 1000);
            return result;
        }
    }

    public void reqMcuUpgrade() {
        this.isBtUpgrading = false;
        this.penCommand.ReqPenMcuUpgrade();
    }

    public void reqYModem() {
        this.isBtUpgrading = true;
        this.penCommand.ReqPenYModem(false);
    }

    public void setOfflineReceivedCount(int count) {
        this.offlineReceived = count;
    }

    /**
     * Closes the GATT for the address and the USB link together, but only when an address is
     * given.
     */
    public synchronized void disconnectDevice(String mac) {
        if (mac != null && !mac.equals("")) {
            this.gattManager.closeGatt(mac.toUpperCase());
            usbController.close();
        }

    }

    public void reqInvalidCode(boolean enabled) {
        BLELogUtil.d(TAG, "reqInvalidCode :" + enabled);
        this.penCommand.reqInvalidCode(enabled);
    }

    /**
     * Drops every cached GATT connection, not just the current pen's.
     */
    public void disconnectAll() {
        this.gattManager.clearAll();
        this.connectedMac = null;
    }

    public void setPenConfigInt(int value) {
        PenConfig.penConfigInt = value;
    }

    public void setPenConfigFlag(boolean flag) {
        PenConfig.penConfigFlag = flag;
    }

    public boolean isConnectedDevice(String mac) {
        return this.gattManager.isConnected(mac);
    }

    public void restartScan() {
        this.initUsbSdk(3141, 28825);
    }

    public void setDrawStroke(boolean draw) {
        this.penData.setDrawStoke(draw);
    }

    public void writePenMac(byte[] mac) {
        this.isGettingStatus = false;
        this.penCommand.WritePenMac(mac);
    }

    /**
     * Closes the current pen's GATT if there is one and always closes the USB link.
     */
    public synchronized void closeConnection() {
        if (this.connectedMac != null && !this.connectedMac.equals("")) {
            this.gattManager.closeGatt(this.connectedMac.toUpperCase());
        }

        this.usbController.close();
    }

    /**
     * Reads a text file of hex lines and feeds each non-blank line through parseHexCommand;
     * logging is switched off while the file is read and switched back on afterwards if it had
     * been on.
     */
    public synchronized void readOfflineFile(String path) {
        if (path != null && !path.equals("")) {
            this.logWasEnabled = false;
            if (this.logEnabled) {
                this.logEnabled = false;
                this.logWasEnabled = true;
            }

            try {
                List<String> lines = BLEFileUtil.readFileToList(path);
                if (this.logWasEnabled) {
                    this.logEnabled = true;
                }

                if (lines != null && lines.size() > 0) {
                    for (int i = 0; i < lines.size(); ++i) {
                        if (lines.get(i) != null && !lines.get(i).trim().equals("")) {
                            this.parseHexCommand(lines.get(i));
                        }
                    }

                }
            } catch (IOException e) {
                BLELogUtil.e("解析文件异常", "解析文件出现异常 e = " + e.toString());
                e.printStackTrace();
            }

        }
    }

    public void setFiltrationMode(boolean enabled) {
        this.useFiltration = enabled;
    }

    public void disableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().disable();
    }

    public void disconnectUsb() {
        this.usbController.disconnectionUsbDevice();
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public void enableBluetooth() {
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    public void showLog(boolean show) {
        BLELogUtil.isShowLog(show);
    }

    public BluetoothGatt getBluetoothGatt() {
        return this.bluetoothGatt;
    }

    public void setLogFilePath(String path) {
        if (this.logThread != null) {
            this.logThread.setFilePath(path);
        }

    }

    public void setUseNdk(boolean useNdk) {
        this.useNdk = useNdk;
        this.onDataPaused();
    }

    public void writePenOta() {
        this.penCommand.WritePenOTA();
    }

    public void setInvalidCode(String code) {
        BLELogUtil.d(TAG, "setInvalidCode :" + code);
        this.penCommand.setInvalidCode(code);
    }

    public void writePenLed(int color) {
        this.penCommand.WritePenLED(color);
    }

    public void writeEnableLed(Boolean enabled) {
        this.penCommand.WritePenEnableLED(enabled);
    }

    public void setOpenOriginal(boolean open) {
        this.openOriginal = open;
    }

    public boolean getPenConfigFlag() {
        return PenConfig.penConfigFlag;
    }

    /**
     * For pen type 3, the factory reset is followed 200 ms later by the offline-data delete
     * command.
     */
    public void factoryReset() {
        this.penCommand.WritePenFactoryRst();
        if (PenUtils.mPenType == 3) {
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    PenCommAgent.this.uploadSuccessDelete();
                }
            }, 200);
        }

    }

    public PenCommand getPenCommand() {
        return this.penCommand;
    }

    public int getConnectionType() {
        return this.connectionType;
    }

    public void writePenName(String name) {
        this.isGettingStatus = false;
        this.penCommand.WritePenName(name);
    }

    public void setRecvEnabled(boolean enabled) {
        this.recvEnabled = enabled;
    }

    public String getConnectedMac() {
        return this.connectedMac;
    }

    public boolean isUseNdk() {
        return this.useNdk;
    }

    /**
     * Clears the cache entry for the last GATT opened by a connect method; unlike disconnectAll,
     * it leaves other cached entries in place.
     */
    public void disconnectGatt() {
        if (this.bluetoothGatt != null) {
            this.clearGattMac(this.bluetoothGatt.getDevice().getAddress());
            this.bluetoothGatt = null;
            this.connectedMac = null;
        }

    }

    public boolean isFiltration() {
        return this.useFiltration;
    }

    /**
     * Removes the pending scan timeout and stops whichever scanner exists, but only while
     * Bluetooth is enabled.
     */
    public void stopScan() {
        this.handler.removeCallbacks(this.scanTimeout);
        if (this.scanner != null) {
            if (isBluetoothEnabled()) {
                this.scanner.stop();
            }
        }

        if (this.bluetoothAdapter != null) {
            if (isBluetoothEnabled()) {
                this.bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        }

    }

    /**
     * Runs on the GATT callback thread and only queues the packet; all parsing happens on
     * dataThread.
     */
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        byte[] value = characteristic.getValue();
        ReceivedPacket packet = new ReceivedPacket();
        packet.uuid = uuid;
        packet.value = value;
        this.receivedQueue.add(packet);
    }

    /**
     * Takes the next real write from the queue, skipping null-valued markers; if none remains, the
     * queue is left empty, which marks the channel idle. Otherwise a new marker is queued and the
     * write is retried after 100 ms.
     */
    @Override
    public void onWriteDataFailure(BleError error) {
        if (!this.writeQueue.isEmpty()) {
            QueuedWrite next;
            do {
                next = this.writeQueue.poll();
                if (next == null)
                    continue;
                if (next.value != null) break;
                if (this.writeQueue.isEmpty()) {
                    break;
                }
            } while (true);
            if (next.value == null) {
                return;
            }
            this.writeQueue.add(new QueuedWrite(next.mac, next.serviceUuid, next.characteristicUuid, (byte[]) null));

            BleGattCallback callback = this.gattManager.getCallback(next.mac);
            if (this.commandWriter == null) {
                this.commandWriter = new PenBaseProcessor(this);
            }

            this.commandWriter.attach(this);

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.commandWriter.processWrite(this.gattManager.getGatt(next.mac), callback, next.serviceUuid, next.characteristicUuid, next.value);
        }
    }

    /**
     * Same hand-off as the failure path: on each completed write, the next pending write starts
     * and a marker records that it is in flight.
     */
    @Override
    public void onWriteDataSuccess(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (!this.writeQueue.isEmpty()) {
            QueuedWrite next;
            do {
                next = this.writeQueue.poll();
                if (next == null)
                    continue;
                if (next.value != null) break;
                if (this.writeQueue.isEmpty()) {
                    break;
                }
            } while (true);
            if (next.value == null) {
                return;
            }
            this.writeQueue.add(new QueuedWrite(next.mac, next.serviceUuid, next.characteristicUuid, (byte[]) null));

            BleGattCallback callback = this.gattManager.getCallback(next.mac);
            if (this.commandWriter == null) {
                this.commandWriter = new PenBaseProcessor(this);
            }

            this.commandWriter.attach(this);

            try {
                // The 100 ms gap between writes is skipped during an MCU upgrade or an
                // offline-data request, so those transfers run at full speed.
                if (!PenUtils.isMcuUpgrade && !PenUtils.isReqOfflineData) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.commandWriter.processWrite(this.gattManager.getGatt(next.mac), callback, next.serviceUuid, next.characteristicUuid, next.value);
        }
    }

    /**
     * Only logs; callers decide on recovery, as writeDescriptor does before calling this directly.
     */
    @Override
    public void onWriteDescriptorFailure(BleError error) {
        BLELogUtil.e(TAG, "onWriteDescriptorFailure 写蓝牙特征值失败 : " + error.getMessage());
    }

    @Override
    public void onWriteDescriptorSuccess(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Each successful notification descriptor write starts the next one, in the fixed order
        // command (f101), stroke (fff1), offline (f202). Connection is announced only after the
        // third succeeds.
        if (descriptor.getCharacteristic().getUuid().equals(PenConfig.COMMAND_NOTIFY_UUID)) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: COMMAND_NOTIFY ");
            this.setStrokeNotify(this.connectedMac);
        } else if (descriptor.getCharacteristic().getUuid().equals(PenConfig.PEN_BATCH_UUID)) {
            BLELogUtil.i(TAG, "onWriteDescriptorSuccess: STROKE_NOTIFY ");
            this.setOfflineNotify(this.connectedMac);
        } else {
            if (descriptor.getCharacteristic().getUuid().equals(PenConfig.OFFLINE_NOTIFY_UUID)) {
                BLELogUtil.i(TAG, "onWriteDescriptorSuccess: OFFLINE_NOTIFY ");
                this.penSignal.onConnected();
                SaveBTLogUtils.getInstance().addLog("  app->pen : 配对成功 ");
                if (this.deviceListener != null) {
                    this.deviceListener.onConnected();
                }

                // getConnectionType() then returns bleConnectionType for a BLE link, versus
                // usbConnectionType for USB. -1 means there is no link.
                this.connectionType = this.bleConnectionType;
                // Clears any marker or pending write left from before the connection, so the
                // requests below start on an idle write queue.
                this.writeQueue.clear();


                // Once notifications are live, the pen is asked for its time, address and battery,
                // its clock is set, and its dot type is requested.
                this.penCommand.ReqPenTime();
                this.penCommand.ReqPenMac();
                this.penCommand.ReqPenBattery();
                this.adjustRtc();
                this.reqPenDotType();

            }
        }

    }

    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    public PenCommandNotify getCommandNotifyObj() {
        return this.commandNotify;
    }

    public int getOfflineTotal() {
        return this.offlineTotal;
    }

    /**
     * Pen types 8 to 11 also set PenUtils.is130GetPenAllStatus before the combined status request
     * is sent.
     */
    public void startGetPenStatus() {
        this.isGettingStatus = true;
        BLELogUtil.d(TAG, "Strat Get Pen Status...");
        if (PenUtils.mPenType == 8 || PenUtils.mPenType == 9 || PenUtils.mPenType == 10 || PenUtils.mPenType == 11) {
            PenUtils.is130GetPenAllStatus = true;
        }

        this.penCommand.getPenAllStatus();
    }

    public PenData getPenData() {
        return this.penData;
    }

    static {
        // Builds the path of a TQL folder under external storage once, when the class loads.
        saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TQL/";
    }

    /**
     * Receives the split fields and the raw value of each debug record parsed by parseLogPacket.
     */
    public interface SignalCallback {
        void onSignalDebug(String message, long value);
    }

    /**
     * Called after every offline record packet is parsed, not only after the last.
     */
    public interface OfflineCallback {
        void onOfflineComplete();
    }

    /**
     * Receives 0, 10, 8 or 55 from the upgrade end replies handled in splitOfflineData.
     */
    public interface EndOrderListener {
        void ReqEndOrderCmd(int code);
    }

    /**
     * Receives the running count of start packets seen during an MCU upgrade.
     */
    public interface McuStartListener {
        void onStartMcuUpgrade(int count);
    }

    public interface McuUpgradeListener {
        void openMCUUpgrade();

        void startMCUUpgrade(byte code);

        void progressMCUUpgrade(int progress);

        void endMCUUpgrade(int result);

        void startBtUpgrade();
    }

    /**
     * One write request in writeQueue; an entry whose value is null is the marker for a write in
     * flight and is skipped when the next write is picked.
     */
    public class QueuedWrite {
        public String mac;
        public String serviceUuid;
        public String characteristicUuid;
        public byte[] value;

        public QueuedWrite() {
        }

        public QueuedWrite(String mac, String serviceUuid, String characteristicUuid, byte[] value) {
        }
    }

    /**
     * One notification captured by onReceiveData and consumed by dataLoop; the UUID selects the
     * parser for the value.
     */
    public class ReceivedPacket {
        public UUID uuid;
        public byte[] value;

        private ReceivedPacket() {
        }
    }
}
