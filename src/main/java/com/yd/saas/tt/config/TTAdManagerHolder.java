/*
 * TTAdManagerHolder wraps the TT SDK: init starts it once behind a static flag, get and
 * getSdkVersion reach its manager, bindTTbiddingResult and getTTC2SBidECPM carry client-bidding
 * prices both ways, and the parse methods build material records tagged with advertiser 1 and the
 * SDK version. Native material is read from the ad's getters into a MediaReturnMaterialBean and
 * serialised with Yson.
 */
package com.yd.saas.tt.config;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;

import java.util.List;
import java.util.Map;

public class TTAdManagerHolder {

    /**
     * Static, so every instance from newInstance shares one init state even though init is an
     * instance method.
     */
    private static boolean isInit;

    public static TTAdManagerHolder newInstance() {
        return new TTAdManagerHolder();
    }

    /**
     * Initialises the TT SDK once per process and tells whether it is ready. A failed init (no app
     * id) is tried again on the next call.
     */
    public boolean init(Context context, String appId) {
        // Once true, later calls skip the SDK and return true, even with another app id.
        if (!isInit) {
            isInit = TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).build());
            LogcatUtil.d("YdSDK-TT", "init " + (isInit ? "finish" : "failed"));
        }
        return isInit;
    }

    /** The SDK's ad manager, null before a successful init. */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Passes an auction's outcome to the SDK ad: a win or a loss, with the winning price, and on a
     * loss the winning network. Nothing is sent when there is no ad.
     */
    public static BiddingResult bindTTbiddingResult(Object ad) {
        // The ad's type is checked when a result arrives, not here; an ad that isn't a
        // TTClientBidding, or null, makes the result a no-op.
        return (isWin, price, otherPrice, winAdvertiser) -> {
            if (!(ad instanceof TTClientBidding)) {
                return;
            }
            TTClientBidding bidding = (TTClientBidding) ad;
            if (isWin) {
                bidding.win((double) price);
            } else {
                // The losing price is the winner's price, the reason is the fixed text "lower
                // price", and the winning network id goes as its decimal string, e.g. 5 gives "5".
                bidding.loss((double) price, "lower price", String.valueOf(winAdvertiser));
            }
        };
    }

    /** The client-bidding price (cents) the SDK put under "price" in the ad's extra info; 0 if none. */
    public static int getTTC2SBidECPM(Map<String, Object> mediaExtraInfo) {
        if (mediaExtraInfo == null) {
            return 0;
        }
        Object price = mediaExtraInfo.get("price");
        // A Number is truncated toward zero, e.g. 150.9 gives 150; any other non-null value goes
        // through StringUtils.strToInt as its string form.
        if (price instanceof Number) {
            return ((Number) price).intValue();
        }
        return price == null ? 0 : StringUtils.strToInt(String.valueOf(price));
    }

    /**
     * Material of a native ad (isNative true) as read from its public fields; the full-screen and
     * splash ads expose none, so theirs is empty.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object ad, boolean isNative) {
        String content = "";
        if (isNative && ad instanceof TTNativeAd) {
            TTNativeAd nativeAd = (TTNativeAd) ad;
            MediaReturnMaterialBean bean = new MediaReturnMaterialBean();
            bean.setTitle(nativeAd.getTitle());
            bean.setDesc(nativeAd.getDescription());
            if (nativeAd.getIcon() != null) {
                bean.setIcon(nativeAd.getIcon().getImageUrl());
            }
            List<TTImage> images = nativeAd.getImageList();
            // The first listed image is used; with no images the video cover is used instead.
            TTImage image = images != null && !images.isEmpty() ? images.get(0) : nativeAd.getVideoCoverImage();
            if (image != null) {
                bean.setImageUrl(image.getImageUrl());
            }
            if (nativeAd instanceof TTFeedAd) {
                // Only feed ads have a video duration; it is cast to int, dropping any fraction.
                bean.setDuration((int) ((TTFeedAd) nativeAd).getVideoDuration());
            }
            // Yson writes the bean's non-null fields of simple types, so anything not set above
            // and still null is absent from the JSON.
            content = new Yson().toJson(bean);
        }
        return AdMaterial.AdMaterialData.create(1, getSdkVersion(), content);
    }

    /** Material of an express ad's rendered view: the view holds none that can be read. */
    public static AdMaterial.AdMaterialData parseAdObjectMaterialData(View expressView) {
        return AdMaterial.AdMaterialData.create(1, getSdkVersion(), "");
    }

    private static String getSdkVersion() {
        TTAdManager manager = get();
        // Before the SDK has a manager the version is an empty string.
        return manager == null ? "" : manager.getSDKVersion();
    }
}
