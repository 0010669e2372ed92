/*
 * Starts and stops Bluetooth LE scans on the adapter held by BleManager, through one shared
 * ScanCallback2 that forwards start, result and found-device events to the listener of the current
 * scan. The class is a lazily created singleton. A scan is accepted only while scanState is idle;
 * otherwise the new listener just gets onScanStarted(false). An accepted call prepares the
 * callback with its filters and listener, starts the adapter scan, and marks the state scanning
 * only if the adapter accepted it; stopScan stops the adapter scan, returns to idle and tells the
 * callback.
 */
package app.ble.scan;

import app.pen.sdk.ble.BleManager;
import app.pen.sdk.callback.DeviceScanHandler;
import app.pen.sdk.callback.ListScanHandler;
import app.pen.sdk.callback.ScanEventListener;
import app.pen.sdk.model.BleDevice;
import app.pen.sdk.model.ScanState;
import app.pen.sdk.util.Logger;

import java.util.List;
import java.util.UUID;

public class BleScanner {

    /**
     * Written only inside the synchronized startScan and stopScan; getScanState reads it without
     * the lock.
     */
    private ScanState scanState = ScanState.STATE_IDLE;

    /**
     * Created once and reused by every scan; prepare in startScan replaces its listener and
     * filters, so events go to the listener of the latest accepted scan.
     */
    private final ScanCallback2 scanCallback = new ScanCallback2() {
        @Override
        public void onScanStarted(boolean isBle) {
            ScanEventListener scanEventListener = scanCallback.getListener();
            if(scanEventListener != null){
                scanEventListener.onScanStarted(isBle);
            }
        }

        @Override
        public void onLeScan(BleDevice device) {
            ScanEventListener scanEventListener = scanCallback.getListener();
            if(scanEventListener != null){
                scanEventListener.onLeScan(device);
            }
        }

        @Override
        public void onDeviceFound(BleDevice device) {
            // list scans report to a ListScanHandler, single scans to a DeviceScanHandler
            if(scanCallback.isListScan()){
                // The cast holds because only the ListScanHandler overload passes listScan as true
                // into prepare.
                ListScanHandler listScanHandler = (ListScanHandler) scanCallback.getListener();
                if(listScanHandler!=null){
                    listScanHandler.onDeviceFound(device);
                }
            }else {
                DeviceScanHandler handler = (DeviceScanHandler) scanCallback.getListener();
                if(handler!=null) {
                    handler.onDeviceFound(device);
                }
            }
        }

        @Override
        public void onScanFinished(List<BleDevice> scanResultList) {

        }

    };

    public static BleScanner getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once and
         * thread-safely, so getInstance always returns the same object.
         */
        private static final BleScanner instance = new BleScanner();

        private InstanceHolder() {
        }

        public static BleScanner getInstance() {
            return instance;
        }
    }

    private synchronized void startScan(UUID[] serviceUuids, String[] names, String name, boolean nameFilter, boolean listScan, long scanPeriod, ScanEventListener listener) {

        // For example, a second startScan while a list scan is running gets onScanStarted(false)
        // and leaves the running scan and its listener untouched.
        if (scanState != ScanState.STATE_IDLE) {
            Logger.d("scan action already exists, complete the previous scan action first");
            if (listener != null) {
                listener.onScanStarted(false);
            }
            return;
        }

        scanCallback.prepare(names, name, nameFilter, listScan, scanPeriod, listener);

        boolean isBle = BleManager.getInstance().getBluetoothAdapter().startLeScan(serviceUuids,scanCallback);
        // If the adapter refuses, the state stays idle so a later startScan can try again, and the
        // callback is still told with false.
        scanState = isBle ? ScanState.STATE_SCANNING : ScanState.STATE_IDLE;
        scanCallback.notifyScanStarted(isBle);
    }

    public void startScan(UUID[] serviceUuids, String[] names, String name, boolean nameFilter, long scanPeriod, ListScanHandler listScanHandler) {
        startScan(serviceUuids, names, name, nameFilter, true, scanPeriod, listScanHandler);
    }

    public void startScan(UUID[] serviceUuids,  String[] names, String name, boolean nameFilter, long scanPeriod, DeviceScanHandler deviceScanHandler) {
        startScan(serviceUuids,  names, name, nameFilter, false, scanPeriod, deviceScanHandler);
    }


    public ScanState getScanState() {
        return scanState;
    }

    public synchronized void stopScan() {
        BleManager.getInstance().getBluetoothAdapter().stopLeScan(scanCallback);
        scanState = ScanState.STATE_IDLE;

        scanCallback.notifyScanStopped();
    }
    /**
     * Stops only the adapter scan; scanState and the callback keep their values, so startScan
     * still refuses until stopScan runs.
     */
    public void stopLeScan2(){
        BleManager.getInstance().getBluetoothAdapter().stopLeScan(scanCallback);
    }
}
