/*
 * Native ad formats a source can deliver: feed, pre-movie or draw.
 */
package com.yd.saas.base.innterNative;

/**
 * Kind of native ad. None means unset or unsupported.
 */
public enum NativeType {
    None, Feed, PreMovie, Draw
}
