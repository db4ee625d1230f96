// Stand-in for the HY splash loader. loadAdOnly loads without showing; the loaded ad shows in the
// container given to showAd with a skip control, counts down Placeholder.SPLASH_MS with a tick
// each second, and ends by the user's skip or when the time is over, then it is removed and closed.
package cn.haorui.sdk.core.ad.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class SplashAdLoader {

    private static final long TICK_MS = 1000;

    private final Activity activity;
    private final String posId;
    private final SplashAdListener listener;

    /**
     * container: where the SDK's own load-and-show would put the ad; loadAdOnly doesn't use it.
     * timeoutMs: how long the SDK waits for an ad; this stand-in answers at once.
     */
    public SplashAdLoader(Activity activity, ViewGroup container, String posId, SplashAdListener listener,
                          int timeoutMs) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAdOnly() {
        HRLoader.answer(posId, listener, Splash::new);
    }

    private class Splash extends HRAd<SplashAdListener> implements ISplashAd {
        /** The native ad the splash is drawn from: in this stand-in, the splash itself. */
        private final HRAd<?> nativeAd = this;
        private boolean ended;

        Splash() {
            super(activity, SplashAdLoader.this.posId, SplashAdLoader.this.listener);
        }

        @Override
        public void showAd(ViewGroup container) {
            FrameLayout frame = new FrameLayout(context);
            frame.addView(placeholder());
            TextView skip = Placeholder.closeButton(context, v -> end(container, frame, false));
            skip.setText("Skip");
            frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.addView(frame);
            listener.onAdPresent(this);
            Placeholder.post(listener::onAdExposure);
            tick(container, frame, Placeholder.SPLASH_MS);
        }

        private void tick(ViewGroup container, FrameLayout frame, long left) {
            if (ended) {
                return;
            }
            if (left <= 0) {
                end(container, frame, true);
                return;
            }
            listener.onAdTick(left);
            Placeholder.later(TICK_MS, () -> tick(container, frame, left - TICK_MS));
        }

        private void end(ViewGroup container, FrameLayout frame, boolean timeOver) {
            if (ended) {
                return;
            }
            ended = true;
            if (timeOver) {
                listener.onAdTimeOver(this);
            } else {
                listener.onAdSkip(this);
            }
            container.removeView(frame);
            listener.onAdClosed();
        }
    }
}
