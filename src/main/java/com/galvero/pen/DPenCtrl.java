/*
 * Singleton front end of the pen SDK that finds pens over Bluetooth LE and hands all pen work to
 * the BTLEAdt singleton. The constructor registers five default page ranges with their sizes,
 * links BTLEAdt back to this object, and loads the name-prefix filter groups. Scanning uses the
 * ScanCallback API from API 21 and the older LeScanCallback below it; both funnel into
 * onDeviceFound, which keeps pens whose names start with a known prefix in penMap and reports each
 * new address once per scan. connect(address) only accepts addresses already in penMap, so a scan
 * must come first, while connect(address, name) builds the entry itself.
 */
package com.galvero.pen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import pen.protocol.OfflineDataListener;
import pen.protocol.PenDataCallback;
import pen.protocol.PenEventListener;
import pen.protocol.PenResponseListener;

public class DPenCtrl implements PenSdk {
    private BluetoothAdapter bluetoothAdapter;
    private static DPenCtrl instance;
    /**
     * Only the keys are read here: a device name must start with one of them to count as a pen.
     */
    public HashMap<String, PenFilterGroup> brandPrefixes;
    /**
     * Addresses already passed to onPenDiscovered during the current scan; cleared when a scan
     * starts so pens seen in an earlier scan are reported again.
     */
    public ArrayList<String> discoveredAddresses;
    public AFPenConnSetting connSetting;
    private BluetoothLeScanner leScanner;
    private ScanCallback scanCallback;
    private ScanSettings scanSettings;
    private List<ScanFilter> scanFilters;
    public BluetoothAdapter.LeScanCallback leScanCallback;
    private PenDeviceInterface penController = null;
    /**
     * Address to ConnectedInfo for every pen seen or named in connect(address, name); never
     * cleared here, so a later sighting just replaces the entry and its rssi.
     */
    public HashMap<String, ConnectedInfo> penMap;
    /**
     * Bound to the main looper, so the delayed connect on pre-21 devices runs on the UI thread
     * whatever thread calls connect.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    private DPenCtrl() {
        // Used only on the path for API levels below 21.
        this.leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device != null) {
                    DPenCtrl.this.onDeviceFound(device, rssi);
                }
            }
        };
        // connSetting is first set to this new object, then replaced by whatever
        // SettingsCloner.copy returns for it.
        AFPenConnSetting aFPenConnSetting = new AFPenConnSetting();
        this.connSetting = aFPenConnSetting;
        setAFPenConnSetting(aFPenConnSetting);
        // Five contiguous page ranges, from 1-300 up to 1201-1000000, each tied to a book number
        // and a width and height; books 1 and 5 share the same size.
        ArrayList<PaperSize> bookArr = new ArrayList<>();
        PaperSize book1Size = new PaperSize();
        book1Size.width = 3496;
        book1Size.height = 4961;
        book1Size.pageFrom = 1;
        book1Size.pageTo = 300;
        book1Size.bookNum = 1;

        PaperSize book2Size = new PaperSize();
        book2Size.width = 4960;
        book2Size.height = 7040;
        book2Size.pageFrom = 301;
        book2Size.pageTo = 600;
        book2Size.bookNum = 2;

        PaperSize book3Size = new PaperSize();
        book3Size.width = 2480;
        book3Size.height = 3496;
        book3Size.pageFrom = 601;
        book3Size.pageTo = 900;
        book3Size.bookNum = 3;

        PaperSize book4Size = new PaperSize();
        book4Size.width = 7016;
        book4Size.height = 9921;
        book4Size.pageFrom = 901;
        book4Size.pageTo = 1200;
        book4Size.bookNum = 4;

        PaperSize book5Size = new PaperSize();
        book5Size.width = 3496;
        book5Size.height = 4961;
        book5Size.pageFrom = 1201;
        book5Size.pageTo = 1000000;
        book5Size.bookNum = 5;

        // The list is built in descending book order, 5 down to 1.
        bookArr.add(book5Size);
        bookArr.add(book4Size);
        bookArr.add(book3Size);
        bookArr.add(book2Size);
        bookArr.add(book1Size);

        // penController is the BTLEAdt singleton; the casts to BTLEAdt in this class depend on
        // this assignment, and setPenSdk gives the adapter a reference back to this controller.
        BTLEAdt btleAdt = BTLEAdt.getInstance();
        this.penController = btleAdt;
        btleAdt.setPenSdk(this);
        SetPaperSize(bookArr);
        this.penMap = new HashMap<>();
        // The prefix map is fetched once here; onDeviceFound and connect(address, name) read this
        // reference.
        this.brandPrefixes = PenFileStore.getFilterGroups();
        this.discoveredAddresses = new ArrayList<>();
        // Scanner objects are built only on API 21 and up; below that scanCallback, scanSettings
        // and scanFilters stay null and bluetoothAdapter is filled in lazily by
        // btStartForPeripheralsList.
        if (Build.VERSION.SDK_INT >= 21) {
            this.scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    super.onScanResult(callbackType, result);
                    BluetoothDevice device = result.getDevice();
                    if (device != null) {
                        int mRssi = result.getRssi();
                        DPenCtrl.this.onDeviceFound(device, mRssi);
                    }
                }

                @Override
                public void onBatchScanResults(List<ScanResult> results) {
                    super.onBatchScanResults(results);
                    for (ScanResult i : results) {
                    }
                }

                @Override
                public void onScanFailed(int errorCode) {
                    super.onScanFailed(errorCode);
                }
            };
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Low-latency mode favors quick discovery over battery while the scan runs.
            this.scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // An empty filter list makes startScan report every advertiser; name filtering happens
            // later in onDeviceFound.
            this.scanFilters = new ArrayList();
        }
    }

    /**
     * Lazy singleton: the first call runs the constructor, which also creates BTLEAdt and stores
     * the default paper sizes; later calls return the same object.
     */
    public static synchronized DPenCtrl getInstance() {
        DPenCtrl dPenCtrl;
        synchronized (DPenCtrl.class) {
            if (instance == null) {
                instance = new DPenCtrl();
            }
            dPenCtrl = instance;
        }
        return dPenCtrl;
    }

