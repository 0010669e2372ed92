/*
 * Routes pen input from three device stacks (a DPenCtrl instance, a PenCommAgent and a
 * BleConnectPresenter) to one OnUiCallback. Connecting, fetching or deleting offline data and
 * refreshing pen state each pick their stack by substrings of the device name. Events from the
 * stacks come back through the PenCallback methods. Most UI notifications are posted to a Handler
 * made in the constructor, while position and offline results go straight to the strongly held
 * callback. The shared `device` field holds the current UGEEDevice; it is set at connect time or
 * fetched lazily from the presenter, and raw control reports parsed in handleReport update it and
 * hand it back to the presenter.
 */
package app.pen.connect;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.pen.sdk.ble.BleManager;
import app.pen.sdk.ble.PenCallback;
import app.pen.sdk.device.BleDevice;
import app.pen.sdk.stroke.StrokeRecorder;
import app.pen.agent.PenCommAgent;
import pen.protocol.GripStyle;
import pen.protocol.PenMessage;

import cn.selnolin.support.base.OnUiCallback;
import cn.selnolin.support.base.UGEEDevice;
import cn.selnolin.support.bluetooth.BleConnectPresenter;
import cn.selnolin.support.utils.ByteUtil;

import com.galvero.pen.DPenCtrl;
import com.galvero.structure.AFDot;
import com.midera.tqlpencomm.bean.Dot;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the same callback twice: uiCallback is strong and serves position, offline and delete
 * results, while callbackRef is weak and serves posted notifications, which are skipped once it
 * has been collected.
 */
public class PenConnectController extends PenControllerBase implements PenCallback {

    /**
     * Used only as the BleManager connect timeout in initPenSdk; scheduleTimeout falls back to its
     * own literal 5000 instead.
     */
    private static final int DEFAULT_TIMEOUT = 5000;

    private BleConnectPresenter presenter;
    private PenCommAgent penCommAgent;
    private DPenCtrl penCtrl;
    private String deviceName = "";
    /**
     * Recorded in connectDevice before the stack is chosen; releaseResources passes this address
     * to PenCommAgent when disconnecting.
     */
    private String deviceAddress = "";
    /**
     * Counts control reports whose first byte is 3 and is reset to zero by the report with subtype
     * 9 in handleReport.
     */
    private long offlineCounter;
    /**
     * Bytes of pen memory, derived from the subtype 5 report as the reported count times 1024;
     * while it is zero, onOfflineProgress ignores progress, which also avoids dividing by zero.
     */
    private long memoryBytes;
    /**
     * Starts at -1 so a first progress of 0 is still forwarded; handleReport resets it to -1 when
     * a download finishes, so the next download reports from 0 again.
     */
    private int lastProgress = -1;
    private boolean pendingFlag;
    /**
     * Current device shared by every path; cleared on disconnect events and in releaseResources,
     * and refilled from the presenter when position or control data arrives while it is null.
     */
    private UGEEDevice device;
    /**
     * lightOn and motorOn hold the state last requested through applyCommandResult; handleReport
     * copies them into the device only when the pen confirms the change.
     */
    private boolean lightOn;
    private boolean motorOn;
    /**
     * Cached by sendCommand for command 6063 and written to the device when the matching subtype 7
     * report arrives.
     */
    private int sleepTime;
    /**
     * charging and batteryLevel are public and are updated only by onBatteryState, not by the
     * other battery callbacks.
     */
    public boolean charging;
    public int batteryLevel = 0;
    /**
     * Overwritten for every dot in onDotAnnounced and onOfflineDots: dot type 1 becomes 17, any
     * other type becomes 0.
     */
    private int strokeType;

    /**
     * mainHandler keeps the Handler strongly reachable, so handlerRef is not cleared while this
     * controller lives.
     */
    private Handler mainHandler;
    private WeakReference<Handler> handlerRef;
    private WeakReference<OnUiCallback> callbackRef;

    private OnUiCallback uiCallback;
    private Context appContext;

    public PenConnectController(OnUiCallback callback, Application application) {
        appContext = application;
        uiCallback = callback;
        // A Handler built without a Looper binds to the calling thread's Looper, so the
        // constructor must run on a thread that has one; every posted notification then runs on
        // that thread.
        mainHandler = new Handler();
        handlerRef = new WeakReference<>(mainHandler);
        callbackRef = new WeakReference<>(callback);
        // Order matters: appContext is assigned above because initPenSdk reads it, and initBle
        // sets penCommAgent, which the SmartPen branch of connectDevice and onConnected use.
        presenter = new BleConnectPresenter(this, application);
        initPenSdk();
        initPen(application);
        initBle(application);
    }

