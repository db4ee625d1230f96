// Stand-in for the HY banner loader. The banner shows in the given container with a close control;
// it is exposed once on screen, and closing removes it.
package cn.haorui.sdk.core.ad.banner;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class BannerAdLoader {

    private final Activity activity;
    private final String posId;
    private final BannerAdListener listener;
    private Banner banner;

    public BannerAdLoader(Activity activity, String posId, BannerAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        HRLoader.answer(posId, listener, () -> banner = new Banner());
    }

    public void destroy() {
        if (banner != null && banner.frame != null && banner.frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.frame.getParent()).removeView(banner.frame);
        }
        banner = null;
    }

    private class Banner extends HRAd<BannerAdListener> implements IBannerAd {
        private FrameLayout frame;

        Banner() {
            super(activity, BannerAdLoader.this.posId, BannerAdLoader.this.listener);
        }

        @Override
        public void showAd(ViewGroup container) {
            frame = new FrameLayout(context);
            frame.addView(placeholder());
            frame.addView(Placeholder.closeButton(context, v -> {
                container.removeView(frame);
                listener.onAdClosed();
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(frame);
            exposeWhenShown(frame);
        }
    }
}
