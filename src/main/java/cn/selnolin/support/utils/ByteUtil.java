/*
 * Static helpers, plus one instance method, used around a pen device's byte protocol and a few
 * Android view tasks. getWriteByte and getReadByte turn an integer code into a fixed 10-byte
 * command frame. getWriteByte relies on toLH for one of its codes. The remaining methods convert
 * between bytes, ints, hex text and decimal text, or do small UI jobs: a background colour fade,
 * screen checks, and a click throttle. canClick is the only stateful method; it keeps one static
 * timestamp that every caller shares.
 */
package cn.selnolin.support.utils;

import app.pen.sdk.util.CommandBuilder;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/*
 * Byte数据与String的转换工具类
 */
public class ByteUtil {

    /**
     * SCALE_VALUE and REFERENCE_VALUE are read only by getDistance, as the n and A of its formula.
     */
    private static final double SCALE_VALUE = 2.0;
    private static final double REFERENCE_VALUE = 60;
    /**
     * Holds the time of the last accepted click, starting at 0, and is shared by every canClick
     * caller.
     */
    private static long lastClickTime;
    /**
     * Lookup table indexed by a 4-bit value; Bytes2HexString reads it to emit one uppercase digit
     * per nibble.
     */
    private final static byte[] hex = "0123456789ABCDEF".getBytes();

    /**
     * 给控件设置shape上的颜色，带过渡动画
     *
     * @param target view
     * @param toColor target color
     */
    public static void setBgColor(View target,
            int toColor) {
        // ArgbEvaluator makes the alpha, red, green and blue channels interpolate separately
        // rather than as one plain int. The background runs from toColor to 0xfff0f0f0 over 200 ms.
        ValueAnimator colorAnim = ObjectAnimator.ofInt(target, "backgroundColor",
                new int[] { toColor, 0xfff0f0f0 });
        colorAnim.setDuration(200);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.start();
    }

