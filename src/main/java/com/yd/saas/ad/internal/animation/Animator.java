/*
 * A ViewAnimator for an ad's creatives whose in and out animations are rebuilt from the transition
 * type, direction and duration whenever any of the three changes. setAnimation chooses which
 * animations exist for the type. translate turns the direction into a slide along one axis,
 * measured in fractions of the parent's size. Switching children through the inherited
 * ViewAnimator methods then plays these animations.
 */
package com.yd.saas.ad.internal.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

/**
 * Holds an ad view's creatives and changes from one to the next with the transition set on it.
 */
public class Animator extends ViewAnimator {
    private TransitionType transitionType;
    private TransitionDirection transitionDirection;
    private long transitionDuration;

    public Animator(Context context, TransitionType type, TransitionDirection direction, long duration) {
        super(context);
        this.transitionType = type;
        this.transitionDirection = direction;
        this.transitionDuration = duration;
        // Fills its FrameLayout parent so each creative covers the whole ad area.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Built in the constructor so the very first creative change already animates.
        setAnimation();
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public void setTransitionType(TransitionType transitionType) {
        this.transitionType = transitionType;
        setAnimation();
    }

    public TransitionDirection getTransitionDirection() {
        return transitionDirection;
    }

    public void setTransitionDirection(TransitionDirection transitionDirection) {
        this.transitionDirection = transitionDirection;
        setAnimation();
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
        setAnimation();
    }

    /**
     * Sets the in and out animations from the type, direction and duration.
     */
    public void setAnimation() {
        Animation in = null;
        Animation out = null;
        switch (transitionType) {
            // FADE: the new creative goes from transparent to opaque while the old one does the
            // reverse.
            case FADE:
                in = new AlphaAnimation(0f, 1f);
                out = new AlphaAnimation(1f, 0f);
                break;
            // PUSH: the new creative slides in from one parent size away while the old one slides
            // out the other way, so both move together.
            case PUSH:
                in = translate(1f, 0f);
                out = translate(0f, -1f);
                break;
            // MOVEIN animates only the incoming creative; the old one disappears at once.
            case MOVEIN:
                in = translate(1f, 0f);
                break;
            // REVEAL animates only the outgoing creative; the new one appears at once.
            case REVEAL:
                out = translate(0f, -1f);
                break;
            // NONE leaves both animations null, so creatives switch without any animation.
            default:
                break;
        }
        // The null checks let the one-sided types skip the missing side; the duration is in
        // milliseconds, as Animation expects.
        if (in != null) {
            in.setDuration(transitionDuration);
        }
        if (out != null) {
            out.setDuration(transitionDuration);
        }
        // Setting null also clears any animation left over from an earlier type.
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * A move along the direction, from and to fractions of the parent's size (1: a whole size
     * behind the direction of travel).
     */
    private Animation translate(float from, float to) {
        // The sign flips the axis so that a positive "from" always starts the creative on the side
        // opposite to its travel.
        float sign;
        boolean vertical;
        switch (transitionDirection) {
            case DOWN:
                sign = -1f;
                vertical = true;
                break;
            case RIGHT:
                sign = -1f;
                vertical = false;
                break;
            case LEFT:
                sign = 1f;
                vertical = false;
                break;
            case UP:
            default:
                sign = 1f;
                vertical = true;
                break;
        }
        int p = Animation.RELATIVE_TO_PARENT;
        // Example with UP: translate(1, 0) moves the new creative from one parent height below
        // into place, and translate(0, -1) moves the old one up by a full height. With RIGHT, the
        // same calls run x from -1 to 0 and from 0 to 1.
        return vertical
                ? new TranslateAnimation(p, 0f, p, 0f, p, sign * from, p, sign * to)
                : new TranslateAnimation(p, sign * from, p, sign * to, p, 0f, p, 0f);
    }

    /**
     * Also drops the in and out animations until {@link #setAnimation()} sets them again.
     */
    @Override
    public void clearAnimation() {
        // Because the in and out animations are cleared too, later creative changes won't animate
        // until a setter or setAnimation runs again.
        super.clearAnimation();
        setInAnimation(null);
        setOutAnimation(null);
    }
}
