/*
 * A runtime annotation on a class, so the network id and the required SDK classes can be read by
 * reflection when deciding whether the class is usable.
 */
package com.yd.saas.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an adapter or native handler with the ad network id it serves (AdSource.advertiser: 1 TT,
 * 2 GDT, 3 KS, 6 BD, 10 QM, 24 ZY, 27 HY, 42 FW) and the SDK classes that must be on the class
 * path for it to be usable.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Advertiser {
    Class<?>[] keyClass();

    int value();
}
