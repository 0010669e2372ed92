package cn.selnolin.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts between epoch milliseconds and date text in a given pattern, in the default time zone.
 */
public class DateUtils {

    public static String longToString(long time, String formatType) throws ParseException {
        return new SimpleDateFormat(formatType).format(new Date(time));
    }

    public static long stringToLong(String time, String formatType) throws ParseException {
        return new SimpleDateFormat(formatType).parse(time).getTime();
    }
}
