/*
 * getBestPriceInCacheNew finds the GroMore mediation manager of a CSJ native, splash, full-screen
 * or reward ad and scans the cache list it reports for the highest numeric eCPM.
 */
package com.yd.saas.tt.config;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.List;

public class CsjUtils {

    /**
     * The best price among the ads the GroMore manager of this ad holds in its cache, 0 when there
     * is no manager or no priced ad. A price that isn't a number is skipped.
     */
    public static double getBestPriceInCacheNew(Object ad) {
        MediationBaseManager manager = null;
        // Any other object, or a null ad, leaves the manager null and the result 0.
        if (ad instanceof TTNativeAd) {
            manager = ((TTNativeAd) ad).getMediationManager();
        } else if (ad instanceof CSJSplashAd) {
            manager = ((CSJSplashAd) ad).getMediationManager();
        } else if (ad instanceof TTFullScreenVideoAd) {
            manager = ((TTFullScreenVideoAd) ad).getMediationManager();
        } else if (ad instanceof TTRewardVideoAd) {
            manager = ((TTRewardVideoAd) ad).getMediationManager();
        }
        // Starting at 0 means a negative or zero price never wins; e.g. cached ecpms "120.5",
        // "abc" and "300" give 300, with "abc" printed and skipped.
        double best = 0;
        List<MediationAdEcpmInfo> cacheList = manager == null ? null : manager.getCacheList();
        if (cacheList == null) {
            return best;
        }
        for (MediationAdEcpmInfo info : cacheList) {
            if (info == null || TextUtils.isEmpty(info.getEcpm())) {
                continue;
            }
            try {
                // The eCPM is kept as the string's value; no unit conversion is done here.
                best = Math.max(best, Double.parseDouble(info.getEcpm()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return best;
    }
}
