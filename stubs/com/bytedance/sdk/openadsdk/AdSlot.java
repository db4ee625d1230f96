// Stand-in for the TT (CSJ) ad SDK's ad request: slot id and express size. A load answers one ad,
// so the count is not kept, nor the settings the placeholder ad does without.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private float expressWidth;
    private float expressHeight;
    private boolean express;

    public String getCodeId() {
        return codeId;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    /** True when an express size was given: the ad then comes as a view the SDK renders. */
    public boolean isExpressAd() {
        return express;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /** The placeholder ad opens no deep link. */
        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            slot.expressWidth = widthDp;
            slot.expressHeight = heightDp;
            slot.express = true;
            return this;
        }

        /** The placeholder ad fills whatever size it is given. */
        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        /** A load answers one ad, the count every caller asks for. */
        public Builder setAdCount(int count) {
            return this;
        }

        /** The placeholder ad fits either orientation. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
