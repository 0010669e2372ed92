package app.pen.agent;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.midera.tqlpencomm.util.BLEFileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The open GATT clients and their callbacks, keyed by MAC address (PenCommAgent uppercases every
 * key).
 */
public class GattManager {

    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    private final Map<String, BleGattCallback> callbacks = new HashMap<>();

    public synchronized void putGatt(String mac, BluetoothGatt gatt, BleGattCallback callback) {
        gatts.put(mac, gatt);
        callbacks.put(mac, callback);
    }

    public synchronized BluetoothGatt getGatt(String mac) {
        return gatts.get(mac);
    }

    public synchronized BleGattCallback getCallback(String mac) {
        return callbacks.get(mac);
    }

    /**
     * Releases the GATT client and forgets the address.
     */
    public synchronized void removeGatt(String mac) {
        BluetoothGatt gatt = gatts.remove(mac);
        callbacks.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Disconnects the link. The client stays registered, so its callback still reports the
     * disconnect, and the agent's disconnect handler then removes it.
     */
    public synchronized void closeGatt(String mac) {
        BluetoothGatt gatt = gatts.get(mac);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void clearAll() {
        for (BluetoothGatt gatt : gatts.values()) {
            gatt.disconnect();
            gatt.close();
        }
        gatts.clear();
        callbacks.clear();
    }

    /**
     * True when a client is registered for the address and the system reports its GATT link as
     * connected.
     */
    public synchronized boolean isConnected(String mac) {
        BluetoothGatt gatt = mac == null ? null : gatts.get(mac.toUpperCase());
        if (gatt == null || BLEFileUtil.mContext == null) {
            return false;
        }
        BluetoothManager manager = (BluetoothManager) BLEFileUtil.mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null
                && manager.getConnectionState(gatt.getDevice(), BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }
}
