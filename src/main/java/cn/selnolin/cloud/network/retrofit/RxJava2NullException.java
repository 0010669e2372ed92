/*
 * Unchecked exception that RxCallback.onError passes to onSuccess as a null reply instead of
 * reporting it as an error.
 */
package cn.selnolin.cloud.network.retrofit;

public class RxJava2NullException extends RuntimeException {
    public RxJava2NullException() {
        super("RxJava2 cannot send null");
    }
}
