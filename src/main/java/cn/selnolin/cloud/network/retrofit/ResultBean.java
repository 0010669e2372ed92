package cn.selnolin.cloud.network.retrofit;

/**
 * The reply envelope as RxCallback.getResult reads it. data holds the "data" value as text (an
 * object or array as its JSON) and stays null when the reply has no "data" key.
 */
public class ResultBean {
    private int code;
    private boolean success;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ResultBean{code=" + code + ", success=" + success + ", message='" + message + "', data=" + data + "}";
    }
}
