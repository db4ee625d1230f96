/*
 * Lenient integer parsing. Surrounding whitespace is trimmed, and anything parseInt rejects gives
 * 0, including "3000000000", which is past the int range.
 */
package com.yd.saas.common.util;

public class StringUtils {

    /**
     * Parses a decimal integer; null, empty or non-numeric text gives 0.
     */
    public static int strToInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
