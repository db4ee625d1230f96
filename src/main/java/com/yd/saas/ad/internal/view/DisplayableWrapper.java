/*
 * Pairs an AdDisplayable with a timestamp and an enabled flag, and exposes them read-only through
 * DisplayableInfo.
 */
package com.yd.saas.ad.internal.view;

import android.view.View;

public class DisplayableWrapper implements DisplayableInfo {

        private long timestamp;
        private AdDisplayable displayable;
        private boolean enabled;

        DisplayableWrapper(AdDisplayable displayable, Long timestamp, boolean enabled) {
            // The Long is auto-unboxed here, so a null timestamp throws NullPointerException.
            this.timestamp = timestamp;
            this.displayable = displayable;
            this.enabled = enabled;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public View getView() {
            // A wrapper built without a displayable reports no view instead of failing.
            if (displayable == null)
                return null;
            return displayable.getView();
        }
    }
