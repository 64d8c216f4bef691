package com.renvetro.shopeeteaching.util;

/**
 * 判空
 */
public class EmptyUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
