/*
 * Native-ad base that also carries a settable name of the network the ad came from.
 */
package com.yd.saas.common.pojo;

/**
 * A native ad produced inside the library, which also names the network it came from.
 */
public abstract class InnerNativePoJo extends YdNativePojo {
    protected String adOriginName;

    public void setAdOriginName(String adOriginName) {
        this.adOriginName = adOriginName;
    }
}
