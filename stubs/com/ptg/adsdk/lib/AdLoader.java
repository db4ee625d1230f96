// Stand-in for the FW (ptg) ad SDK's loader (what PtgAdSdk.get() returns): each load answers on
// the main looper with one placeholder ad of its kind, or with onError when the SDK is not
// initialised when it answers (an init under way when the load is called has ended by then),
// or for an empty slot id or one starting with "fail" (no ad).
package com.ptg.adsdk.lib;

import android.app.Activity;
import android.content.Context;

import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.stub.Placeholder;

import java.util.function.Consumer;

class AdLoader implements PtgAdNative {

    static final int ERROR_NOT_INIT = 1000;
    static final int ERROR_NO_AD = 1001;
    static final int ERROR_RENDER = 1002;

    /** Set by a successful init. */
    Context context;

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot slot, NativeExpressAdListener listener) {
        load(activity, slot, listener::onError,
                c -> listener.onNativeExpressAdLoad(new NativeExpressAd(c, slot)));
    }

    @Override
    public void loadNativeExpressAd(Activity activity, AdSlot slot, NativeExpressAdListener listener) {
        load(activity, slot, listener::onError,
                c -> listener.onNativeExpressAdLoad(new NativeExpressAd(c, slot)));
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot slot, InteractionExpressAdListener listener) {
        load(activity, slot, listener::onError,
                c -> listener.onInteractionAdLoad(new InteractionAd(slot)));
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot slot, SplashAdListener listener) {
        load(activity, slot, listener::onError, c -> listener.onSplashAdLoad(new SplashAd(slot)));
    }

    @Override
    public void loadRewardVideoAd(Activity activity, AdSlot slot, RewardVideoAdListener listener) {
        load(activity, slot, listener::onError,
                c -> listener.onRewardVideoAdLoad(new RewardVideoAd(slot)));
    }

    private void load(Activity activity, AdSlot slot, Consumer<AdError> onError, Consumer<Context> onLoad) {
        Placeholder.post(() -> {
            Context initContext = context;
            String id = slot.getPtgSlotId();
            if (initContext == null) {
                onError.accept(new AdError(ERROR_NOT_INIT, "sdk not init"));
            } else if (id == null || id.isEmpty() || id.startsWith("fail")) {
                onError.accept(new AdError(ERROR_NO_AD, "no ad"));
            } else {
                onLoad.accept(activity != null ? activity : initContext);
            }
        });
    }
}
