// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.SdkConfig: the SDK's set-up, with the
// media's app id and the app settings the media registered for it (package name, version, sha1).
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String packageName;
    final String appVersion;
    final String sha1;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        packageName = builder.packageName;
        appVersion = builder.appVersion;
        sha1 = builder.sha1;
    }

    public static class Builder {
        private String appId;
        private String packageName;
        private String appVersion;
        private String sha1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder sha1(String sha1) {
            this.sha1 = sha1;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
