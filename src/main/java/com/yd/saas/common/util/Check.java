/*
 * Two helpers that tolerate null. checkNull skips the function for a null input, though the
 * function may still return null. findFirstNonNull scans in iteration order, so an empty list and
 * a list of nulls both give null.
 */
package com.yd.saas.common.util;

import java.util.List;
import java.util.function.Function;

public class Check {

    /**
     * Applies the function to obj, or returns null when obj is null.
     */
    public static <T, R> R checkNull(T obj, Function<T, R> function) {
        return obj == null ? null : function.apply(obj);
    }

    /**
     * Returns the first non-null element of the list, or null when the list is null or holds none.
     */
    public static Object findFirstNonNull(List<?> list) {
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }
}
