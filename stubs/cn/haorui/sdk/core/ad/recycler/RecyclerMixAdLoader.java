// Stand-in for the HY recycler mixed ads loader. A load delivers count ads of the slot, videos when
// the slot id has "video" in it, else single images; the ad view takes the size set by setAdSize.
// A bound ad is exposed once its container is on screen; a tap on its placeholder or on a click
// view is a click; its close control closes it. A bound video starts at once and completes after
// Placeholder.VIDEO_MS.
package cn.haorui.sdk.core.ad.recycler;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.haorui.sdk.core.loader.HRAd;
import cn.haorui.sdk.core.loader.HRLoader;

import com.yd.stub.Placeholder;

public class RecyclerMixAdLoader {

    private final Context context;
    private final String posId;
    private final int count;
    private final RecyclerMixAdListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public RecyclerMixAdLoader(Context context, String posId, int count, RecyclerMixAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.count = count;
        this.listener = listener;
    }

    /** The ad view's size in pixels; 0 leaves that side to the layout. */
    public void setAdSize(int width, int height) {
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
    }

    public void loadAd() {
        HRLoader.answer(posId, listener, () -> {
            List<RecyclerAdData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new RecyclerAd());
            }
            return ads;
        });
    }

    private class RecyclerAd extends HRAd<RecyclerMixAdListener> implements RecyclerAdData {
        /** The SDK's wrapper of the ad's material: in this stand-in, the ad itself. */
        private final HRAd<?> adWrapper = this;
        private FrameLayout adView;
        private RecylcerAdInteractionListener interaction;

        RecyclerAd() {
            super(RecyclerMixAdLoader.this.context, RecyclerMixAdLoader.this.posId, RecyclerMixAdLoader.this.listener,
                    RecyclerMixAdLoader.this.posId.contains("video"));
        }

        @Override
        public String getTitle() {
            return adWrapper.getAdSlot().getTitle();
        }

        @Override
        public String getDesc() {
            return getAdSlot().getDesc();
        }

        @Override
        public String getAppName() {
            return null;
        }

        @Override
        public String getAppVersion() {
            return null;
        }

        @Override
        public String getDeveloper() {
            return null;
        }

        @Override
        public String getPrivacyAgreement() {
            return null;
        }

        @Override
        public String getAppPremissionUrl() {
            return null;
        }

        @Override
        public String getAppIntroUrl() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return getAdSlot().getIconUrl();
        }

        @Override
        public String getFromLogo() {
            return null;
        }

        @Override
        public int getDuration() {
            return getAdSlot().getVideo_duration();
        }

        @Override
        public int getInteractionType() {
            // Every ad is a web-page ad in this stub, whereas the SDK also gives 1 for app
            // download ads.
            return 0;
        }

        @Override
        public int getAdPatternType() {
            return getAdSlot().getVideoUrl() != null ? 2 : 11;
        }

        @Override
        public String[] getImgUrls() {
            return getAdSlot().getImageUrls();
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                adView = new FrameLayout(context);
                adView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                adView.addView(placeholder());
                adView.addView(Placeholder.closeButton(context, v -> {
                    if (interaction != null) {
                        interaction.onAdClosed();
                    }
                }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return adView;
        }

        @Override
        public void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                                 RecylcerAdInteractionListener listener) {
            boolean first = interaction == null;
            interaction = listener;
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(v -> onClick());
                }
            }
            if (first) {
                exposeWhenShown(container);
            }
        }

        @Override
        public void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener listener) {
            mediaContainer.addView(placeholder());
            Placeholder.post(() -> {
                listener.onVideoLoaded();
                listener.onVideoStart();
            });
            // In this stub, completion comes after the fixed Placeholder.VIDEO_MS, whereas the SDK
            // reports it when the video actually ends.
            Placeholder.later(Placeholder.VIDEO_MS, listener::onVideoCompleted);
        }

        @Override
        protected void onClick() {
            if (interaction != null) {
                interaction.onAdClicked();
            }
        }
    }
}
