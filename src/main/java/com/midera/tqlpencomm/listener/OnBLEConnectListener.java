/*
 * Declares callbacks for the outcomes of a BLE GATT connection: failure with a BleError, success,
 * reconnect, service discovery and disconnect, each receiving the BluetoothGatt concerned.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;

import app.pen.agent.BleError;

/*
 Description: the callback of ble connect information
*/
public interface OnBLEConnectListener {
    /**
     * A failure still carries the new connection state.
     */
    void onConnectFailure(final BluetoothGatt gatt, final BleError error, final int newState);

    void onConnectSuccess(final BluetoothGatt gatt, final int status, final int newState);

    void onReConnect(final BluetoothGatt gatt, final int newState);

    void onServicesDiscovered(final BluetoothGatt gatt, final int status);

    void onDisConnected(final BluetoothGatt gatt, final int status, final int newState);
}
