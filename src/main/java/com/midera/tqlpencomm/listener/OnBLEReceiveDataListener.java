package com.midera.tqlpencomm.listener;

import android.bluetooth.BluetoothGattCharacteristic;

/*
 Description: the callback of ble receive data information
*/
public interface OnBLEReceiveDataListener {

    /**
     * A notification from the pen; the characteristic carries its UUID and value.
     */
    void onReceiveData(final BluetoothGattCharacteristic characteristic);
}
