package sdk.internal.core.util;

/**
 * Checksum the app computes over the stroke bytes it received, to set beside the one the pen
 * reports.
 */
public class CalibrationUtil {

    /**
     * Adds the first length values to init, kept to 32 bits unsigned like the pen's value.
     */
    public static long computeChecksum(long init, short[] data, int length) {
        long sum = init;
        for (int i = 0; i < length; i++) {
            sum = (sum + (data[i] & 0xFFFF)) & 0xFFFFFFFFL;
        }
        return sum;
    }
}
