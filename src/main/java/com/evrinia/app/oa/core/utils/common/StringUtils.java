package com.evrinia.app.oa.core.utils.common;

public class StringUtils {

    /**
     * Null-safe comparison: two nulls are equal, a null never equals a non-null string, and
     * otherwise String.equals decides (case-sensitive).
     */
    public static boolean isEquals(String actual, String expected) {
        if (actual == null) {
            return expected == null;
        }
        return actual.equals(expected);
    }
}
