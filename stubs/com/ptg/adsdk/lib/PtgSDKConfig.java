// Stand-in for the FW (ptg) ad SDK's init config, com.ptg.adsdk.lib.PtgSDKConfig.
package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

public class PtgSDKConfig {

    private final String appName;
    private final String mediaId;
    private final String mediaSecret;
    private final boolean debug;
    private final PtgCustomController customController;

    private PtgSDKConfig(Builder builder) {
        this.appName = builder.appName;
        this.mediaId = builder.mediaId;
        this.mediaSecret = builder.mediaSecret;
        this.debug = builder.debug;
        this.customController = builder.customController != null
                ? builder.customController : new PtgCustomController();
    }

    public String getMediaId() {
        return mediaId;
    }

    public static class Builder {
        private String appName;
        private String mediaId;
        private String mediaSecret;
        private boolean debug;
        private PtgCustomController customController;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            this.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController customController) {
            this.customController = customController;
            return this;
        }

        public PtgSDKConfig build() {
            return new PtgSDKConfig(this);
        }
    }
}