    public static boolean isPad(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Masking keeps only the size bits of screenLayout, so both large and xlarge pass the >=
        // LARGE test.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 判断当前是否横屏 */
    public static boolean isHorizontalScreen(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Portrait, square and undefined orientations all return false.
        return ori == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 通过传入一个数得到对应的写状态的10个byte的数组
     *
     * @param header 通过传入一个header
     * @param num 写入的值
     * @return 10个byte的数组
     */
    public static byte[] getWriteByte(int header, int num) {
        // Bytes 2 to 9 start at zero, so a header that matches no branch gives 02 0F followed by
        // eight zero bytes.
        byte[] b = new byte[10];
        b[0] = 0x02;
        b[1] = 0x0F;
        if (header == 6033) {
            // Little-endian copy of num: 0x12345678 puts 78 56 34 12 into b[4..7].
            byte[] bb = toLH(num);
            b[2] = 0x04;
            b[3] = 0x00;
            b[4] = bb[0];
            b[5] = bb[1];
            b[6] = bb[2];
            b[7] = bb[3];
        } else if (header == 6063) {
            // Only the first byte that hexToBytes returns for num's hex text is kept; b[5..7] stay
            // zero.
            byte[] b2 = CommandBuilder.hexToBytes(Integer.toHexString(num));
            b[2] = 0x07;
            b[3] = 0x00;
            b[4] = b2[0];
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (header == 6083) {
            b[2] = 0x0C;
            b[3] = 0x00;
            // Spreads num as decimal digits: 1234 gives 1, 2, 3, 4; num / 1000 is not reduced mod
            // 10, so 12345 puts 12 in b[4].
            b[4] = (byte) (num / 1000);
            b[5] = (byte) (num / 100 % 10);
            b[6] = (byte) (num / 10 % 10);
            b[7] = (byte) (num % 10);
        } else if (header == 6093) {
            b[2] = 0x11;
            b[3] = 0x00;
            // The cast keeps the low 8 bits, so 300 becomes 44 (0x2C); the same holds for the 6202
            // branch.
            b[4] = (byte) num;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (header == 6202) {
            b[2] = 0x12;
            b[3] = 0x00;
            b[4] = (byte) num;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        }
        // Every write frame ends with these two zero bytes, whatever the header.
        b[8] = 0x00;
        b[9] = 0x00;
        return b;
    }

    /**
     * 通过传入一个数得到对应的读状态的10个byte的数组
     *
     * @param n 通过传入一个int的数
     * @return 10个byte的数组
     */
    public static byte[] getReadByte(int n) {
        // An n that matches no branch returns ten zero bytes.
        byte[] b = new byte[10];
        if (n == 6010) {
            b[0] = 0x02;
            b[1] = (byte) 0xB4;
            b[2] = 0x03;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6011) {
            b[0] = 0x02;
            b[1] = (byte) 0xB4;
            b[2] = 0x03;
            b[3] = 0x01;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6012) {
            b[0] = 0x02;
            b[1] = (byte) 0xB4;
            b[2] = 0x01;
            b[3] = 0x00;
            b[4] = 0x01;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6020) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x02;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6021) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x02;
            b[3] = 0x00;
            b[4] = 0x01;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6022) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x01;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6032) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x03;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6042) {
            b[0] = 0x02;
            b[1] = (byte) 0xB8;
            b[2] = 0x04;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6052) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x05;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6062) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x06;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6072) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x08;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6092) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x10;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6074) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x0A;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6075) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x13;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6073) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x09;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6084) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x0D;
            b[3] = 0x00;

            // This is the only read frame whose bytes 4 to 7 are 0xFF instead of zero.
            b[4] = (byte) 0xFF;
            b[5] = (byte) 0xFF;
            b[6] = (byte) 0xFF;
            b[7] = (byte) 0xFF;
        } else if (n == 6085) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x0E;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6100) {
            b[0] = 0x02;
            b[1] = 0x0F;
            b[2] = 0x2F;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
            b[7] = 0x00;
        } else if (n == 6302) {
            // The 0x80 frames assign only bytes 0 to 6, so b[7] keeps the zero from allocation.
            b[0] = (byte) 0x80;
            b[1] = 0x06;
            b[2] = 0x02;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
        } else if (n == 6402) {
            b[0] = (byte) 0x80;
            b[1] = 0x06;
            b[2] = 0x06;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
        } else if (n == 6502) {
            b[0] = (byte) 0x80;
            b[1] = 0x06;
            b[2] = 0x64;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
        } else if (n == 6602) {
            b[0] = (byte) 0x80;
            b[1] = 0x06;
            b[2] = 0x67;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
        } else if (n == 6702) {
            b[0] = (byte) 0x80;
            b[1] = 0x06;
            b[2] = (byte) 0xC9;
            b[3] = 0x00;
            b[4] = 0x00;
            b[5] = 0x00;
            b[6] = 0x00;
        }
        b[8] = 0x00;
        b[9] = 0x00;
        return b;
    }

    /**
     * 整型转换为4字节byte数组（高字节在前）
     *
     * @param a 所需要转换的整形数字
     */
    public static byte[] toHH(int a) {
        byte[] result = new byte[4];
        // Each shift brings one byte to the bottom, and the mask keeps just it: 0x12345678 gives
        // 12 34 56 78.
        result[0] = (byte) ((a >> 24) & 0xFF);
        result[1] = (byte) ((a >> 16) & 0xFF);
        result[2] = (byte) ((a >> 8) & 0xFF);
        result[3] = (byte) (a & 0xFF);
        return result;
    }

    /**
     * 整型转换为4字节byte数组（低字节在前）
     *
     * @param a 所需要转换的整形数字
     */
    public static byte[] toLH(int a) {
        byte[] result = new byte[4];
        // Reverse order to toHH: 0x12345678 gives 78 56 34 12.
        result[0] = (byte) (a & 0xFF);
        result[1] = (byte) ((a >> 8) & 0xFF);
        result[2] = (byte) ((a >> 16) & 0xFF);
        result[3] = (byte) ((a >> 24) & 0xFF);
        return result;
    }

    /**
     * 计算蓝牙笔压力值
     */
    public static int calculatePressure(int rawPressure) {
        int pressureLevel = 0;
        // Raw values fall into bands, for example 35 lies in (20, 40] and gives 60. Negative
        // values and anything above 150 reach the else branch and give 130.
        if ((rawPressure >= 0) && (rawPressure <= 20)) {
            pressureLevel = 40;
        } else if ((rawPressure > 20) && (rawPressure <= 40)) {
            pressureLevel = 60;
        } else if ((rawPressure > 40) && (rawPressure <= 60)) {
            pressureLevel = 80;
        } else if ((rawPressure > 60) && (rawPressure <= 90)) {
            pressureLevel = 100;
        } else if ((rawPressure > 90) && (rawPressure <= 150)) {
            pressureLevel = 120;
        } else {
            pressureLevel = 130;
        }
        return pressureLevel;
    }

    public static String getTime() {
        StringBuilder sb = new StringBuilder();
        long time = System.currentTimeMillis();
        // Uses the default locale and time zone, with a new formatter made on each call.
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("yyyy年-MM月dd日-HH时mm分ss秒");
        sb.append("").append(format.format(new java.util.Date(time)));
        return sb.toString();
    }

    public static String reverseMac(String s1) {
        // "AA:BB:CC" becomes "CC:BB:AA"; a string without colons comes back unchanged.
        String[] s2 = s1.split(":");
        StringBuffer sbb = new StringBuffer();
        for (int i = s2.length - 1; i >= 0; i--) {
            sbb.append(s2[i]);
            if (i > 0) sbb.append(":");
        }
        return sbb.toString();
    }

    public static String Bytes2HexString(byte[] b) {
        byte[] buff = new byte[2 * b.length];
        for (int i = 0; i < b.length; i++) {
            // Writes the high nibble, then the low one. The & 0x0f drops sign extension of
            // negative bytes, so (byte) 0xAB gives "AB". No separator is added.
            buff[2 * i] = hex[(b[i] >> 4) & 0x0f];
            buff[2 * i + 1] = hex[b[i] & 0x0f];
        }
        return new String(buff);
    }

    //字节数组转大写十六进制字符串，每个字节后追加分隔符s
    public static String byte2HexStr(byte[] b, String s) {
        String stmp;
        StringBuilder sb = new StringBuilder("");
        for (byte aB : b) {
            stmp = Integer.toHexString(aB & 0xFF);
            // A single hex digit gets a leading zero, and the separator follows every byte, the
            // last included. trim removes that last one only if it is whitespace, and toUpperCase
            // also changes letters in the separator. {0x0A, (byte) 0xFF} with " " gives "0A FF".
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp).append(s);
        }
        return sb.toString().toUpperCase().trim();
    }

    //将ASCII字符串转换成真实字符串。
    public static String asciiToString(String value) {
        StringBuffer sbu = new StringBuffer();
        // Expects comma-separated decimal codes, so "72,105" gives "Hi". A piece that is not a
        // plain integer, one with spaces for example, makes parseInt throw NumberFormatException.
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    // 返回orderstate状态
    public static int getOrderState(byte[] b) {
        // && stops at the first failed test, so later bytes are read only while earlier ones
        // match. An array that matches up to b[2] must hold at least five bytes.
        if ((b[0] == 0x02) && (b[1] == 0x0F) && (b[2] == 0x01) && (b[4] == 0x01)) {
            return 6022;
        }
        return 0;
    }

    // 距离 = 10 ^ ((|value| - A) / (10 * n))
    public static double getDistance(int value) {
        // With value -80: (80 - 60) / (10 * 2) = 1, giving 10; a value of 60 or -60 gives 1. The
        // sign of value is ignored.
        return Math.pow(10.0, (Math.abs(value) - REFERENCE_VALUE) / (10 * SCALE_VALUE));
    }

    public static boolean canClick() {
        long time = System.currentTimeMillis();
        // A call within 2000 ms of the last accepted one returns false and leaves lastClickTime
        // unchanged. The window is therefore counted from the last accepted call, not the last
        // attempt.
        if ((time - lastClickTime) < 2000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    public static int bytesToInteger(byte... bytes) {
        int res = 0;
        // Reads big-endian and uses at most the last four bytes, so {0x01, 0x02} gives 258. An
        // empty array gives 0.
        int start = Math.max(bytes.length - 4, 0);//有效字节长度最高到4个字节
        for (int i = start; i < bytes.length; i++) {
            int shift = (bytes.length - i - 1) * 8;
            res |= ((bytes[i] & 0xFF) << shift);
        }
        return res;
    }

    public static long unsigned4BytesToInt(byte[] buf, int pos) {
        int firstByte = 0;
        int secondByte = 0;
        int thirdByte = 0;
        int fourthByte = 0;
        int index = pos;
        // Reads buf[pos] to buf[pos + 3] big-endian; a pos closer than four bytes to the end
        // throws ArrayIndexOutOfBoundsException.
        firstByte = (0x000000FF & ((int) buf[index]));
        secondByte = (0x000000FF & ((int) buf[index + 1]));
        thirdByte = (0x000000FF & ((int) buf[index + 2]));
        fourthByte = (0x000000FF & ((int) buf[index + 3]));
        // The int OR can be negative, and masking it as a long restores the unsigned value: FF FF
        // FF FF gives 4294967295, not -1.
        return ((long) (firstByte << 24 | secondByte << 16 | thirdByte << 8 | fourthByte)) &
                0xFFFFFFFFL;
    }

    /**
     * Reads big-endian. The short cast at each step keeps only the last two bytes, so {0x12, 0x34}
     * gives 4660. Unlike the rest of the class, this method needs a ByteUtil instance.
     */
    public short bytesToShort(byte... bytes) {
        short s = 0;
        for (int i = 0; i < bytes.length; i++) {
            s = (short) (s << 8 | bytes[i] & 0xFF);
        }
        return s;
    }

    public static float joiningTogether(int x1, int x2) {
        // x2 counts hundredths: (3, 25) gives 3.25. An x2 of 100 or more carries into the whole
        // part, so (3, 150) gives 4.5.
        return ((float) x2 / 100) + x1;
    }
}
