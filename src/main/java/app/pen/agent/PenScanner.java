/*
 * Runs a timed scan on the platform BluetoothLeScanner and forwards pen sightings to a
 * ScanCallback2. start restarts the scan and posts stopRunnable on the main-looper handler, to run
 * after timeout milliseconds. stop cancels that timer and ends the platform scan. The scanning
 * flag, shared by start, stop and onScanFailed, decides whether stopScan is called at all.
 */
package app.pen.agent;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * BLE scan for SmartPens on the platform scanner. Like the agent's legacy scan path, it passes on
 * only devices whose scan record BLEByteUtil.isToneSmartPen accepts. The scan stops by itself
 * after the timeout; the agent reports the timeout to its caller.
 */
public class PenScanner {

    private static final String TAG = "PenScanner";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ScanCallback2 callback;
    private int timeout;
    /**
     * True from startScan until stop or a scan failure, so stopScan is only called for a scan that
     * is running.
     */
    private boolean scanning;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            // The callback field is read at each result, so setCallback also takes effect for a
            // scan that is already running.
            if (callback != null && BLEByteUtil.isToneSmartPen(record)) {
                callback.onDeviceFound(result.getDevice(), result.getRssi(), record);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            BLELogUtil.e(TAG, "scan failed: " + errorCode);
            // Cleared because the platform has already ended the scan. The timeout runnable is
            // still posted; when it runs, stop only resets the flag.
            scanning = false;
            if (callback != null) {
                callback.onScanError(new BleError("扫描失败 " + errorCode));
            }
        }
    };

    public PenScanner(int timeout, ScanCallback2 callback) {
        this.timeout = timeout;
        this.callback = callback;
    }

    public void setCallback(ScanCallback2 callback) {
        this.callback = callback;
    }

    /**
     * Scan duration in milliseconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void start() {
        BluetoothLeScanner scanner = leScanner();
        // Without an adapter or LE scanner (getBluetoothLeScanner returns null while Bluetooth is
        // off) start returns silently, and no error reaches the callback.
        if (scanner == null) {
            return;
        }
        // A running scan is stopped first so the same ScanCallback is not registered twice. The
        // old timer is then cancelled so only the new timeout applies.
        if (scanning) {
            scanner.stopScan(scanCallback);
        }
        handler.removeCallbacks(stopRunnable);
        scanner.startScan(scanCallback);
        scanning = true;
        // Example: with timeout 10000 the scan stops 10 s after the most recent start call.
        handler.postDelayed(stopRunnable, timeout);
    }

    public void stop() {
        handler.removeCallbacks(stopRunnable);
        BluetoothLeScanner scanner = leScanner();
        if (scanner != null && scanning) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    private BluetoothLeScanner leScanner() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    public interface ScanCallback2 {
        void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);

        void onScanError(BleError error);
    }
}
