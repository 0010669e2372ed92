/*
 * Declares the two outcomes of writing a GATT descriptor: success with the gatt, descriptor and
 * status, or failure reported through a BleError with no gatt attached.
 */
package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import app.pen.agent.BleError;

/*
 Description: the callback of ble write descriptor information
*/
public interface OnBLEWriteDescriptorListener {

    void onWriteDescriptorSuccess(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor,final  int status);

    void onWriteDescriptorFailure(final BleError error);
}
