/*
 * Supplies the device identifiers added to each ad request; the app subclasses it to provide an
 * IMEI or OAID, and both default to none.
 */
package com.yd.saas.ad;

/**
 * Lets the app decide which device identifiers the library may send with its requests.
 */
public class YQAdSdkController {

    public YQAdSdkController() {
    }

    /**
     * The IMEI to send; none by default.
     */
    public String getImei() {
        return null;
    }

    /**
     * The OAID to send; none by default.
     */
    public String getOaid() {
        return null;
    }

    /**
     * When this returns false, requests leave out the IMEI even if getImei returns one.
     */
    public boolean isCanUsePhoneState() {
        return true;
    }
}
