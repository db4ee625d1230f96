/*
 * One-argument callback with no result, used by the request code and by Optional.
 */
package com.yd.saas.common.util.feature;

public interface Consumer<T> {
    void accept(T t);
}
