/*
 * Keeps two in-memory tables of KsConfigBean, one keyed by app id and one keyed by tag id, behind
 * one lazily created shared instance. Each setter creates its map on its first call, reads fields
 * from a JSONObject with optString/optInt (which return defaults instead of throwing), and stores
 * an entry only when every required field is usable. A getter returns null until its matching
 * setter has run at least once.
 */
package com.yd.saas.config;

import android.text.TextUtils;

import com.yd.saas.base.bean.KsConfigBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigLib {
    private static ConfigLib sInstance;

    /**
     * The outer lock on ConfigLib.class covers both the null check and the creation, so concurrent
     * first callers all receive the same instance. The inner block takes the same monitor again,
     * which Java permits because monitors are re-entrant.
     */
    public static ConfigLib getInstance() {
        synchronized (ConfigLib.class) {
            if (sInstance == null) {
                synchronized (ConfigLib.class) {
                    sInstance = new ConfigLib();
                }
            }
            return sInstance;
        }
    }


    /**
     * Keyed by app_id. Values come from the three-string KsConfigBean constructor.
     */
    private Map<String, KsConfigBean> ksAppConfig;
    /**
     * Keyed by tagid. Values come from the two-int KsConfigBean constructor.
     */
    private Map<String, KsConfigBean> ksSensorConfig;


    /**
     * Returns null when no app config was ever set, when appId is null or empty, or when nothing
     * is stored under that key.
     */
    public KsConfigBean getKsAppConfig(String appId) {
        if (ksAppConfig != null && !TextUtils.isEmpty(appId)) {
            return ksAppConfig.get(appId);
        } else {
            return null;
        }
    }

    /**
     * Follows the same null rules as getKsAppConfig, but looks up the sensor map.
     */
    public KsConfigBean getKsSensorConfig(String tagId) {
        if (ksSensorConfig != null && !TextUtils.isEmpty(tagId)) {
            return ksSensorConfig.get(tagId);
        } else {
            return null;
        }
    }

    public void setKsAppConfig(JSONObject jsonObject) {
        if (ksAppConfig == null) {
            ksAppConfig = new HashMap<>();
        }
        if (jsonObject != null) {
            try {
                String appId = jsonObject.optString("app_id");
                String packageName = jsonObject.optString("kuaishou_package_name");
                String version = jsonObject.optString("kuaishou_version");
                String sha1 = jsonObject.optString("kuaishou_sha1");
                // optString returns "" for a missing key, so any absent field skips the put. A
                // repeated appId replaces the earlier entry.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName)
                        && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(sha1)) {
                    ksAppConfig.put(appId, new KsConfigBean(packageName, version, sha1));
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setKsSensorConfig(JSONObject jsonObject) {
        if (ksSensorConfig == null) {
            ksSensorConfig = new HashMap<>();
        }
        if (jsonObject != null) {
            try {
                String postId = jsonObject.optString("tagid");
                int kuaishouShakeSensitivity = jsonObject.optInt("kuaishou_shake_sensitivity", 0);
                int kuaishouTwistSensitivity = jsonObject.optInt("kuaishou_twist_sensitivity", 0);
                // A missing or non-numeric sensitivity defaults to 0, and both values must be
                // positive. For example, shake 3 with twist 0 stores nothing.
                if (!TextUtils.isEmpty(postId)
                        && kuaishouShakeSensitivity > 0
                        && kuaishouTwistSensitivity > 0) {
                    ksSensorConfig.put(postId, new KsConfigBean(kuaishouShakeSensitivity, kuaishouTwistSensitivity));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
