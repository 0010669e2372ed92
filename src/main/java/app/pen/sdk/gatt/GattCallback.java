package app.pen.sdk.gatt;

import app.pen.sdk.error.ConnectionError;

/**
 * Receives a characteristic's notifications once BleManager.enableNotify has switched them on.
 */
public interface GattCallback {
    /**
     * Notifications are on.
     */
    void onReady();

    void onError(ConnectionError e);

    void onData(byte[] data);
}
