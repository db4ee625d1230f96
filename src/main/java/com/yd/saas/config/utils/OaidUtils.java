/*
 * Holds the OAID the media supplies and the flag that tells network SDKs whether to read it
 * themselves, as static fields shared across the process; getOaid never returns null.
 */
package com.yd.saas.config.utils;

/**
 * The OAID (the anonymous device id of the device vendors' identifier service). Android has no
 * API for it, so the media supplies it: when isCanUseOAID is false, the network SDKs must not
 * read it themselves and get oaid from here instead.
 */
public class OaidUtils {
    public static boolean isCanUseOAID = true;
    public static String oaid = "";

    public static boolean isIsCanUseOAID() {
        return isCanUseOAID;
    }

    public static String getOaid() {
        return oaid == null ? "" : oaid;
    }
}
