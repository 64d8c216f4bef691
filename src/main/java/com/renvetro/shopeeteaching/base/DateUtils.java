package com.renvetro.shopeeteaching.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。Dates from the backend come as "yyyy-MM-dd HH:mm:ss", sometimes only "yyyy-MM-dd".
 */
public class DateUtils {

    private static final String FULL_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Reformats a backend date string, e.g. ("2024-05-01 08:00:00", "yyyy-MM-dd") -> "2024-05-01".
     */
    public static String dateToString(String dateString, String format) throws ParseException {
        Date date;
        try {
            date = parseDate(dateString, FULL_FORMAT);
        } catch (ParseException e) {
            date = parseDate(dateString, DAY_FORMAT);
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Parses the text with the given pattern; throws when it does not match.
     */
    public static Date parseDate(String dateString, String format) throws ParseException {
        if (dateString == null) {
            throw new ParseException("date is null", 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        sdf.setLenient(false);
        return sdf.parse(dateString.trim());
    }

    /**
     * 两个日期相差的天数: calendar days from "from" to "to" (negative when "to" is earlier).
     */
    public static int differentDays(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        int sign = 1;
        if (start.after(end)) {
            Calendar tmp = start;
            start = end;
            end = tmp;
            sign = -1;
        }
        int days = end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR);
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        // 跨年：加上中间每一年的天数
        Calendar year = (Calendar) start.clone();
        for (int y = startYear; y < endYear; y++) {
            year.set(Calendar.YEAR, y);
            days += year.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return sign * days;
    }
}
