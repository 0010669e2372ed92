/*
 * Sends one command write to a pen characteristic and reports failures to an
 * OnBLEWriteDataListener. attach stores the listener. processWrite first gives that listener to
 * the connection's BleGattCallback, then finds the characteristic by service and characteristic
 * UUID, sets the value and asks the stack to write it. A missing characteristic, a null value or a
 * refused write is reported at once through fail.
 */
package app.pen.agent;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.midera.tqlpencomm.listener.OnBLEWriteDataListener;
import com.midera.tqlpencomm.util.BLEByteUtil;
import com.midera.tqlpencomm.util.BLELogUtil;

import java.util.UUID;

/**
 * Writes one command to a characteristic of the pen. The outcome goes to the attached listener:
 * through the GATT callback when the write was handed to the stack, at once when it could not be.
 */
public class PenBaseProcessor {

    private static final String TAG = "PenBaseProcessor";

    private final PenCommAgent agent;
    /**
     * Stays until attach is called again. While it is null, fail drops every failure silently.
     */
    private OnBLEWriteDataListener listener;

    public PenBaseProcessor(PenCommAgent agent) {
        this.agent = agent;
    }

    public void attach(OnBLEWriteDataListener listener) {
        this.listener = listener;
    }

    public void processWrite(BluetoothGatt gatt, BleGattCallback callback, String serviceUuid, String characteristicUuid, byte[] value) {
        if (callback != null) {
            // Registered before the lookup so the callback already carries the current listener
            // when the stack reports the write. A null callback skips this step, and then only
            // immediate failures are reported.
            callback.setWriteDataListener(listener);
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, serviceUuid, characteristicUuid);
        // A null value is treated like a missing characteristic and gets the same ERROR_MESSAGE_6
        // failure.
        if (characteristic == null || value == null) {
            BLELogUtil.e(TAG, "write skipped, no characteristic " + characteristicUuid + " on " + agent.getConnectedMac());
            fail(BleError.ERROR_MESSAGE_6);
            return;
        }
        characteristic.setValue(value);
        BLELogUtil.i(TAG, "write " + BLEByteUtil.bytesToHexString(value));
        // False means the stack did not accept the write, so no write callback follows and the
        // failure has to be reported here.
        if (!gatt.writeCharacteristic(characteristic)) {
            fail(BleError.ERROR_MESSAGE_7);
        }
    }

    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, String serviceUuid, String characteristicUuid) {
        // A null gatt or UUID string gives null, which processWrite reports as a missing
        // characteristic.
        if (gatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        try {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (IllegalArgumentException e) {
            // Not a UUID string.
            return null;
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.onWriteDataFailure(new BleError(message));
        }
    }
}
