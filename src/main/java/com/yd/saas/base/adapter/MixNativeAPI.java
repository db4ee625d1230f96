package com.yd.saas.base.adapter;

/**
 * SPI key of the mixed-native handlers: a class registered as @SPI(MixNativeAPI.class) with an
 * @Advertiser is the handler YdSDK.loadMixNative creates for that network's sources.
 */
public interface MixNativeAPI {
}
