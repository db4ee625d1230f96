// Stand-in for the HY reward video loader. A loaded video is cached right after it is ready. It
// shows full screen with a close control and is exposed once shown; when it has played
// Placeholder.VIDEO_MS while still open it has played through and the reward follows. Closing
// closes it at any time.
package cn.haorui.sdk.core.ad.reward;

import android.app.Activity;
import android.app.Dialog;

import java.util.HashMap;

import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class RewardVideoLoader {

    private final Activity activity;
    private final String posId;
    private final RewardVideoAdListener listener;
    private RewardVideo ad;

    public RewardVideoLoader(Activity activity, String posId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        HRLoader.answer(posId, listener, () -> ad = new RewardVideo());
        Placeholder.post(() -> {
            if (ad != null) {
                listener.onVideoCached();
            }
        });
    }

    private class RewardVideo extends HRAd<RewardVideoAdListener> implements RewardVideoAd {

        RewardVideo() {
            super(activity, RewardVideoLoader.this.posId, RewardVideoLoader.this.listener, true);
        }

        @Override
        public void showAd() {
            showAd(activity);
        }

        @Override
        public void showAd(Activity activity) {
            Dialog dialog = Placeholder.showFullScreen(activity, placeholder(), listener::onAdClosed);
            Placeholder.post(listener::onAdExposure);
            Placeholder.later(Placeholder.VIDEO_MS, () -> {
                if (dialog.isShowing()) {
                    listener.onReward(new HashMap<>());
                }
            });
        }
    }
}
