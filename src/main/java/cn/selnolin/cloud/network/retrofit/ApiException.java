package cn.selnolin.cloud.network.retrofit;

/**
 * A failed request: the server's code (or -1 for a transport failure) and its message.
 */
public class ApiException extends RuntimeException {
    private final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
