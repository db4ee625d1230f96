/*
 * Lets callers test an ad before showing it.
 */
package com.yd.saas.base.interfaces;

/**
 * An ad that can tell whether it may still be shown (e.g. not expired).
 */
public interface AdValid {
    boolean isValid();
}
