// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.KsScene: one ad request: the slot (a
// number), how many ads, and the shake and twist sensitivity of the ad's sensor hotspot.
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;
    final int shakeSensitivity;
    final int twistSensitivity;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        shakeSensitivity = builder.shakeSensitivity;
        twistSensitivity = builder.twistSensitivity;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int shakeSensitivity;
        private int twistSensitivity;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder shakeSensitivity(int sensitivity) {
            shakeSensitivity = sensitivity;
            return this;
        }

        public Builder twistSensitivity(int sensitivity) {
            twistSensitivity = sensitivity;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
