/*
 * Static helpers for byte arrays used by the OTA code: decimal and hex renderings, equality, hex
 * parsing, and reversal either in place or into a copy.
 */
package pen.agent.ota;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

/**
 * 字节操作工具类
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    public static String arrayToString(byte[] array) {
        if (array == null) {
            return "null";
        }
        if (array.length == 0) {
            return "[]";
        }
        // The capacity guesses six characters per element, enough for "-128, "; longer output just
        // grows the builder.
        StringBuilder b = new StringBuilder(array.length * 6);
        b.append('[').append(array[0]);
        for (int i = 1; i < array.length; i++) {
            b.append(", ").append(array[i]);
        }
        b.append(']');
        return b.toString();
    }

    public static String toHexString(byte[] bytes, String separator) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        final Formatter formatter = new Formatter(stringBuilder);
        // %02X on a byte prints its unsigned value, so -1 becomes FF. The separator goes only
        // between bytes, so {0x0A, -1} with ":" gives "0A:FF".
        formatter.format("%02X", bytes[0]);
        for (int i = 1; i < bytes.length; i++) {
            if (!StringUtils.isEmpty(separator)) stringBuilder.append(separator);
            formatter.format("%02X", bytes[i]);
        }
        formatter.flush();
        formatter.close();
        return stringBuilder.toString();
    }

    public static boolean arraysEqual(byte[] array1, byte[] array2) {
        // The same reference, including both null, counts as equal; one null or a length mismatch
        // does not.
        if (array1 == array2) {
            return true;
        }
        if (array1 == null || array2 == null || array1.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i]) return false;
        }
        return true;
    }

    public static byte[] hexToBytes(final String hex) {
        // An odd trailing character is dropped, so "ABC" yields the single byte 0xAB. A null
        // string or a non-hex pair throws. "FF" parses to 255, which byteValue wraps to -1.
        final byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; ++i) {
            final String byteString = hex.substring(i * 2, i * 2 + 2);
            result[i] = Integer.valueOf(byteString, 16).byteValue();
        }
        return result;
    }

    /**
     * Swaps in place from start to end, both inclusive, and returns the same array; {1,2,3,4} with
     * 1 and 3 becomes {1,4,3,2}.
     */
    public static byte[] reverseRange(byte[] array, int start, int end) {
        while (start < end) {
            byte temp = array[end];
            array[end] = array[start];
            array[start] = temp;
            start++;
            end--;
        }
        return array;
    }

    public static String decodeString(final byte[] data, String charsName)
            throws UnsupportedEncodingException {
        return new String(data, charsName);
    }

    /**
     * Unlike reverseRange, this leaves the input untouched and returns a new array; null comes
     * back as null.
     */
    public static byte[] reversedCopy(byte[] array) {
        if (array == null) {
            return null;
        }

        int length = array.length;
        byte[] reverse = new byte[length];
        int i = 0;
        while (--length >= 0) {
            reverse[length] = array[i];
            i++;
        }
        return reverse;
    }
}