    @Override
    public boolean CustomWrite(byte[] _data) {
        // The bytes go straight to BTLEAdt's connected thread; false means no thread exists, so
        // nothing was written.
        BTLEAdt.ConnectedThread connectedThread = ((BTLEAdt) this.penController).connectedThread;
        if (connectedThread != null) {
            connectedThread.manuallyWrite(_data);
            return true;
        }
        return false;
    }

    @Override
    public boolean DataFromPen(byte[] _data) {
        // Injects bytes through the connected thread as if they had arrived from the pen; false
        // when there is no connected thread.
        BTLEAdt.ConnectedThread connectedThread = ((BTLEAdt) this.penController).connectedThread;
        if (connectedThread != null) {
            connectedThread.manuallyInput(_data);
            return true;
        }
        return false;
    }

    @Override
    public long GetFlashCapacity() {
        return this.penController.GetFlashCapacity();
    }

    @Override
    public void GetFlashUsedAmount() {
        this.penController.GetFlashUsedAmount();
    }

    @Override
    public void SetPaperSize(List<PaperSize> arr) {
        // Sizes are stored as given, replacing the previous set, with no unit change.
        PenFileStore.setPaperSizes(arr);
    }

    @Override
    public void SetPaperSizeMillimeter(List<PaperSize> arr) {
        // Converts each width and height from millimetres to units of 1/600 inch and truncates;
        // e.g. 210 mm gives 210 / 25.4 * 600 ≈ 4960.6, stored as 4960, and 297 mm gives 7015. Page
        // range and book number are copied unchanged.
        ArrayList<PaperSize> paperSizeMillimeterArr = new ArrayList<>();
        for (PaperSize pageSize : arr) {
            PaperSize sizeMilimeter = new PaperSize();
            sizeMilimeter.pageFrom = pageSize.pageFrom;
            sizeMilimeter.pageTo = pageSize.pageTo;
            sizeMilimeter.width = (int) ((pageSize.width / 25.4f) * 600.0f);
            sizeMilimeter.height = (int) ((pageSize.height / 25.4f) * 600.0f);
            sizeMilimeter.bookNum = pageSize.bookNum;
            paperSizeMillimeterArr.add(sizeMilimeter);
        }
        // The converted list replaces the stored sizes; the input list is left as it was.
        PenFileStore.setPaperSizes(paperSizeMillimeterArr);
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1);
     * btStartForPeripheralsList tests for -1.
     */
    public int checkLocationPermission(Context ctx) {
        int granted = ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION");
        return granted;
    }

