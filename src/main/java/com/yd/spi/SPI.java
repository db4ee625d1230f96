/*
 * Kept at runtime and allowed only on types, because SpiLoader reads it with getAnnotation on
 * classes it loads by name. A listed class without it is skipped.
 */
package com.yd.spi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers the annotated class as an implementation of each listed key type (AdapterAPI,
 * MixNativeAPI), so the mediation core can discover it. Bidding is listed only as a mark: SDK
 * bidding goes to the units that implement BiddingHandle.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SPI {
    Class<?>[] value();
}
