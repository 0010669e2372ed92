/*
 * Callback that hands a block of received bytes to the listener as one array.
 */
package pen.protocol;

public interface PenDataCallback {
   void onDataReceived(byte[] nDot);
}
