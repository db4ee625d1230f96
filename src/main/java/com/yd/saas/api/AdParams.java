/*
 * Immutable load request built through its nested Builder. The place id is fixed by the builder's
 * constructor, the express width and height are optional and stay 0 unless set, and build copies
 * all three into a new AdParams.
 */
package com.yd.saas.api;

/**
 * What a mixed-native load asks for: the placement, and the size an express (template) ad is
 * rendered at, in dp. A size left at 0 leaves the network's own default.
 */
public class AdParams {
    private final String placeId;
    private final int expressWidth;
    private final int expressHeight;

    private AdParams(Builder builder) {
        this.placeId = builder.placeId;
        this.expressWidth = builder.expressWidth;
        this.expressHeight = builder.expressHeight;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getExpressWidth() {
        return expressWidth;
    }

    public int getExpressHeight() {
        return expressHeight;
    }

    public static class Builder {
        private final String placeId;
        private int expressWidth;
        private int expressHeight;

        public Builder(String placeId) {
            this.placeId = placeId;
        }

        /**
         * Returns the builder so setters chain: new
         * Builder(id).setExpressWidth(300).setExpressHeight(250).build().
         */
        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
