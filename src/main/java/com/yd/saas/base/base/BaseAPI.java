/*
 * Contract for an object that frees what it holds when destroy is called.
 */
package com.yd.saas.base.base;

public interface BaseAPI {
    void destroy();
}
