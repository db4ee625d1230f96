// Stand-in for the HY ad SDK's config and its builder. The stand-in only needs to know that init
// was given a config; the placeholder ads read no setting of it, so it keeps none.
package cn.haorui.sdk.core;

public class HRConfig {

    private HRConfig() {
    }

    /** What the app lets the SDK collect itself; the defaults allow everything. */
    public static class CustomController {
        public boolean isCanUseImsi() {
            return true;
        }

        public boolean enablePersonalRecommend() {
            return true;
        }

        public boolean isCanUseAndroidId() {
            return true;
        }

        public boolean isCanUseLocation() {
            return true;
        }

        public boolean canUseMacAddress() {
            return true;
        }

        /** The Android id the app supplies when the SDK may not read it; none by default. */
        public String getAndroidId() {
            return null;
        }

        public String getOaid() {
            return null;
        }
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder downloadConfirm(int downloadConfirm) {
            return this;
        }

        public Builder customController(CustomController customController) {
            return this;
        }

        public Builder userExt(String userExt) {
            return this;
        }

        public HRConfig build() {
            return new HRConfig();
        }
    }
}
