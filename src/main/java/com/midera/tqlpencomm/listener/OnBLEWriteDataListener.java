/*
 * Declares the two outcomes of writing data to a GATT characteristic: success with the gatt,
 * characteristic and status, or failure described only by a BleError.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.pen.agent.BleError;

/*
 Description: the callback of ble write data information
*/
public interface OnBLEWriteDataListener {

    void onWriteDataSuccess(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status);

    void onWriteDataFailure(final BleError error);
}
