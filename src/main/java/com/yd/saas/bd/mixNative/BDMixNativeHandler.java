/*
 * Loads Baidu native ads for the mixed-native flow. Feed, portrait-video (Draw) and express ads go
 * through BaiduNativeManager, and pre-roll ads go through PatchVideoNative with BDPreMovie. Each
 * method annotated @MixNativeLoad loads one style or type: it either loads with the bid token on
 * the manager created during SDK bidding, or loads by position id. Loaded responses are wrapped as
 * BDNative or BDExpress and handed to handleListAd, and failures from either listener become
 * onAdFailed with the same error code. handleBiddingSource must run before loading for the
 * bid-token path to be taken.
 */
package com.yd.saas.bd.mixNative;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

@Advertiser(keyClass = {BaiduNativeManager.class, BDPreMovie.class}, value = 6)
@SPI({MixNativeAPI.class, Bidding.class})
public class BDMixNativeHandler extends MixNativeHandler implements BiddingHandle {
    // Set only by handleBiddingSource. When it is present, createBDManager returns it, and the
    // load methods use the bid-token calls for SDK-bid sources.
    private BaiduNativeManager mBaiduNativeManager;
    private static final String TAG = CommConstant.getClassTag("BD", BDMixNativeHandler.class);

    @Override
    public void init() {
        BdAdManagerHolder.init(getContext(), getAppId());
    }

    // An entry's position in this array is the SSP type minus one.
    private static final NativeType[] nativeArray = new NativeType[]{
            NativeType.Feed, NativeType.PreMovie, NativeType.Draw
    };

