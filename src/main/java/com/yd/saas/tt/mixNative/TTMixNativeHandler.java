/*
 * Adapts the TT feed-ad SDK to the mixed-native handler contract. init starts the SDK through the
 * shared holder and records whether that worked. The @MixNativeLoad method checks that flag,
 * builds a slot for one ad and asks the SDK for feed ads. The SDK's callback either reports
 * failure as 20412 with the SDK's own code and message, or passes the list and a TTNative-building
 * mapper to handleListAd. formatTTAdType stands alone and maps an image mode to a material type.
 */
package com.yd.saas.tt.mixNative;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads a TT feed ad and wraps the first in a TTNative. A GroMore source asked for the express
 * style passes the caller's express size, so the SDK renders the ad; any other load is
 * self-rendered.
 */
@Advertiser(keyClass = TTAdManager.class, value = 1)
@SPI(MixNativeAPI.class)
public class TTMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("TT", TTMixNativeHandler.class);
    /**
     * Set only by init. A load made before a successful init fails at once instead of calling into
     * the SDK.
     */
    private boolean isInit;

    @Override
    public void init() {
        isInit = TTAdManagerHolder.newInstance().init(getContext().getApplicationContext(), getAppId());
    }

    @MixNativeLoad
    private void loadFeedAd(Activity activity) {
        TTAdManager manager = TTAdManagerHolder.get();
        // The flag covers a failed init and the null check covers a holder without a manager.
        // Either way the load fails with 20412 and no SDK call is made.
        if (!isInit || manager == null) {
            onAdFailed(YdError.create(20412, "TTMixNativeHandler not init."));
            return;
        }
        boolean isGromore = getAdSource().isGromore();
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1);
        if (isGromore && getAdStyle() == NativeStyle.EXPRESS) {
            slotBuilder.setExpressViewAcceptedSize(getAdParams().getExpressWidth(), getAdParams().getExpressHeight());
        }
        manager.createAdNative(activity).loadFeedAd(slotBuilder.build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogcatUtil.d(TAG, String.format(Locale.getDefault(), "onError, code:%d,msg:%s", code, message));
                onAdFailed(YdError.create(20412, code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null list stays null rather than becoming empty, so handleListAd deals with
                // that case. Otherwise the feed ads are copied into a list of the wider TTNativeAd
                // type that handleListAd takes.
                List<TTNativeAd> list = ads == null ? null : new ArrayList<>(ads);
                // isGromore is captured at load time, so every wrapped ad carries the same GroMore
                // flag and the handler's source.
                handleListAd(list, ad -> new TTNative(getContext(), isGromore, ad).setAdSource(getAdSource()));
            }
        });
    }

    /**
     * The SDK's image mode as the material type: 3 video, 2 several images, 1 one image, 0 other.
     */
    public static int formatTTAdType(int imageMode) {
        // Both video modes give 3 and the three single-image modes give 1; for example,
        // IMAGE_MODE_VERTICAL_IMG gives 1. Any mode not listed gives 0.
        switch (imageMode) {
            case TTAdConstant.IMAGE_MODE_VIDEO:
            case TTAdConstant.IMAGE_MODE_VIDEO_VERTICAL:
                return 3;
            case TTAdConstant.IMAGE_MODE_GROUP_IMG:
                return 2;
            case TTAdConstant.IMAGE_MODE_SMALL_IMG:
            case TTAdConstant.IMAGE_MODE_LARGE_IMG:
            case TTAdConstant.IMAGE_MODE_VERTICAL_IMG:
                return 1;
            default:
                return 0;
        }
    }
}
