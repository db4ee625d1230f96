/*
 * Ad kinds a request can ask for; for example, REWARD is sent to the server as "reward".
 */
package com.yd.saas.ad.internal;

/**
 * The kind of ad a request asks for; its name in lower case is the "type" the server reads.
 */
public enum MediaType {
    SPLASH, NATIVE, REWARD;

    public String toServerName() {
        return name().toLowerCase();
    }
}
