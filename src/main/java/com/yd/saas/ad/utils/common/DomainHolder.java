/*
 * Process-wide holder of the domain string used when requests are signed; it is null until
 * setDomain is called.
 */
package com.yd.saas.ad.utils.common;

/**
 * Holds the domain the library's requests are signed for: the app id given to YQAd.init.
 */
public class DomainHolder {
    /**
     * volatile, so a domain set on one thread is seen by requests built on another.
     */
    private static volatile String domain;

    public static String getDomain() {
        return domain;
    }

    public static void setDomain(String domain) {
        DomainHolder.domain = domain;
    }
}
