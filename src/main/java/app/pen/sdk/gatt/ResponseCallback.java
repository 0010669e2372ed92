package app.pen.sdk.gatt;

import app.pen.sdk.error.ConnectionError;

/**
 * Outcome of one characteristic write.
 */
public interface ResponseCallback {
    /**
     * The packet was written; current of total packets, with the bytes just written.
     */
    void onResponse(int current, int total, byte[] written);

    void onError(ConnectionError e);
}
