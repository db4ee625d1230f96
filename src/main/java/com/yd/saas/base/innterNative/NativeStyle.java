/*
 * Whether a native ad is drawn by the host or by the network.
 */
package com.yd.saas.base.innterNative;

/**
 * Rendering style of a native ad: self-rendered or SDK-rendered (express). NONE means unset.
 */
public enum NativeStyle {
    NATIVE, EXPRESS, NONE
}
