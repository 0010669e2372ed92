/*
 * Carries one mutable error message handed to listener failure callbacks. In the GATT callback,
 * ERROR_MESSAGE_2 marks a connection failure, ERROR_MESSAGE_5 a descriptor write failure and
 * ERROR_MESSAGE_7 a data write failure.
 */
package app.pen.agent;

/**
 * ble Error Manager
 */
public class BleError {
    private String message;

    public BleError(String message) {
        this.message = message;
    }

    public static final String ERROR_MESSAGE_1 = "扫描超时";
    public static final String ERROR_MESSAGE_2 = "连接失败";
    public static final String ERROR_MESSAGE_3 = "断开连接";
    public static final String ERROR_MESSAGE_4 = "连接状态改变";
    public static final String ERROR_MESSAGE_5 = "写特征失败";
    public static final String ERROR_MESSAGE_6 = "验证写数据特征失败";
    public static final String ERROR_MESSAGE_7 = "写数据失败";

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
