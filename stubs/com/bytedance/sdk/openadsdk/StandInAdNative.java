// Stand-in for the TT (CSJ) ad SDK's ad loader and the ads it loads: each load answers on the main
// looper with one plain placeholder ad per requested slot, or with "no ad" (code 20001) for an
// empty slot id or one starting with "fail". A slot id ending in "-<digits>" bids that price in
// cents (media extra "price", best eCPM); any other slot carries no price.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

class StandInAdNative implements TTAdNative {

    static final String NETWORK = "TT";
    static final int COLOR = Color.rgb(230, 74, 25);
    static final int NO_AD = 20001;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    /** Answers a load on the main looper: "no ad" for an empty slot id or one starting with "fail". */
    private static void answer(AdSlot slot, Runnable noAd, Runnable loaded) {
        Placeholder.post(() -> {
            if (slot == null || TextUtils.isEmpty(slot.getCodeId()) || slot.getCodeId().startsWith("fail")) {
                noAd.run();
            } else {
                loaded.run();
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // This stub never reads the timeout, unlike the SDK, where a splash load that runs past it
        // fails.
        answer(adSlot, () -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad")), () -> {
            SplashAd ad = new SplashAd(adSlot);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, "no ad"), () -> {
            FullScreenAd ad = new FullScreenAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, "no ad"), () -> {
            RewardAd ad = new RewardAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answer(adSlot, () -> listener.onError(NO_AD, "no ad"), () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            ads.add(new FeedAd(context, adSlot));
            listener.onFeedAdLoad(ads);
        });
    }

    /** What every loaded ad shares: its request and its price. */
    abstract static class StandInAd implements TTClientBidding {
        final AdSlot slot;
        final Integer price;

        StandInAd(AdSlot slot) {
            this.slot = slot;
            this.price = priceOf(slot.getCodeId());
        }

        private static Integer priceOf(String codeId) {
            int dash = codeId.lastIndexOf('-');
            String tail = codeId.substring(dash + 1);
            if (dash < 0 || tail.isEmpty() || !TextUtils.isDigitsOnly(tail)) {
                return null;
            }
            return Integer.parseInt(tail);
        }

        public Map<String, Object> getMediaExtraInfo() {
            Map<String, Object> info = new HashMap<>();
            if (price != null) {
                info.put("price", price);
            }
            return info;
        }

        public MediationNativeManager getMediationManager() {
            return new MediationNativeManager() {
                @Override
                public boolean isExpress() {
                    return slot.isExpressAd();
                }

                @Override
                public MediationAdEcpmInfo getBestEcpm() {
                    return price == null ? null : new MediationAdEcpmInfo(String.valueOf(price));
                }

                @Override
                public List<MediationAdEcpmInfo> getCacheList() {
                    MediationAdEcpmInfo best = getBestEcpm();
                    return best == null ? Collections.emptyList() : Collections.singletonList(best);
                }
            };
        }

        // The outcome of an auction goes to the network's server, which the stand-in doesn't have.
        @Override
        public void win(Double price) {
        }

        @Override
        public void loss(Double price, String reason, String winBidder) {
        }
    }

    static class SplashAd extends StandInAd implements CSJSplashAd {
        private SplashAdListener listener;
        private boolean closed;

        SplashAd(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            Context context = container.getContext();
            FrameLayout root = new FrameLayout(context);
            TextView ad = Placeholder.view(context, NETWORK, slot.getCodeId(), COLOR);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onSplashAdClick(this);
            });
            root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The skip control closes at once (type 1); the countdown closes when it runs out (type 2).
            root.addView(Placeholder.closeButton(context, v -> close(1)), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.removeAllViews();
            container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onSplashAdShow(this);
            Placeholder.later(Placeholder.SPLASH_MS, () -> close(2));
        }

        private void close(int type) {
            if (closed) return;
            closed = true;
            if (listener != null) listener.onSplashAdClose(this, type);
        }
    }

    /**
     * A full-screen video: shown once in a full-screen window, played through after VIDEO_MS. Its
     * listener L hears the show, click, play-through, skip and close as the show names them.
     */
    abstract static class VideoAd<L> extends StandInAd {
        L listener;
        boolean shown;
        boolean closed;
        boolean completed;

        VideoAd(AdSlot slot) {
            super(slot);
        }

        /** The placeholder is no app-download ad: there is no download to report on. */
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        private void tell(Consumer<L> event) {
            if (listener != null) event.accept(listener);
        }

        void show(Activity activity, Consumer<L> onShow, Consumer<L> onClick, Consumer<L> onComplete,
                  Consumer<L> onSkipped, Consumer<L> onClose) {
            if (shown || activity == null) return;
            shown = true;
            TextView view = Placeholder.view(activity, NETWORK, slot.getCodeId(), COLOR);
            view.setOnClickListener(v -> tell(onClick));
            Placeholder.showFullScreen(activity, view, () -> {
                closed = true;
                if (!completed) tell(onSkipped);
                tell(onClose);
            });
            tell(onShow);
            Placeholder.later(Placeholder.VIDEO_MS, () -> {
                if (closed) return;
                completed = true;
                tell(onComplete);
            });
        }
    }

    static class FullScreenAd extends VideoAd<TTFullScreenVideoAd.FullScreenVideoAdInteractionListener>
            implements TTFullScreenVideoAd {

        FullScreenAd(AdSlot slot) {
            super(slot);
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            show(activity, l -> l.onAdShow(), l -> l.onAdVideoBarClick(), l -> l.onVideoComplete(),
                    l -> l.onSkippedVideo(), l -> l.onAdClose());
        }
    }

    static class RewardAd extends VideoAd<TTRewardVideoAd.RewardAdInteractionListener> implements TTRewardVideoAd {

        RewardAd(AdSlot slot) {
            super(slot);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            show(activity, l -> l.onAdShow(), l -> l.onAdVideoBarClick(), this::rewarded,
                    l -> l.onSkippedVideo(), l -> l.onAdClose());
        }

        private void rewarded(RewardAdInteractionListener listener) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
        }
    }

    /**
     * A feed ad. With an express size in the request it is express: render() builds its view (the
     * placeholder with a close control that is the dislike choice); otherwise it is self-rendered:
     * the app registers its own views and getAdView() is the media view.
     */
    static class FeedAd extends StandInAd implements TTFeedAd {
        private final Context context;
        private View adView;
        private MediationExpressRenderListener expressListener;
        private TTAdDislike.DislikeInteractionCallback dislikeCallback;
        private AdInteractionListener interactionListener;

        FeedAd(Context context, AdSlot slot) {
            super(slot);
            this.context = context;
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener listener) {
            this.expressListener = listener;
        }

        @Override
        public ComplianceInfo getComplianceInfo() {
            return null;
        }

        @Override
        public Bitmap getAdLogo() {
            // A plain 24 by 24 square filled with the network colour takes the place of the logo
            // image the SDK hands out.
            Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
            logo.eraseColor(COLOR);
            return logo;
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                adView = slot.isExpressAd() ? expressView() : mediaView();
            }
            return adView;
        }

        private View mediaView() {
            TextView media = Placeholder.view(context, NETWORK, slot.getCodeId(), COLOR);
            media.setOnClickListener(v -> {
                if (interactionListener != null) interactionListener.onAdClicked(v, this);
            });
            return media;
        }

        private View expressView() {
            FrameLayout root = new FrameLayout(context);
            TextView ad = Placeholder.view(context, NETWORK, slot.getCodeId(), COLOR);
            ad.setOnClickListener(v -> {
                if (expressListener != null) expressListener.onAdClick();
            });
            root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(Placeholder.closeButton(context, v -> {
                if (dislikeCallback != null) dislikeCallback.onSelected(0, "close", false);
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            Placeholder.postWhenOnScreen(root, () -> {
                if (expressListener != null) expressListener.onAdShow();
            });
            return root;
        }

        @Override
        public int getImageMode() {
            // This stub always gives the large-image mode, while the SDK gives the mode that
            // matches the ad's material.
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public String getTitle() {
            return NETWORK + " " + slot.getCodeId();
        }

        @Override
        public String getDescription() {
            return "Placeholder ad";
        }

        @Override
        public String getButtonText() {
            return "View";
        }

        @Override
        public TTImage getIcon() {
            return null;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public TTImage getVideoCoverImage() {
            return null;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            // This stub keeps only the callback and never reads the activity; the SDK shows its
            // dislike dialog over that activity, while here the close control picks the one choice
            // at once.
            this.dislikeCallback = callback;
        }

        @Override
        public void render() {
            if (!slot.isExpressAd()) return;
            View view = getAdView();
            Placeholder.post(() -> {
                if (expressListener != null) {
                    expressListener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(),
                            slot.getExpressViewAcceptedHeight(), true);
                }
            });
        }

        @Override
        public void destroy() {
            if (adView != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
            this.interactionListener = listener;
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> listener.onAdClicked(v, this));
                }
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
                }
            }
            Placeholder.postWhenOnScreen(container, () -> listener.onAdShow(this));
        }

        @Override
        public void setVideoAdListener(VideoAdListener listener) {
            // The placeholder is an image ad: there is no video to report on.
        }

        @Override
        public double getVideoDuration() {
            return 0;
        }

        @Override
        public CustomizeVideo getCustomVideo() {
            return null;
        }
    }
}