    public AFPenConnSetting getConnSetting() {
        return this.connSetting;
    }

    /**
     * Devices without a name are dropped. The loop does not stop at the first hit, so if several
     * prefixes match, the last one in HashMap iteration order is used. penMap is updated on every
     * sighting to refresh rssi, but onPenDiscovered fires only on the first sighting of a
     * non-empty address since the last scan start.
     */
    public void onDeviceFound(BluetoothDevice device, int rssi) {
        ConnectedInfo mConnectedDevice;
        if (device.getName() != null) {
            String targetPrefix = null;
            for (String pfx : this.brandPrefixes.keySet()) {
                if (device.getName().startsWith(pfx)) {
                    targetPrefix = pfx;
                }
            }
            if (targetPrefix != null) {
                mConnectedDevice = new ConnectedInfo(device.getAddress(), device.getName(), targetPrefix);
                mConnectedDevice.rssi = rssi;
                String dvAdrs = mConnectedDevice.address;
                this.penMap.put(dvAdrs, mConnectedDevice);
                if (!"".equals(dvAdrs) && !this.discoveredAddresses.contains(dvAdrs)) {
                    this.discoveredAddresses.add(dvAdrs);
                    this.penController.onPenDiscovered(mConnectedDevice);
                }
            }
        }
    }

    public String getConnectedAddress() {
        return this.penController.getPenAddress();
    }

