package com.yd.saas.base.interfaces;

/**
 * An ad whose raw material (what the network returned) can be handed back as JSON.
 */
public interface AdMaterial {
    AdMaterialData getAdMaterialData();

    class AdMaterialData {
        private final int advertiser;
        private final String sdkVersion;
        private final String json;

        private AdMaterialData(int advertiser, String sdkVersion, String json) {
            this.advertiser = advertiser;
            this.sdkVersion = sdkVersion;
            this.json = json;
        }

        public static AdMaterialData create(int advertiser, String sdkVersion, String json) {
            return new AdMaterialData(advertiser, sdkVersion, json);
        }

        public int getAdvertiser() {
            return advertiser;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getJson() {
            return json;
        }
    }
}
