/*
 * Slide directions for ad transitions, indexed by the same integer as the resource values.
 */
package com.yd.saas.ad.internal.animation;

/**
 * The way a transition moves; the yq_transition_direction values in order.
 */
public enum TransitionDirection {
    UP, DOWN, RIGHT, LEFT;

    /**
     * An unknown value is UP.
     */
    public static TransitionDirection getDirectionForInt(int value) {
        TransitionDirection[] values = values();
        // For example, 2 gives RIGHT, while -1 or 4 give UP.
        return value >= 0 && value < values.length ? values[value] : UP;
    }
}
