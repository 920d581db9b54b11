package com.evrinia.app.oa.core.utils.common;

import com.evrinia.app.oa.core.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final long MILLIS_PER_SECOND = 1000L;
    private static final long MILLIS_PER_MINUTE = 60L * MILLIS_PER_SECOND;
    private static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;
    private static final long MILLIS_PER_DAY = 24L * MILLIS_PER_HOUR;

    /**
     * 计算两个时间的差值
     *
     * Both strings are parsed with format in the default time zone, and the span from startTime
     * to endTime is split into {days, hours, minutes, seconds}. Hours, minutes and seconds are
     * the remainders below the next unit, e.g. 26 hours and 5 seconds gives {1, 2, 0, 5}. When
     * endTime is earlier every element is negative or zero. Unparseable input is logged and gives
     * all zeros.
     *
     * @return long[4]: days, hours, minutes, seconds
     */
    public static long[] dateDiff(String startTime, String endTime, String format) {
        long[] result = new long[]{0, 0, 0, 0};
        if (startTime == null || endTime == null || format == null) {
            return result;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);
            long diff = end.getTime() - start.getTime();

            result[0] = diff / MILLIS_PER_DAY;
            result[1] = diff % MILLIS_PER_DAY / MILLIS_PER_HOUR;
            result[2] = diff % MILLIS_PER_DAY % MILLIS_PER_HOUR / MILLIS_PER_MINUTE;
            result[3] = diff % MILLIS_PER_DAY % MILLIS_PER_HOUR % MILLIS_PER_MINUTE / MILLIS_PER_SECOND;
        } catch (ParseException e) {
            L.e(e, "DateUtils.dateDiff parse failure: " + startTime + " / " + endTime);
        }
        return result;
    }
}
