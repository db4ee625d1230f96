// Stand-in for the BD (Baidu) ad SDK's native ad implementation: a plain placeholder ad, an image
// (feed) or a portrait video (draw). Exposure is reported when the registered container is first
// attached to a window; a tap on a registered view, or on the ad's media view, is a click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.stub.Placeholder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

class StandInNativeResponse implements NativeResponse {

    final String posId;
    private final MaterialType type;
    private final long loadedAt = System.currentTimeMillis();
    private AdInteractionListener listener;

    StandInNativeResponse(String posId, MaterialType type) {
        this.posId = posId;
        this.type = type;
    }

    /** A tap on the ad: counted once the app has registered its views. */
    void click() {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public String getTitle() {
        return StandInAds.NETWORK + " " + posId;
    }

    @Override
    public String getDesc() {
        return "Placeholder ad";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getActButtonString() {
        return "View";
    }

    @Override
    public String getBaiduLogoUrl() {
        return null;
    }

    @Override
    public String getBrandName() {
        return StandInAds.NETWORK;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPermissionLink() {
        return null;
    }

    @Override
    public String getAppPrivacyLink() {
        return null;
    }

    @Override
    public String getAppFunctionLink() {
        return null;
    }

    @Override
    public String getPublisher() {
        return null;
    }

    @Override
    public String getECPMLevel() {
        return StandInAds.priceOf(posId);
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public MaterialType getMaterialType() {
        return type;
    }

    @Override
    public int getDuration() {
        return type == MaterialType.VIDEO ? (int) (Placeholder.VIDEO_MS / 1000) : 0;
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return context != null && System.currentTimeMillis() - loadedAt < StandInAds.VALID_MS;
    }

    // The placeholder is not an app ad: it has no permission, privacy or function pages to open.
    @Override
    public void permissionClick() {
    }

    @Override
    public void privacyClick() {
    }

    @Override
    public void functionClick() {
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> ctaViews,
                                           AdInteractionListener listener) {
        if (container == null) {
            listener.onADExposureFailed(1);
            return;
        }
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> click());
            }
        }
        if (ctaViews != null) {
            for (View view : ctaViews) {
                view.setOnClickListener(v -> click());
            }
        }
        Placeholder.postWhenOnScreen(container, listener::onADExposed);
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "win " + info, new HashMap<>());
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "loss " + info, new HashMap<>());
    }
}