    @Override
    public NativeType getType(int sspType) {
        // Maps 1 to Feed, 2 to PreMovie and 3 to Draw. Zero, negatives and anything above 3 give
        // None, which keeps the array index in range.
        if (sspType <= 0 || sspType > nativeArray.length)
            return NativeType.None;
        return nativeArray[sspType - 1];
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadFeedAd() {
        // The bid-token path needs both an SDK-bid source and the manager from
        // handleBiddingSource; otherwise a normal feed request is sent.
        if (isSDKBidAd() && mBaiduNativeManager != null) {
            mBaiduNativeManager.loadBidAdForFeed(getSDKBidToken(), new BDNativeListener(NativeType.Feed));
        } else {
            createBDManager().loadFeedAd(getParameter(), new BDNativeListener(NativeType.Feed));
        }
    }

    @MixNativeLoad(type = NativeType.Draw)
    private void loadDrawAd() {
        if (isSDKBidAd() && mBaiduNativeManager != null) {
            mBaiduNativeManager.loadBidAdForPortraitVideo(getSDKBidToken(), new BDNativeListener(NativeType.Draw));
        } else {
            createBDManager().loadPortraitVideoAd(getParameter(), new BDNativeListener(NativeType.Draw));
        }
    }


    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpressAd() {
        if (isSDKBidAd() && mBaiduNativeManager != null) {
            // Follows the same two-way choice as loadFeedAd, but BDExpressListener wraps the
            // results as BDExpress.
            mBaiduNativeManager.loadBidAdForExpress(getSDKBidToken(), new BDExpressListener());
        } else {
            createBDManager().loadExpressAd(getParameter(), new BDExpressListener());
        }
    }

    @MixNativeLoad(type = NativeType.PreMovie)
    private void loadPreMovie(Activity activity) {
        // The same layout goes to BDPreMovie and to PatchVideoNative, and BDPreMovie also receives
        // this handler and serves as the request's listener.
        RelativeLayout layout = new RelativeLayout(getContext());
        final BDPreMovie preMovie = new BDPreMovie(getContext(), layout, this);
        PatchVideoNative patchVideoNative = new PatchVideoNative(getContext(), getPosId(), layout, preMovie);
        patchVideoNative.setVideoMute(false);
        patchVideoNative.requestAd(getParameter());
        // The duration supplier is attached after the request is sent and reads the player's
        // duration each time it is asked, narrowed to int.
        preMovie.setBDPreMovieStatus(() -> (int) patchVideoNative.getDuration());
    }

    // Translates a Baidu material type into the SDK's ad-type code. VIDEO gives 3 whatever the
    // images are. NORMAL gives 2 with a non-empty picture list, or else 1 with an image URL. A
    // null type, any other type, or NORMAL with neither gives 0.
    protected static int formatAdType(NativeResponse.MaterialType materialType, List<String> multiPicUrls, String imageUrl) {
        if (materialType == null)
            return 0;
        if (materialType == NativeResponse.MaterialType.VIDEO)
            return 3;
        if (materialType == NativeResponse.MaterialType.NORMAL) {
            if (multiPicUrls != null && !multiPicUrls.isEmpty())
                return 2;
            if (!TextUtils.isEmpty(imageUrl))
                return 1;
        }
        return 0;
    }

    // Express results are wrapped as BDExpress, and onNoAd and onNativeFail end the load with the
    // same failure.
    private class BDExpressListener implements BaiduNativeManager.ExpressAdListener {
        @Override
        public void onNoAd(int errorCode, String message, ExpressResponse expressResponse) {
            String log = String.format(Locale.getDefault(), "onNoAd, code:%d,msg:%s", errorCode, message);
            LogcatUtil.d(TAG, log);
            onAdFailed(YdError.create(20412, errorCode, message));
        }

        @Override
        public void onNativeFail(int errorCode, String message, ExpressResponse expressResponse) {
            String log = String.format(Locale.getDefault(), "onNativeFail, code:%d,msg:%s", errorCode, message);
            LogcatUtil.d(TAG, log);
            onAdFailed(YdError.create(20412, errorCode, message));
        }

        @Override
        public void onNativeLoad(List<ExpressResponse> list) {
            handleListAd(list, response -> new BDExpress(getContext(), response));
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }
    }


    private class BDNativeListener implements BaiduNativeManager.FeedAdListener {
        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            // Each response becomes a BDNative tagged with this listener's type and given the
            // current ad source.
            handleListAd(list, response -> new BDNative(getContext(), mNativeType, response).setAdSource(getAdSource()));
        }

        /**
         * Each load call builds its own listener, so the type held here is the one that call
         * requested, Feed or Draw.
         */
        private final NativeType mNativeType;

        public BDNativeListener(NativeType nativeType) {
            mNativeType = nativeType;
        }

        @Override
        public void onNativeFail(int errorCode, String message, NativeResponse response) {
            String log = String.format(Locale.getDefault(), "onNativeFail, code:%d,msg:%s", errorCode, message);
            LogcatUtil.d(TAG, log);
            onAdFailed(YdError.create(20412, errorCode, message));
        }

        @Override
        public void onNoAd(int errorCode, String message, NativeResponse response) {
            String log = String.format(Locale.getDefault(), "onNoAd, code:%d,msg:%s", errorCode, message);
            LogcatUtil.d(TAG, log);
            onAdFailed(YdError.create(20412, errorCode, message));
        }

        @Override
        public void onVideoDownloadFailed() {
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onLpClosed() {
        }
    }


    private BaiduNativeManager createBDManager() {
        // Returns the bidding manager when one exists. Otherwise it returns a new manager for the
        // position id that is not stored, so each non-bidding load builds a fresh one.
        if (mBaiduNativeManager != null) {
            return mBaiduNativeManager;
        }
        return new BaiduNativeManager(getContext(), getPosId(), 5000);
    }

    private RequestParameters getParameter() {
        // Every request uses default parameters, with nothing set on the builder.
        return new RequestParameters.Builder()
                .build();
    }

    @Override
    public void handleBiddingSource(Context context, AdSource adSource) {
        // The manager is created and stored whatever the ad type, so later loads reuse it even
        // when no token is obtained.
        mBaiduNativeManager = new BaiduNativeManager(context, adSource.tagid, 5000);
        NativeType nativeType = getType(adSource.getAdType());
        String buyerId;
        // Only Draw and Feed request a bidding token. PreMovie and None log an error and return,
        // leaving buyer_id unchanged.
        switch (nativeType) {
            case Draw:
                buyerId = mBaiduNativeManager.getPortraitVideoBiddingToken(getParameter());
                break;
            case Feed:
                buyerId = mBaiduNativeManager.getFeedBiddingToken(getParameter());
                break;
            default:
                LogcatUtil.e(TAG, "Unsupported ad type for bidding, type:" + adSource.getAdType());
                return;
        }
        adSource.buyer_id = buyerId;
    }


}
