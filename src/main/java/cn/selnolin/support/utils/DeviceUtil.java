/*
 * Turns a pen pressure reading into a stroke width; getPenWidth scales the reading around 0.4,
 * then get4Float rounds it to four decimal places.
 */
package cn.selnolin.support.utils;

import java.util.Locale;

/** 笔压力计算类 */

public class DeviceUtil {
    public static final String ENCODING = "UTF-8";

    private static float get4Float(float num) {
        // Locale.ROOT keeps '.' as the decimal point, so parseFloat can read the formatted text
        // back.
        return Float.parseFloat(String.format(Locale.ROOT, "%.4f", num));
    }

    /**
     * 压感值转压力值
     *
     * @param PressValue    压感值
     * @param pressPercent  压感百分比
     * @param divisionValue 除数
     */
    public static float getPenWidth(float PressValue, float pressPercent, int divisionValue) {
        float width = 0.4f;
        // For example, 2.4 at 0.5 with divisor 1 gives (2.0 * 0.5) / 1 + 0.4 = 1.4.
        float pressure = (PressValue - width) * pressPercent / divisionValue + width;
        return get4Float(pressure);
    }
}
