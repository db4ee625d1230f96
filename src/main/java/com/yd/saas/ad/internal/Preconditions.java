package com.yd.saas.ad.internal;

import android.text.TextUtils;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments and state.
 * If failed, they throw NullPointerException, IllegalArgumentException or IllegalStateException.
 */
public class Preconditions {

    /**
     * Returns the reference so a check and an assignment fit in one expression.
     */
    public static <T> T checkNotNull(T reference,
                                     Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Both null and "" fail here with IllegalArgumentException, not NullPointerException.
     */
    public static String checkNotEmpty(String string,
                                       Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }


    public static void checkState(boolean expression,
                                  Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * The message is formatted only on failure. A template that doesn't match its arguments throws
     * from String.format instead.
     */
    public static void checkArgument(final boolean expression, final String errorMessageTemplate, final Object... errorMessageArgs) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }
}
