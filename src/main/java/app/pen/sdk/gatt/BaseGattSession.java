package app.pen.sdk.gatt;

import android.bluetooth.BluetoothGatt;

import app.pen.sdk.device.BleDevice;
import app.pen.sdk.error.ConnectionError;

/**
 * One connection to a pen, as BleManager.execute runs it: onReset when the attempt starts, then
 * either onConnectFailed or onServicesDiscovered, and onConnectionStateChanged when the link drops.
 */
public abstract class BaseGattSession {

    public abstract void onReset();

    public abstract void onConnectFailed(BleDevice bleDevice, ConnectionError e);

    public abstract void onServicesDiscovered(BleDevice bleDevice, BluetoothGatt gatt, int status);

    /**
     * The link dropped; isActiveDisconnect is true when the app itself asked for it
     * (BleManager.stopDevice).
     */
    public abstract void onConnectionStateChanged(boolean isActiveDisconnect, BleDevice bleDevice,
                                                  BluetoothGatt gatt, int status);
}
