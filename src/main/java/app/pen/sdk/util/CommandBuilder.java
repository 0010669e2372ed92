package app.pen.sdk.util;

/**
 * Turns commands written as hex text into the bytes sent to the pen.
 */
public class CommandBuilder {

    /**
     * "0aff" gives {0x0A, 0xFF}. Text of odd length is read with a leading 0, so "5" gives {0x05}.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public static byte[] build(String command) {
        return hexToBytes(command);
    }
}