    /**
     * Returns null once the callback has been garbage collected, so callers check before each use.
     */
    private OnUiCallback currentCallback() {
        return callbackRef == null ? null : callbackRef.get();
    }

    /**
     * The callback is looked up when the runnable runs, not when it is posted, so a callback
     * collected in between is skipped. Exceptions thrown while posting are printed and swallowed.
     */
    private void notifyState(final int state, final String message) {
        if (handlerRef.get() == null) {
            return;
        }
        try {
            handlerRef.get().post(new Runnable() {
                @Override
                public void run() {
                    if (getCallback(PenConnectController.this) != null) {
                        getCallback(PenConnectController.this).onStateChanged(state, message);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Registers this controller as the general, dot and offline-data listener of the DPenCtrl
     * returned by getInstance; the context is set before the dot and offline listeners.
     */
    private void initPen(Application application) {
        penCtrl = DPenCtrl.getInstance();
        penCtrl.setListener(this);
        penCtrl.setContext(application);

        penCtrl.setDotListener(this);
        penCtrl.setOffLineDataListener(this);
    }

    /**
     * Configures BleManager with auto-connect off, zero retry interval, a 10 second scan timeout
     * and the default connect timeout.
     */
    private void initPenSdk() {
        BleManager.getInstance().init(appContext);
        BleManager.getInstance()
                .setAutoConnect(false)
                .setRetryInterval(0, 0)
                .setScanTimeout(10000L)
                .setConnectTimeout(DEFAULT_TIMEOUT);
    }

    /**
     * Rotates raw pen coordinates to match the screen orientation before handing them to the UI.
     * Needs a device already set or held by the presenter, because orientation and maximum sizes
     * come from it.
     */
    private void dispatchPosition(boolean online, int x, int y, int pressure, int strokeType,
                                  int pageId, int bookId, long timeLong) {
        if (device == null) {
            device = getConnectedDevice();
        }

        float realX;
        float realY;
        // When the screen and the device share an orientation, coordinates pass through unchanged;
        // otherwise x and y are swapped and the new y is mirrored. Example with a horizontal
        // screen, a non-horizontal device and maxX 1000: x=100, y=200 becomes realX=200,
        // realY=900.
        if (ByteUtil.isHorizontalScreen(appContext)) {
            if (device.isHorizontal()) {
                realX = x;
                realY = y;
            } else {
                realX = y;
                realY = device.getMaxX() - x;
            }
        } else {
            if (!device.isHorizontal()) {
                realX = x;
                realY = y;
            } else {
                realX = y;
                realY = device.getMaxY() - x;
            }
        }

        // Both calls run on the thread that delivered the position; unlike the state
        // notifications, they are not posted to the Handler.
        if (online) {
            uiCallback.onPenPositionChanged(realX, realY, pressure, strokeType, pageId, bookId, timeLong);
        } else {
            uiCallback.onPenOfflinePositionChanged(realX, realY, pressure, strokeType, pageId, bookId, timeLong);
        }
    }

    /**
     * Chooses a stack by name substring, checked in order: names with "60W" go to DPenCtrl, then
     * "SmartPen" to PenCommAgent, and anything else to the presenter. Only the first two branches
     * create the device here; for the presenter path it is later fetched with getConnectedDevice.
     * Exceptions are printed and swallowed, so failures show up only through later callbacks.
     */
    private void connectDevice(String address, String name, int index) {
        try {
            deviceName = name;
            deviceAddress = address;
            if (name.contains("60W")) {
                device = new UGEEDevice(name, address, 0);
                penCtrl.connect(address, name);
            } else if (name.contains("SmartPen")) {
                device = new UGEEDevice(name, address, 0);
                penCommAgent.connectDevice(address);
            } else {
                // index is used only as the pressure level, and only for names containing "DW";
                // the name is sent to the presenter either way, before the address.
                if (name.contains("DW")) {
                    presenter.setPressureLevel(index);
                    presenter.sendName(name);
                } else {
                    presenter.sendName(name);
                }
                presenter.sendCustomCommand(address);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Uses the same substring dispatch as connectDevice; nothing happens when no device is set or
     * the name matches none of the three. On the presenter path the result comes back as the
     * subtype 10 report in handleReport.
     */
    public void requestDeleteOffline() {
        if (device == null) {
            return;
        }
        String name = device.getName();
        if (name.contains("60W")) {
            penCtrl.requestDeleteOfflineData();
        } else if (name.contains("SmartPen")) {
            penCommAgent.uploadSuccessDelete();
        } else if (name.contains("DW")) {
            presenter.setPenMode(6074);
        }
    }

    /**
     * Posts the key code to the callback on the Handler's thread.
     */
    @Override
    public void onKeyEvent(int keyCode) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onUgeeKeyEvent(keyCode);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The value for 6063 is cached before sending so the confirmation report can record it.
     * Command 10001 with a value below 3 goes to setAccuracy; every other pair goes to sendConfig,
     * e.g. (10001, 2) calls setAccuracy(2) while (10001, 5) calls sendConfig(10001, 5).
     */
    public void sendCommand(int command, int value) {
        if (command == 6063) {
            sleepTime = value;
        }
        if (value < 3 && command == 10001) {
            presenter.setAccuracy(value);
        } else {
            presenter.sendConfig(command, value);
        }
    }

    @Override
    public void onPenOfflinePosition(int x, int y, int pressure, int strokeType, int pageId, int bookId, long timeLong) {
        dispatchPosition(false, x, y, pressure, strokeType, pageId, bookId, timeLong);
    }

    @Override
    public void onPenAngle(final int x, final int y, final boolean isFromOnline) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onUgeePenAngle(x, y, isFromOnline);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Stores the values first, then posts them; if the Handler is gone, the callback is called
     * directly on the current thread.
     */
    @Override
    public void onBatteryState(int battery, boolean isCharging) {
        batteryLevel = battery;
        charging = isCharging;
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onUgeeBattery(battery, isCharging);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (currentCallback() != null) {
            currentCallback().onUgeeBattery(battery, isCharging);
        }
    }

    /**
     * Progress is receivedSize * 100 / memoryBytes, computed in long before the cast; e.g. with
     * memoryBytes 2048 and 1024 bytes received it is 50. Only values above the last one sent are
     * forwarded, so repeats and drops are filtered out.
     */
    @Override
    public void onOfflineProgress(long receivedSize) {
        if (memoryBytes == 0) {
            return;
        }
        int progress = (int) (receivedSize * 100 / memoryBytes);
        if (progress > lastProgress) {
            lastProgress = progress;
            uiCallback.onReceiveOfflineProgress(progress);
        }
    }

    /**
     * Only devices with a non-empty name are considered, so a nameless device never reaches the
     * scan-record check; a device is reported if its name contains any listed substring or
     * BLEByteUtil.isToneSmartPen accepts its scan record.
     */
    @Override
    public void onBleScan(BleDevice bleDevice) {
        String deviceName1 = bleDevice.getName();
        if (!TextUtils.isEmpty(deviceName1)) {
            if (deviceName1.contains("BPUA")
                    || deviceName1.contains("FM-A")
                    || deviceName1.contains("UB")
                    || deviceName1.contains("A5")
                    || deviceName1.contains("HU")
                    || deviceName1.contains("ET")
                    || deviceName1.contains("BKGA")
                    || deviceName1.contains("60W")
                    || deviceName1.contains("DW")
                    || deviceName1.contains("Note")
                    || deviceName1.contains("U-RFR")
                    || deviceName1.contains("EW")
                    || BLEByteUtil.isToneSmartPen(bleDevice.getScanRecord())) {
                uiCallback.onBleScanResult(bleDevice.getDevice(), bleDevice.getRssi());
            }
        }
    }

    /**
     * Dispatches DPenCtrl events by message.type; types not listed are ignored. Type 2 gives the
     * device fixed info and reports state 6, type 3 disconnects and reports 5, type 4 clears the
     * device and reports 101, and type 11 reports 201. Type 2 relies on the device created by the
     * "60W" branch of connectDevice.
     */
    @Override
    public void onPenEvent(PenMessage message) {
        int eventType = message.type;
        if (eventType == 2) {
            penCtrl.getConnectedDevice();
            penCtrl.getPenStatus();
            device.setDeviceInfo(2480, 3496, 1024, false);
            presenter.setDevice(device);
            notifyState(6, "");
        } else if (eventType == 3) {
            penCtrl.disconnect();
            presenter.clearDevice();
            device = null;
            notifyState(5, "");
        } else if (eventType == 7) {
            try {
                // A "0" is appended to the text before parsing, so a value of "5" becomes 50;
                // parse errors are caught and printed.
                String power = message.getPayloadObject().optString("INT_BATT_VAL");
                if (!TextUtils.isEmpty(power) && device != null) {
                    device.setBattery(Integer.parseInt(power + "0"));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (eventType == 8) {
            String version = message.getPayloadObject().optString("STRING_FWVER");
            if (!TextUtils.isEmpty(version)) {
                device.setMcuVer(version);
            }
        } else if (eventType == 5) {
            JSONObject payload = message.getPayloadObject();
            try {
                payload.getString("STRING_PEN_MAC_ADDRESS");
                if (payload.has("STRING_DEVICE_NAME")) {
                    payload.getString("STRING_DEVICE_NAME");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (eventType == 4) {
            presenter.clearDevice();
            device = null;
            notifyState(101, "");
        } else if (eventType == 11) {
            notifyState(201, "");
        }
    }

    /**
     * Runs only while the weak callback is alive; the boolean handed to StrokeRecorder is false
     * here and true in onOfflineDots.
     */
    @Override
    public void onDotAnnounced(AFDot dot) {
        if (callbackRef.get() != null) {
            if (dot.type == 1) {
                strokeType = 17;
            } else {
                strokeType = 0;
            }
            StrokeRecorder.create(dot.X, dot.Y, dot.reserved1, strokeType, dot.page, false,
                    dot.book_no, 0, callbackRef.get()).send();
        }
    }

    /**
     * Only requires a non-empty name and address; unlike connectIfIdleWithDelay it neither checks
     * for an existing presenter connection nor calls ByteUtil.canClick, and it passes index 0.
     */
    public void connectIfIdle(String address, String name) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address)) {
            connectDevice(address, name, 0);
        }
    }

    @Override
    public void onOfflineDots(List<AFDot> dots, JSONObject payload) {
        // Returns without work when the callback is gone or the list is null or empty; otherwise
        // each dot is converted and sent in list order.
        if (currentCallback() == null || dots == null || dots.size() <= 0) {
            return;
        }
        int i = 0;
        while (true) {
            if (i >= dots.size()) {
                return;
            } else {
                AFDot dot = dots.get(i);
                if (dot.type == 1) {
                    strokeType = 17;
                } else {
                    strokeType = 0;
                }
                StrokeRecorder.create(dot.X, dot.Y, dot.reserved1, strokeType, dot.page, true, dot.book_no, 0, callbackRef.get()).send();
                i++;
            }
        }
    }

    /**
     * Only a disabled service is reported, as a service error posted to the Handler's thread;
     * enabling produces no callback.
     */
    @Override
    public void onServiceEnabled(final boolean enabled) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null && !enabled) {
                            getCallback(PenConnectController.this).onPenServiceError("Bluetooth not enable!");
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onPenStatus(boolean isIdle, GripStyle grip) {
    }

    /**
     * The presenter is reset and its USB link closed unconditionally; the other two stacks are
     * disconnected only if they were created, PenCommAgent by the last address passed to
     * connectDevice.
     */
    public void releaseResources() {
        presenter.reset();
        presenter.disconnectUsb();
        if (penCtrl != null) {
            penCtrl.disconnect();
        }
        if (penCommAgent != null) {
            penCommAgent.disconnectDevice(deviceAddress);
        }
        device = null;
    }

    /**
     * Codes 6011/6010 and 6021/6020 record the requested light and motor state for the later
     * confirmation reports. Code 6073 first tells the UI that an offline transfer starts and sends
     * a position of (-1, -1) before any offline dots. Every code, including these, is then passed
     * to presenter.setPenMode.
     */
    public void applyCommandResult(int commandCode) {
        if (commandCode == 6011) {
            lightOn = true;
        } else if (commandCode == 6010) {
            lightOn = false;
        } else if (commandCode == 6021) {
            motorOn = true;
        } else if (commandCode == 6020) {
            motorOn = false;
        } else if (commandCode == 6073 && currentCallback() != null) {
            currentCallback().onStartOfflineState(true);
            currentCallback().onPenOfflinePositionChanged(-1, -1, 0, 0, 0, 0, 0);
        }
        presenter.setPenMode(commandCode);
    }

    @Override
    public void onPenOnlinePosition(int x, int y, int pressure, int strokeType, int pageId, int bookId, long timeLong) {
        dispatchPosition(true, x, y, pressure, strokeType, pageId, bookId, timeLong);
    }

    public void notifyCallbackState(final int state, final boolean flag) {
        if (handlerRef.get() == null) {
            return;
        }
        try {
            handlerRef.get().post(new Runnable() {
                @Override
                public void run() {
                    // only looks up the callback; nothing is forwarded to it
                    getCallback(PenConnectController.this);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fetches PenCommAgent, registers this controller for its signals and switches its logging off
     * through BLELogUtil; the constructor calls it last.
     */
    public void initBle(Application application) {
        penCommAgent = PenCommAgent.getInstance(application);
        penCommAgent.setPenSignal(this);
        BLELogUtil.LOG_SWITCH = false;
    }

    /**
     * Does nothing while the presenter already holds a device; otherwise it connects only when
     * both strings are non-empty and ByteUtil.canClick allows it, passing index on to
     * connectDevice.
     */
    public void connectIfIdleWithDelay(String address, String name, int index) {
        if (presenter != null && presenter.getConnectedDevice() != null) {
            return;
        }
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && ByteUtil.canClick()) {
            connectDevice(address, name, index);
        }
    }

    /**
     * May return null when the presenter holds no device; dispatchPosition and onReportControlData
     * use it to fill the shared field lazily.
     */
    public UGEEDevice getConnectedDevice() {
        return presenter.getConnectedDevice();
    }

    /**
     * Stops the scan after the timeout, or after 5000 ms when the timeout is zero or negative;
     * e.g. 0 stops after 5000 ms and 8000 after 8000 ms. scheduleScan receives the original value
     * unchanged, and results come back through onBleScan.
     */
    public void scheduleTimeout(int timeout) {
        if (handlerRef.get() != null) {
            handlerRef.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleManager.getInstance().stopScan();
                }
            }, timeout <= 0 ? 5000 : timeout);
        }
        BleManager.getInstance().scheduleScan(this, timeout);
    }

    /**
     * For "SmartPen" names the answer arrives in onReceivePenMemory; for "DW" names it is the
     * subtype 5 report parsed in handleReport. Other names are left alone.
     */
    public void refreshPenState() {
        try {
            if (device == null) {
                return;
            }
            String name = device.getName();
            if (name.contains("SmartPen")) {
                penCommAgent.reqPenUsedMem();
            } else if (name.contains("DW")) {
                presenter.setPenMode(6052);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void forwardFlag(int flag) {
        presenter.setDisplayMode(flag);
    }

    /**
     * The "DW" path goes through applyCommandResult(6073), so the UI is told the transfer started
     * before the pen mode is sent.
     */
    public void requestAllOffline() {
        try {
            if (device == null) {
                return;
            }
            String name = device.getName();
            if (name.contains("60W")) {
                penCtrl.requestAllOfflineData();
            } else if (name.contains("SmartPen")) {
                penCommAgent.startStopTransfer(true);
            } else if (name.contains("DW")) {
                applyCommandResult(6073);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Releases and clears BleManager and disconnects every PenCommAgent device; the presenter and
     * DPenCtrl are left untouched here.
     */
    public void stopPen() {
        BleManager.getInstance().release();
        BleManager.getInstance().clear();
        penCommAgent.disconnectAll();
    }

    public void resetPen() {
        presenter.unregisterReceiver();
    }

    public void requestPenVersion() {
        BleManager.getInstance().requestVersion();
    }

    /**
     * Static helper used by the anonymous runnables; the controller passed in must not be null.
     */
    public static OnUiCallback getCallback(PenConnectController controller) {
        return controller.currentCallback();
    }

    @Override
    public void onConnectFailed() {
        notifyState(101, "");
    }

    /**
     * Called for PenCommAgent connections; gives the device fixed info, asks for used memory,
     * waits 200 ms, asks for battery and waits 500 ms before reporting state 6. The sleeps block
     * the calling thread for 700 ms in total; an interrupt is printed and the sequence goes on.
     * Relies on the device set by the "SmartPen" branch of connectDevice.
     */
    @Override
    public void onConnected() {
        device.setDeviceInfo(96, 138, 130, false);
        presenter.setDevice(device);
        penCommAgent.reqPenUsedMem();
        try {
            Thread.sleep(200L);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        penCommAgent.reqPenBattery();
        try {
            Thread.sleep(500L);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        notifyState(6, "");
    }

    @Override
    public void onCorrectInfo(final int correctInfo_index, final boolean isCalibrationInfo) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onCorrectInfo(correctInfo_index, isCalibrationInfo);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnected() {
        notifyState(101, "");
    }

    @Override
    public void onFinishedOfflineDownload(boolean isEnd) {
        uiCallback.onFinishedOfflineState(isEnd);
    }

    /**
     * Records the reported used memory as the device's offline size; ignored when no device is
     * set.
     */
    @Override
    public void onOfflineDataList(int memoryUsed) {
        if (device != null) {
            device.setOfflineSize(memoryUsed);
        }
    }

    @Override
    public void onPenDeleteOfflineDataResponse(boolean success) {
        uiCallback.onDeleteOfflineState(success);
    }

    @Override
    public void onPenServiceError(final String error) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onPenServiceError(error);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (currentCallback() != null) {
            currentCallback().onPenServiceError(error);
        }
    }

    /**
     * The type string maps PEN_DOWN to 0, PEN_MOVE to 17 and anything else to 16. Each coordinate
     * combines its integer and fractional fields through ByteUtil.joiningTogether; unlike
     * dispatchPosition, no orientation rotation is applied.
     */
    @Override
    public void onReceiveDot(Dot dot) {
        String type = dot.getTypeStr();
        int pressure = ByteUtil.calculatePressure(dot.force);
        int strokeType;
        if (type.equals("PEN_DOWN")) {
            strokeType = 0;
        } else if (type.equals("PEN_MOVE")) {
            strokeType = 17;
        } else {
            strokeType = 16;
        }
        uiCallback.onPenPositionChanged(ByteUtil.joiningTogether(dot.x, dot.fx),
                ByteUtil.joiningTogether(dot.y, dot.fy), pressure, strokeType, dot.PageID,
                dot.BookID, dot.timelong);
    }

    @Override
    public void onReceiveOfflineProgress(int progress) {
        uiCallback.onReceiveOfflineProgress(progress);
    }

    /**
     * Same mapping as onReceiveDot, but delivered through the offline position callback.
     */
    @Override
    public void onReceiveOfflineStrokes(Dot dot) {
        String type = dot.getTypeStr();
        int pressure = ByteUtil.calculatePressure(dot.force);
        int strokeType;
        if (type.equals("PEN_DOWN")) {
            strokeType = 0;
        } else if (type.equals("PEN_MOVE")) {
            strokeType = 17;
        } else {
            strokeType = 16;
        }
        uiCallback.onPenOfflinePositionChanged(ByteUtil.joiningTogether(dot.x, dot.fx),
                ByteUtil.joiningTogether(dot.y, dot.fy), pressure, strokeType, dot.PageID,
                dot.BookID, dot.timelong);
    }

    /**
     * Unlike onBatteryState, this stores neither batteryLevel nor charging and has no direct call
     * when the Handler is gone.
     */
    @Override
    public void onReceivePenBattery(final int battery, final boolean isCharging) {
        if (handlerRef.get() != null) {
            try {
                handlerRef.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (getCallback(PenConnectController.this) != null) {
                            getCallback(PenConnectController.this).onUgeeBattery(battery, isCharging);
                        }
                    }
                });
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivePenBtFirmware(String version) {
        if (device != null && !TextUtils.isEmpty(version)) {
            device.setMcuVer(version);
        }
    }

    /**
     * The device is updated only if one is set, but the callback is told the size either way.
     */
    @Override
    public void onReceivePenMemory(int memory) {
        if (device != null) {
            device.setMemorySize(memory);
        }
        if (currentCallback() != null) {
            currentCallback().onReportMemorySize(memory);
        }
    }

    /**
     * The first byte selects the parser: 2 goes to handleReport, -128 (0x80 read as a signed byte)
     * to handleVersionReport, and 3 only increments offlineCounter. An empty or too short array
     * throws an index exception, which is caught and printed here.
     */
    @Override
    public void onReportControlData(byte[] data) {
        if (device == null) {
            device = getConnectedDevice();
        }
        try {
            if (data[0] == 2) {
                handleReport(data);
            } else if (data[0] == -128) {
                handleVersionReport(data);
            } else if (data[0] == 3) {
                offlineCounter++;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Subtype 6 turns each byte into its decimal text, e.g. 49 becomes "49", and runs that text
     * through ByteUtil.asciiToString. The firmware text joins bytes 4–7 and 14–20, and the MCU
     * text joins bytes 9–13, so this subtype needs at least 21 bytes. The other subtypes only
     * choose a code; -55 matches 0xC9 because bytes compare as signed values.
     */
    private void handleVersionReport(byte[] data) {
        int commandCode = 0;
        if (data[2] == 6) {
            commandCode = 6402;
            String firHead = "" + data[4];
            firHead = ByteUtil.asciiToString(firHead) + ByteUtil.asciiToString("" + data[5]) + ByteUtil.asciiToString("" + data[6]) + ByteUtil.asciiToString("" + data[7]);
            String firTail = ByteUtil.asciiToString("" + data[14]) + ByteUtil.asciiToString("" + data[15]) + ByteUtil.asciiToString("" + data[16]) + ByteUtil.asciiToString("" + data[17]) + ByteUtil.asciiToString("" + data[18]) + ByteUtil.asciiToString("" + data[19]) + ByteUtil.asciiToString("" + data[20]);
            device.setFirVer(firHead + firTail);
            String mcuVer = ByteUtil.asciiToString("" + data[9]) + ByteUtil.asciiToString("" + data[10])
                    + ByteUtil.asciiToString("" + data[11]) + ByteUtil.asciiToString("" + data[12])
                    + ByteUtil.asciiToString("" + data[13]);
            device.setMcuVer(mcuVer);
        } else if (data[2] == -55) {
            commandCode = 6702;
        } else if (data[2] == 2) {
            commandCode = 6302;
        } else if (data[2] == 100) {
            commandCode = 6502;
        } else if (data[2] == 103) {
            commandCode = 6602;
        }
        presenter.setDevice(device);
        notifyCallbackState(commandCode, true);
    }

    /**
     * Reports shorter than 10 bytes are ignored. data[1] selects a group (15 settings, -76 light,
     * -14 battery), data[2] selects the item within group 15, and data[4] equal to 1 means
     * enabled. Unmatched items and the battery group leave the code at 0. The device is always
     * handed back to the presenter afterwards.
     */
    private void handleReport(byte[] data) {
        if (data.length < 10) {
            return;
        }

        int commandCode = 0;
        boolean isEnableState = data[4] == 1;

        if (data[1] == 15) {
            if (data[2] == 1) {
                commandCode = 6022;
                if (data[4] == 1) {
                    device.setIsMOTOR(true);
                } else {
                    device.setIsMOTOR(false);
                }
            } else if (data[2] == 2) {
                // Motor confirmation: when enabled, the device takes the motorOn value recorded by
                // applyCommandResult.
                commandCode = 6021;
                if (isEnableState) {
                    device.setIsMOTOR(motorOn);
                }
                if (currentCallback() != null) {
                    currentCallback().onReportMotorState(isEnableState);
                }
            } else if (data[2] == 3) {
                commandCode = 6032;
                if (currentCallback() != null) {
                    currentCallback().onReportRTCTimeState(isEnableState);
                }
            } else if (data[2] == 4) {
                commandCode = 6033;
            } else if (data[2] == 5) {
                commandCode = 6052;
                // Bytes 4–7 are passed highest index first. The byte count is computed with 1024L
                // so the multiplication stays in long: a count of 2048 gives 2,097,152 bytes.
                int memoryInt = ByteUtil.bytesToInteger(data[7], data[6], data[5], data[4]);
                memoryBytes = memoryInt * 1024L;
                device.setMemorySize(memoryInt);
                uiCallback.onReportMemorySize(memoryInt);
            } else if (data[2] == 6) {
                commandCode = 6062;
                device.setSleepTime(data[4]);
            } else if (data[2] == 7) {
                commandCode = 6063;
                device.setSleepTime(sleepTime);
                if (currentCallback() != null) {
                    currentCallback().onReportSleepTimeState(isEnableState);
                }
            } else if (data[2] == 8) {
                commandCode = 6072;
                byte[] bytes = new byte[]{data[7], data[6], data[5], data[4]};
                long size = ByteUtil.bytesToInteger(bytes);
                device.setOfflineSize(size);
            } else if (data[2] == 9) {
                commandCode = 6073;
                byte b4 = data[4];
                byte b3 = data[5];
                byte b2 = data[6];
                byte b1 = data[7];
                // End of an offline transfer: the counter and lastProgress are reset so the next
                // transfer's progress starts from 0.
                offlineCounter = 0;
                uiCallback.onFinishedOfflineState(true);
                lastProgress = -1;
            } else if (data[2] == 19) {
                uiCallback.onCancelOfflineState(isEnableState);
            } else if (data[2] == 10) {
                // After a delete result, pen mode 6052 is sent, the same request refreshPenState
                // uses, whose answer is the subtype 5 memory report.
                commandCode = 6074;
                uiCallback.onReportData(data);
                uiCallback.onDeleteOfflineState(isEnableState);
                applyCommandResult(6052);
            } else if (data[2] == 11) {
                commandCode = 6000;
            } else if (data[2] == 12) {
                commandCode = 6083;
                if (currentCallback() != null) {
                    uiCallback.onReportData(data);
                    currentCallback().onReportPINTState(isEnableState);
                }
            } else if (data[2] == 13) {
                commandCode = 6084;
                if (currentCallback() != null) {
                    uiCallback.onReportData(data);
                    currentCallback().onReportPINTState(isEnableState);
                }
            } else if (data[2] == 14) {
                commandCode = 6085;
            } else if (data[2] == 16) {
                commandCode = 6092;
                device.setPointSize(data[4]);
            } else if (data[2] == 17) {
                commandCode = 6093;
                if (currentCallback() != null) {
                    currentCallback().onReportPointModelState(isEnableState);
                }
            } else if (data[2] == 18) {
                commandCode = 6202;
                if (currentCallback() != null) {
                    currentCallback().onReportDataLengthState(isEnableState);
                }
            } else if (data[2] == 47) {
                // Status snapshot: battery from byte 3 (always reported as not charging), light
                // from byte 4, point size from byte 5, motor from byte 7 and sleep time from byte
                // 8, all inside the 10-byte minimum.
                if (currentCallback() != null) {
                    currentCallback().onUgeeBattery(data[3], false);
                }
                if (data[4] > 0) {
                    device.setIsLight(true);
                } else {
                    device.setIsLight(false);
                }
                if (data[7] > 0) {
                    device.setIsMOTOR(true);
                } else {
                    device.setIsMOTOR(false);
                }
                device.setPointSize(data[5]);
                device.setSleepTime(data[8]);
                commandCode = 6100;
            }
        } else if (data[1] == -76) {
            // Subtype 1 reports the current light state, while subtype 3 confirms a change and
            // applies lightOn; every report in this group uses code 6012.
            if (data[2] == 1) {
                if (data[4] == 1) {
                    device.setIsLight(true);
                } else {
                    device.setIsLight(false);
                }
            } else if (data[2] == 3) {
                if (isEnableState) {
                    device.setIsLight(lightOn);
                }
                if (currentCallback() != null) {
                    currentCallback().onReportLightState(isEnableState);
                }
            }
            commandCode = 6012;
        } else if (data[1] == -14) {
            device.setBattery(data[3]);
            ByteUtil.bytesToInteger(data[7], data[6]);
            if (currentCallback() != null) {
                if (data[4] == 1) {
                    currentCallback().onUgeeBattery(data[3], true);
                } else {
                    currentCallback().onUgeeBattery(data[3], false);
                }
            }
        }

        presenter.setDevice(device);
        // Code 6000 (subtype 11) forwards byte 3 as a key event instead of a state notification.
        if (commandCode == 6000) {
            if (currentCallback() != null) {
                currentCallback().onUgeeKeyEvent(data[3]);
            }
        } else {
            notifyCallbackState(commandCode, isEnableState);
        }
    }

    @Override
    public void onStartOfflineDownload(boolean isStart) {
        uiCallback.onStartOfflineState(isStart);
    }

    /**
     * Forwards through notifyState so the callback runs on the Handler's thread.
     */
    @Override
    public void onStateChanged(final int state, final String message) {
        notifyState(state, message);
    }
}
