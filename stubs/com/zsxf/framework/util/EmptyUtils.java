// Stand-in for the maker's framework (not available): empty checks for strings.
package com.zsxf.framework.util;

public class EmptyUtils {

    private EmptyUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
