// Stand-in for the FW (ptg) ad SDK's ad slot, com.ptg.adsdk.lib.model.AdSlot.
package com.ptg.adsdk.lib.model;

public class AdSlot {

    private final String ptgSlotId;
    private final boolean selfRender;

    private AdSlot(String ptgSlotId, boolean selfRender) {
        this.ptgSlotId = ptgSlotId;
        this.selfRender = selfRender;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private String ptgSlotId;
        private boolean selfRender;

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            this.selfRender = selfRender;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(ptgSlotId, selfRender);
        }
    }
}