    /**
     * Return codes: 0 scan started, 2 no adapter or scanner or Bluetooth off, 3 null context, 4
     * location permission denied (API 21-30), 5 scan permission missing (API 31+). Permission
     * checks come before the adapter is touched, so a missing permission is reported even when
     * Bluetooth is off.
     */
    @Override
    public int btStartForPeripheralsList(Context ctx) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (ctx == null) {
                return 3;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                if (!PenFileStore.hasScanPermission(ctx)) {
                    return 5;
                }
            } else if (checkLocationPermission(ctx) == -1) {
                return 4;
            }
            if (this.bluetoothAdapter == null) {
                // "bluetooth" is Context.BLUETOOTH_SERVICE; this lookup runs only when the field
                // is still null.
                BluetoothManager bluetoothManager = (BluetoothManager) ctx.getSystemService("bluetooth");
                this.bluetoothAdapter = bluetoothManager.getAdapter();
            }
            if (this.bluetoothAdapter == null) {
                return 2;
            }
            // The scanner is fetched fresh on every start and can be null when Bluetooth is off.
            this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if (this.leScanner == null || !this.bluetoothAdapter.isEnabled()) {
                return 2;
            }
            // Clearing before startScan lets every pen in range be reported again for this scan.
            this.discoveredAddresses.clear();
            this.leScanner.startScan(this.scanFilters, this.scanSettings, this.scanCallback);
        } else {
            // The legacy path checks no permissions, only the context and adapter state.
            if (ctx == null) {
                return 3;
            }
            if (this.bluetoothAdapter == null) {
                BluetoothManager bluetoothManager2 = (BluetoothManager) ctx.getSystemService("bluetooth");
                this.bluetoothAdapter = bluetoothManager2.getAdapter();
            }
            BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                return 2;
            }
            this.discoveredAddresses.clear();
            this.bluetoothAdapter.startLeScan(this.leScanCallback);
        }
        return 0;
    }

    @Override
    public void btStopSearchPeripheralsList() {
        // Without an adapter no scan can have been started, so there is nothing to stop.
        if (this.bluetoothAdapter == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            BluetoothLeScanner bluetoothLeScanner = this.leScanner;
            // If no scanner was ever obtained on API 21+, the legacy stop is used instead.
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(this.scanCallback);
            } else {
                this.bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        } else {
            this.bluetoothAdapter.stopLeScan(this.leScanCallback);
        }
    }

    /**
     * The address must be a key in penMap, as filled by a scan or the two-argument connect. The
     * scan is stopped before connecting; on API 21+ connectPen runs at once, below that it is
     * posted 1500 ms later on the main thread. true only means the address was known, not that the
     * link came up.
     */
    @Override
    public boolean connect(final String address) {
        if (!this.penMap.containsKey(address)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.leScanner != null) {
                this.leScanner.stopScan(this.scanCallback);
            }
            this.penController.connectPen(this.penMap.get(address));
        } else {
            BluetoothAdapter bluetoothAdapter = this.bluetoothAdapter;
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
            Runnable mConnectRunnable = new Runnable() {
                @Override
                public void run() {
                    // The entry is read when the runnable runs, so it reflects penMap at that
                    // moment rather than at the call.
                    ConnectedInfo connectedInfo = DPenCtrl.this.penMap.get(address);
                    DPenCtrl.this.penController.connectPen(connectedInfo);
                }
            };
            this.mainHandler.postDelayed(mConnectRunnable, 1500L);
        }
        return true;
    }

    /**
     * Connects without a prior scan. The name must start with a known prefix, otherwise false. The
     * address is upper-cased, so penMap and the discovered list hold the upper-case form;
     * onPenDiscovered is not called and a running scan is not stopped.
     */
    @Override
    public boolean connect(String address, String name) {
        if (address == null || name == null) {
            return false;
        }
        String targetPrefix = null;
        Iterator<String> it = this.brandPrefixes.keySet().iterator();
        while (it.hasNext()) {
            String pfx = it.next();
            if (name.startsWith(pfx)) {
                targetPrefix = pfx;
            }
        }
        if (targetPrefix == null) {
            return false;
        }
        ConnectedInfo connectedPen = new ConnectedInfo(address.toUpperCase(), name, targetPrefix);
        String dvAdrs = connectedPen.address;
        this.penMap.put(dvAdrs, connectedPen);
        if (!"".equals(dvAdrs) && !this.discoveredAddresses.contains(dvAdrs)) {
            this.discoveredAddresses.add(dvAdrs);
        }
        this.penController.connectPen(connectedPen);
        return true;
    }

    @Override
    public int disconnect() {
        return this.penController.disconnect();
    }

    @Override
    public void enableJitter(boolean _jit) {
        // true maps to 1 and false to 2 before being handed to AFRawDevice.settmp1.
        int jit = 2;
        if (_jit) {
            jit = 1;
        }
        AFRawDevice.settmp1(jit);
    }

    @Override
    public String getConnectedDevice() {
        return this.penController.getConnectedDevice();
    }

    public PenEventListener getDotListener() {
        return this.penController.getDotListener();
    }

    @Override
    public String getFWVer() {
        return this.penController.getFWVer();
    }

    @Override
    public PenResponseListener getListener() {
        return this.penController.getListener();
    }

    @Override
    public OfflineDataListener getOffLineDataListener() {
        return this.penController.getOffLineDataListener();
    }

    /**
     * Like several methods below, this casts penController to BTLEAdt, which holds because the
     * constructor assigns the BTLEAdt singleton.
     */
    @Override
    public int getOfflineAvailableCnt() {
        return ((BTLEAdt)this.penController).getOfflineAvailableCnt();
    }

    public int getPenStatus() {
        return this.penController.getPenStatus();
    }

    @Override
    public String getVersion() {
        return PenConstants.SDK_VERSION;
    }

    @Override
    public int requestAllOfflineData() {
        return ((BTLEAdt)this.penController).requestAllOfflineData();
    }

    @Override
    public void requestBatInfo() {
        this.penController.requestBatInfo();
    }

    @Override
    public void requestDeleteOfflineData() {
        this.penController.requestDeleteOfflineData();
    }

    @Override
    public void requestFWVer() {
        this.penController.requestFWVer();
    }

    public void requestOTAUpgradeStart() {
        ((BTLEAdt) this.penController).startOtaUpgrade();
    }

    /**
     * Sets dataSession mode 3 and starts the session on the current connected thread.
     */
    public void requestOTAWriteStart() {
        BTLEAdt btleAdt = (BTLEAdt) this.penController;
        btleAdt.dataSession.mode = 3;
        btleAdt.dataSession.start(btleAdt.connectedThread);
    }

    @Override
    public void requestOfflineDataInfo() {
        this.penController.requestOfflineDataInfo();
    }

    @Override
    public boolean requestOfflineDataWithRange(int sec, long id) {
        return this.penController.requestOfflineDataWithRange(sec, id);
    }

    @Override
    public void requestOfflineSectionInfoAsync(String rebuildToken) {
        BTLEAdt.getInstance().requestOfflineSectionInfoAsync(rebuildToken);
    }

    @Override
    public void requestSetWorkingModeNormal() {
        ((BTLEAdt)this.penController).sendStateCommand(1);
    }

    @Override
    public void requestSetWorkingModeOTA() {
        ((BTLEAdt)this.penController).sendStateCommand(5);
    }

    /**
     * Resets the data session, sets mode 2, stores an Arrays.copyOf copy of the file so later
     * changes to the caller's array don't reach it, then starts sending. A null file throws at
     * file.length.
     */
    public void sendOTAFile(byte[] file) {
        ((BTLEAdt)this.penController).dataSession.reset();
        BTLEAdt btleAdt = (BTLEAdt) this.penController;
        btleAdt.dataSession.mode = 2;
        btleAdt.dataSession.data = Arrays.copyOf(file, file.length);
        ((BTLEAdt)this.penController).sendOtaData();
    }

    public void setAFPenConnSetting(AFPenConnSetting connSetting) {
        // The field holds the result of SettingsCloner.copy, cast back to AFPenConnSetting.
        this.connSetting = (AFPenConnSetting) SettingsCloner.copy(connSetting);
    }

    @Override
    public void setBLEDataListener(PenDataCallback listener) {
        // Listener setters go through BTLEAdt.getInstance(), the same object the constructor
        // stored in penController.
        BTLEAdt.getInstance().setBLEDataListener(listener);
    }

    @Override
    public void setContext(Context context) {
        // The context is given to both PenFileStore and BTLEAdt.
        PenFileStore.setContext(context);
        BTLEAdt.getInstance().setContext(context);
    }

    @Override
    public void setDotListener(PenEventListener listener) {
        BTLEAdt.getInstance().setDotListener(listener);
    }

    @Override
    public void setListener(PenResponseListener listener) {
        BTLEAdt.getInstance().setListener(listener);
    }

    @Override
    public void setOffLineDataListener(OfflineDataListener listener) {
        BTLEAdt.getInstance().setOffLineDataListener(listener);
    }

    @Override
    public void setOfflineSectionInfoAsync(String rebuildToken, JSONObject sections) {
        BTLEAdt.getInstance().setOfflineSectionInfoAsync(rebuildToken, sections);
    }

    @Override
    public void setUpdaterListener(IAFPenReport report) {
        // The reporter is attached to BTLEAdt's statusHandler.
        BTLEAdt.getInstance().statusHandler.setReport(report);
    }

}
