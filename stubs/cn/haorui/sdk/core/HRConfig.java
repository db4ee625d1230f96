// Stand-in for the HY ad SDK's config and its builder.
package cn.haorui.sdk.core;

public class HRConfig {

    private final String appId;
    private final boolean debug;
    private final CustomController customController;
    private final String userExt;

    private HRConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
        customController = builder.customController;
        userExt = builder.userExt;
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
        private String appId;
        private boolean debug;
        private int downloadConfirm;
        private CustomController customController = new CustomController();
        private String userExt;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder downloadConfirm(int downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
            return this;
        }

        public Builder customController(CustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder userExt(String userExt) {
            this.userExt = userExt;
            return this;
        }

        public HRConfig build() {
            return new HRConfig(this);
        }
    }
}
