/*
 * Opens a GATT client connection to the device with the given MAC address, using the caller's
 * callback, and returns the handle. On failure it logs which step failed and returns null.
 */
package app.pen.agent;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.content.Context;
import android.os.Build;

import com.midera.tqlpencomm.util.BLELogUtil;

/**
 * ble Connection manager
 */
public class BleConnector {

    private final static String LOG_TAG= "BLEConnect";

    /**
     * A non-null result only means the request was accepted. autoConnect is false, so a direct
     * connection is tried, and the outcome arrives later through onConnectionStateChange.
     */
    public BluetoothGatt connect(Context context, String macAddress, BluetoothGattCallback bluetoothGattCallback){
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        String errorMessage;
        if (device == null) {
            errorMessage = "Bluetooth connect getRemoteDevice failure";
        } else {
            BluetoothGatt mBluetoothGatt;
            // Above SDK level M, the four-argument connectGatt with TRANSPORT_LE forces a Low
            // Energy link. Older levels let the system choose the transport.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                mBluetoothGatt =
                        device.connectGatt(
                                context,
                                false,
                                bluetoothGattCallback,
                                BluetoothDevice.TRANSPORT_LE);
            } else {
                mBluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
            }
            if (mBluetoothGatt != null) {
                return mBluetoothGatt;
            }
            errorMessage = "Bluetooth connect connectGatt failure";
        }
        BLELogUtil.e(LOG_TAG, errorMessage);
        return null;
    }
}
