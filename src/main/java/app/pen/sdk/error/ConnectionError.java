package app.pen.sdk.error;

/**
 * Why a connection, a notification or a write failed.
 */
public class ConnectionError extends Exception {
    public ConnectionError(String message) {
        super(message);
    }
}
