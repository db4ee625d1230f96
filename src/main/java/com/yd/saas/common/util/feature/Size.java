/*
 * Immutable pair of an integer width and height, set once by the constructor.
 */
package com.yd.saas.common.util.feature;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
