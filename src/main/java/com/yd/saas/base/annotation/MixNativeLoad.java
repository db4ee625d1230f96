/*
 * A runtime method annotation read by MixNativeHandler.findLoadMethod, which prefers a matching
 * type, then a matching style, then a method with both left at their defaults.
 */
package com.yd.saas.base.annotation;

import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a load method of a mix-native handler. style() and type() name the request the method
 * serves; the bare form keeps NativeStyle.NONE and NativeType.None, meaning "not restricted".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MixNativeLoad {
    NativeStyle style() default NativeStyle.NONE;

    NativeType type() default NativeType.None;
}
