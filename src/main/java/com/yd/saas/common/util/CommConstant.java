/*
 * Builds log tags from a network label and a class's simple name, behind the library prefix.
 */
package com.yd.saas.common.util;

public class CommConstant {

    /**
     * Log tag of a network's class, e.g. "YdSDK-FW-FWVideoAdapter".
     */
    public static String getClassTag(String network, Class<?> cls) {
        return "YdSDK-" + network + "-" + cls.getSimpleName();
    }
}
