// Stand-in for the HY interstitial loader. The ad shows full screen over the given activity with a
// close control; it is exposed once shown and closed when the user closes it, or when the user taps
// it if click-to-close is set. The ad reports through its apiAdListener, which knows the loader,
// and the loader keeps the material of the ad it loaded.
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;

import cn.haorui.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class InterstitialAdLoader {

    private final Activity activity;
    private final String posId;
    private final InterstitialAdListener listener;
    private boolean clickToCloseAd;
    private NativeAdSlot adSlot;

    public InterstitialAdLoader(Activity activity, String posId, InterstitialAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setClickToCloseAd(boolean clickToCloseAd) {
        this.clickToCloseAd = clickToCloseAd;
    }

    public void loadAd() {
        HRLoader.answer(posId, listener, () -> {
            Interstitial ad = new Interstitial();
            adSlot = ad.getAdSlot();
            return ad;
        });
    }

    /** The SDK's side of an ad's events: reports them to the listener of the ad's loader. */
    private static class ApiAdListener {
        private final InterstitialAdLoader loader;

        ApiAdListener(InterstitialAdLoader loader) {
            this.loader = loader;
        }

        void onExposure() {
            loader.listener.onAdExposure();
        }

        void onClosed() {
            loader.listener.onAdClosed();
        }
    }

    private class Interstitial extends HRAd<InterstitialAdListener> implements InterstitialAd {
        private final ApiAdListener apiAdListener = new ApiAdListener(InterstitialAdLoader.this);
        private Dialog dialog;

        Interstitial() {
            super(activity, InterstitialAdLoader.this.posId, InterstitialAdLoader.this.listener);
        }

        @Override
        public void showAd(Activity activity) {
            dialog = Placeholder.showFullScreen(activity, placeholder(), apiAdListener::onClosed);
            Placeholder.post(apiAdListener::onExposure);
        }

        @Override
        protected void onClick() {
            super.onClick();
            if (clickToCloseAd && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                apiAdListener.onClosed();
            }
        }
    }
}
