// Stand-in for the HY full-screen video loader. The video shows full screen over the loader's
// activity with a close control; it is exposed once shown and closed when the user closes it.
package cn.haorui.sdk.core.ad.fullscreenvideo;

import android.app.Activity;

import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class FullScreenVideoAdLoader {

    private final Activity activity;
    private final String posId;
    private final FullScreenVideoAdListener listener;

    public FullScreenVideoAdLoader(Activity activity, String posId, FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        HRLoader.answer(posId, listener, FullScreenVideo::new);
    }

    /** The SDK releases the loader here; the stand-in holds nothing to release. */
    public void destroy() {
    }

    private class FullScreenVideo extends HRAd<FullScreenVideoAdListener> implements IFullScreenVideoAd {

        FullScreenVideo() {
            super(activity, FullScreenVideoAdLoader.this.posId, FullScreenVideoAdLoader.this.listener, true);
        }

        @Override
        public void showAd() {
            Placeholder.showFullScreen(activity, placeholder(), listener::onAdClosed);
            Placeholder.post(listener::onAdExposure);
        }
    }
}
