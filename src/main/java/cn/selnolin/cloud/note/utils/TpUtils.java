/*
 * Converts colors between int ARGB values and the hex strings Color.parseColor accepts, swapping
 * in or extracting the alpha byte.
 */
package cn.selnolin.cloud.note.utils;

import android.graphics.Color;

public class TpUtils {

    /**
     * Example: setColor(0x80112233, 255) builds "#FF112233"; s3Alpha must be 0 to 255, since extra
     * hex digits make parseColor throw.
     */
    public static int setColor(int argb, int s3Alpha) {
        String save = "#";
        save += AlphaTenToHex(s3Alpha);
        save += toHexEncoding(argb).substring(2, 8);
        return Color.parseColor(save);
    }

    /**
     * Drops alpha, so parseColor treats the six-digit result as opaque.
     */
    public static int getColorByS3(int argb) {
        String save = "#";
        save += toHexEncoding(argb).substring(2, 8);
        return Color.parseColor(save);
    }

    /**
     * Reads the first two hex digits, so 0x80112233 gives 128.
     */
    public static int getAlphaByS3(int argb) {
        String argbStr = toHexEncoding(argb);
        String alpha = argbStr.substring(0, 2);
        return Integer.parseInt(alpha, 16);
    }

    /**
     * Uppercase and padded to two digits, for example 10 becomes "0A".
     */
    public static String AlphaTenToHex(int alpha) {
        String alph = Integer.toHexString(alpha).toUpperCase();
        if (alph.length() == 1) {
            alph = "0" + alph;
        }
        return alph;
    }

    public static String toHexAlpha(int argb) {
        String alpha = Integer.toHexString(Color.alpha(argb));
        if (alpha.length() == 1) {
            alpha = '0' + alpha;
        }
        return alpha;
    }

    /**
     * Returns eight lowercase digits in alpha, red, green, blue order, each channel padded to two.
     */
    public static String toHexEncoding(int color) {
        String a, r, g, b;
        StringBuffer sb = new StringBuffer();
        r = Integer.toHexString(Color.red(color));
        g = Integer.toHexString(Color.green(color));
        b = Integer.toHexString(Color.blue(color));
        a = Integer.toHexString(Color.alpha(color));

        r = r.length() == 1 ? '0' + r : r;
        g = g.length() == 1 ? '0' + g : g;
        b = b.length() == 1 ? '0' + b : b;
        a = a.length() == 1 ? '0' + a : a;

        sb.append(a);
        sb.append(r);
        sb.append(g);
        sb.append(b);

        return sb.toString();
    }
}
