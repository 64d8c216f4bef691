// Stand-in for the maker's framework (not available): date parsing without checked exceptions.
package com.zsxf.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private DateUtils() {
    }

    /** Parses text with the pattern (e.g. "yyyy-MM-dd HH:mm:ss"); null when it does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }
}
