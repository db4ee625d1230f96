// Stand-in for the FW (ptg) ad SDK's ad slot, com.ptg.adsdk.lib.model.AdSlot. The self-render choice
// is not kept: the app's render call (render() or render(container)) decides how the ad is drawn.
package com.ptg.adsdk.lib.model;

public class AdSlot {

    private final String ptgSlotId;

    private AdSlot(String ptgSlotId) {
        this.ptgSlotId = ptgSlotId;
    }

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private String ptgSlotId;

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(ptgSlotId);
        }
    }
}
