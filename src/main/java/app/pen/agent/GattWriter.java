package app.pen.agent;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.UUID;

/**
 * Turns on notifications of one characteristic: local routing first, then the value written to
 * its configuration descriptor. The result arrives in BleGattCallback.onDescriptorWrite.
 */
public class GattWriter {

    private static final String TAG = "GattWriter";

    /**
     * False when the GATT, service, characteristic or descriptor is missing, or a step is refused.
     */
    public boolean writeDescriptor(BluetoothGatt gatt, String serviceUuid, String characteristicUuid, String descriptorUuid) {
        if (gatt == null) {
            return false;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        if (service == null) {
            BLELogUtil.e(TAG, "service not found: " + serviceUuid);
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null) {
            BLELogUtil.e(TAG, "characteristic not found: " + characteristicUuid);
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(descriptorUuid));
        if (descriptor == null) {
            BLELogUtil.e(TAG, "descriptor not found: " + descriptorUuid);
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }
}
