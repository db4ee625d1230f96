/*
 * Contract for ads that expose their raw network material. The material is packaged with the
 * advertiser id and SDK version as an AdMaterialData value, built either from a ready JSON string
 * or by reading a field path off the ad object.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.utils.json.Yson;

/**
 * An ad whose raw material (what the network returned) can be handed back as JSON.
 */
public interface AdMaterial {
    AdMaterialData getAdMaterialData();

    class AdMaterialData {
        private final int advertiser;
        private final String sdkVersion;
        private final String json;

        /**
         * Private, so instances come only from create and parse.
         */
        private AdMaterialData(int advertiser, String sdkVersion, String json) {
            this.advertiser = advertiser;
            this.sdkVersion = sdkVersion;
            this.json = json;
        }

        public static AdMaterialData create(int advertiser, String sdkVersion, String json) {
            return new AdMaterialData(advertiser, sdkVersion, json);
        }

        /**
         * The material of a network's ad object: the value at the field path, as JSON; "" when
         * there is no ad or nothing at that path.
         */
        public static AdMaterialData parse(int advertiser, String sdkVersion, Object adObj, String... fieldPath) {
            // A null ad object skips the reflective lookup entirely.
            Object fieldResult = adObj == null ? null : ReflectUtils.getFieldRecursionValue(adObj, fieldPath);
            // A non-null value is serialized with a new Yson on each call.
            return create(advertiser, sdkVersion, fieldResult == null ? "" : new Yson().toJson(fieldResult));
        }

        public String getJson() {
            return json;
        }
    }
}
