/*
 * Transition kinds for ad creatives, indexed in the resource's order.
 */
package com.yd.saas.ad.internal.animation;

/**
 * How an ad view changes from one creative to the next; the yq_transition_type values in order.
 */
public enum TransitionType {
    NONE, FADE, PUSH, MOVEIN, REVEAL;

    /**
     * An unknown value is NONE.
     */
    public static TransitionType getTypeForInt(int value) {
        TransitionType[] values = values();
        // For example, 3 gives MOVEIN, while 5 or -1 give NONE.
        return value >= 0 && value < values.length ? values[value] : NONE;
    }
}
