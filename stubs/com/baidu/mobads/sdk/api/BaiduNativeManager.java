// Stand-in for the BD (Baidu) ad SDK's native ad loader: feed (image), portrait video (draw) and
// express loads, plain or with a bid token (one it gave out for the placement), and the bidding
// tokens. Each load answers on the main looper with one placeholder ad, or onNoAd for a placement
// that has none.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import com.yd.stub.Placeholder;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {

    private final Context context;
    private final String posId;

    public BaiduNativeManager(Context context, String posId, int timeoutMs) {
        this.context = context;
        this.posId = posId;
    }

    /**
     * The request parameters are ignored here, while Baidu's SDK applies them to the request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        loadNative(NativeResponse.MaterialType.NORMAL, listener);
    }

    public void loadBidAdForFeed(String token, FeedAdListener listener) {
        if (!StandInAds.isBidTokenFor(token, posId)) {
            Placeholder.post(() -> listener.onNoAd(StandInAds.NO_AD, "no ad for bid token " + token, null));
            return;
        }
        loadNative(NativeResponse.MaterialType.NORMAL, listener);
    }

    public void loadPortraitVideoAd(RequestParameters parameters, FeedAdListener listener) {
        loadNative(NativeResponse.MaterialType.VIDEO, listener);
    }

    public void loadBidAdForPortraitVideo(String token, FeedAdListener listener) {
        if (!StandInAds.isBidTokenFor(token, posId)) {
            Placeholder.post(() -> listener.onNoAd(StandInAds.NO_AD, "no ad for bid token " + token, null));
            return;
        }
        loadNative(NativeResponse.MaterialType.VIDEO, listener);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        Placeholder.post(() -> {
            if (StandInAds.noAd(posId)) {
                listener.onNoAd(StandInAds.NO_AD, "no ad", null);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new StandInExpressResponse(context, posId)));
        });
    }

    public void loadBidAdForExpress(String token, ExpressAdListener listener) {
        if (!StandInAds.isBidTokenFor(token, posId)) {
            Placeholder.post(() -> listener.onNoAd(StandInAds.NO_AD, "no ad for bid token " + token, null));
            return;
        }
        loadExpressAd(null, listener);
    }

    public String getFeedBiddingToken(RequestParameters parameters) {
        return StandInAds.bidToken(posId);
    }

    public String getPortraitVideoBiddingToken(RequestParameters parameters) {
        return StandInAds.bidToken(posId);
    }

    private void loadNative(NativeResponse.MaterialType type, FeedAdListener listener) {
        Placeholder.post(() -> {
            if (StandInAds.noAd(posId)) {
                listener.onNoAd(StandInAds.NO_AD, "no ad", null);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new StandInNativeResponse(posId, type)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message, NativeResponse response);

        void onNoAd(int errorCode, String message, NativeResponse response);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNoAd(int errorCode, String message, ExpressResponse response);

        void onNativeFail(int errorCode, String message, ExpressResponse response);

        void onNativeLoad(List<ExpressResponse> list);

        void onLpClosed();

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
