/*
 * Loads GDT unified native ads for draw-video placements and exposes each one as a YdNativePojo
 * whose view is built on demand. handle creates the NativeUnifiedAD, caps videos at 15 seconds and
 * requests getAdCount ads. onADLoaded stores the results in adDataList, which the bidding and
 * material methods read later, and wraps each item. Calling getAdView on a wrapper builds a
 * MediaView inside a NativeAdContainer and passes both to initAdViewAndAction. That method
 * overlays the title, description and button, binds the ad, and forwards exposure, click and video
 * events under the item's position.
 */
package com.yd.saas.gdt;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeUnifiedAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtDrawVideoAdapter extends AdViewDrawVideoAdapter implements BiddingResult, AdMaterial {
    private static final String TAG = "YdSDK-GDT-DrawVideo";
    /**
     * Holds the ads from the latest successful load. It is replaced on each such load and read for
     * bid notices and material data.
     */
    private final List<NativeUnifiedADData> adDataList = new ArrayList<>();
    private final NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            LogcatUtil.d(TAG, "onADLoaded");
            // A null or empty result fails with code 20407 and leaves any earlier adDataList
            // untouched.
            if (list == null || list.size() == 0) {
                disposeError(new YdError(20407, "gdt:未能获取到广告信息"));
                return;
            }
            adDataList.clear();
            adDataList.addAll(list);
            if (getAdSource().isC2SBidAd) {
                // For client-side bids, only the first ad's ECPM becomes the source price.
                getAdSource().price = adDataList.get(0).getECPM();
            }
            List<YdNativePojo> adList = new ArrayList<>();
            for (final NativeUnifiedADData data : list) {
                // indexOf gives each ad its position in the SDK list, which tags its exposure and
                // click events. An object listed twice gets its first index both times.
                final int index = list.indexOf(data);
                if (getAdSource().isSDKBidAd) {
                    // For SDK-bid sources, every ad is given the bid floor as its bid ECPM.
                    data.setBidECPM(getAdSource().bidfloor);
                }

                adList.add(new YdNativePojo() {
                    // render, bindViewGroup and bindClickViews do nothing; all binding happens
                    // inside getAdView.
                    @Override
                    public void render() {

                    }

                    @Override
                    public CustomizeVideo getCustomVideo() {
                        return null;
                    }

                    @Override
                    public View getAdView() {
                        // Each call creates a new container and media view and binds the ad to
                        // them again. Index 0 makes the media view the first child, beneath the
                        // overlay added afterwards.
                        MediaView mediaView = new MediaView(getContext());
                        NativeAdContainer container = new NativeAdContainer(getContext());
                        container.addView(mediaView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        //渲染原生视图
                        initAdViewAndAction(data, container, index, mediaView,  this);
                        return container;
                    }

                    @Override
                    public void bindViewGroup(ViewGroup viewGroup) {

                    }

                    @Override
                    public void bindClickViews(List<View> clickViews) {

                    }
                });
            }
            // All wrappers are reported together after the loop ends.
            onLoadedEvent(adList);
        }

        @Override
        public void onNoAD(AdError e) {
            LogcatUtil.d(TAG, "onNoAD");
            disposeError(new YdError(20412, e.getErrorCode(), e.getErrorMsg()));
        }
    };

    @Override
    public void handle(Activity activity) {
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        NativeUnifiedAD nativeAD;
        if (getAdSource().isSDKBidAd) {
            nativeAD = new NativeUnifiedAD(activity, getAdSource().tagid, unifiedListener, getAdSource().token);
        } else {
            nativeAD = new NativeUnifiedAD(activity, getAdSource().tagid, unifiedListener);
        }

        // Videos are limited to 15 seconds, then getAdCount ads are requested, and the results
        // arrive in unifiedListener.
        nativeAD.setMaxVideoDuration(15);
        nativeAD.loadData(getAdCount());
        LogcatUtil.d(TAG, "load");
    }

    /**
     * 渲染广告视图
     *
     * @param nativeADData 广告数据
     * @param nativeAdView 广告容器
     * @param position 广告位置
     */
    private void initAdViewAndAction(final NativeUnifiedADData nativeADData, final NativeAdContainer nativeAdView, final int position, MediaView mediaView, final YdNativePojo pojo) {
        //title
        View custom = LayoutInflater.from(getContext()).inflate(R.layout.yd_saas_draw_video_item, null, false);
        TextView title = custom.findViewById(R.id.tv_title);
        title.setText(nativeADData.getTitle());

        //desc
        TextView desc = custom.findViewById(R.id.tv_desc);
        desc.setText(nativeADData.getDesc());

        //转化
        Button creativeBtn = custom.findViewById(R.id.button_creative);
        creativeBtn.setText(nativeADData.getButtonText());

        // The overlay sits at the bottom-start corner with a 10dp margin on its left and bottom.
        int margin = DeviceUtil.dip2px(10);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START | Gravity.BOTTOM;
        lp.leftMargin = margin;
        lp.bottomMargin = margin;

        nativeAdView.addView(custom, lp);

        // Title and description go in the first click list and the button in the second, and both
        // lists are passed to bindAdToView with the container.
        List<View> clickableViewList = new ArrayList<>();
        clickableViewList.add(title);
        clickableViewList.add(desc);

        //可点击的视图
        List<View> customViewList = new ArrayList<>();
        customViewList.add(creativeBtn);

        // The logo layout parameters have zero width and height.
        FrameLayout.LayoutParams adLogoParams = new FrameLayout.LayoutParams(0, 0);

        nativeADData.bindAdToView(getContext(), nativeAdView, adLogoParams, clickableViewList, customViewList);

        // Exposure and click are reported with this item's position, while ad errors and status
        // changes are ignored.
        nativeADData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                onShowEvent(position);
            }

            @Override
            public void onADClicked() {
                onClickedEvent(position);
            }

            @Override
            public void onADError(AdError error) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });

        // pattern type 2 is a video ad
        if (nativeADData.getAdPatternType() == 2 && mediaView != null) {
            // The media view is bound only for video ads. Playback autoplays muted under policy 1,
            // with cover image, progress bar and detail page on.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);//允许点击 开启详情落地页
            builder.setEnableUserControl(false);//是否显示控制页
            nativeADData.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {
                    // Start, pause, resume, completion and error are forwarded to the wrapper's
                    // video listener only when one is set; stop and click are only logged.
                    LogcatUtil.d("onVideoStart");
                    if (pojo != null && pojo.getVideoEventListener() != null) {
                        pojo.getVideoEventListener().onVideoStart(pojo);
                    }
                }

                @Override
                public void onVideoPause() {
                    LogcatUtil.d("onVideoPause");
                    if (pojo != null && pojo.getVideoEventListener() != null) {
                        pojo.getVideoEventListener().onVideoPaused(pojo);
                    }
                }

                @Override
                public void onVideoResume() {
                    LogcatUtil.d("onVideoResume");
                    if (pojo != null && pojo.getVideoEventListener() != null) {
                        pojo.getVideoEventListener().onVideoResumed(pojo);
                    }
                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.d("onVideoCompleted");
                    if (pojo != null && pojo.getVideoEventListener() != null) {
                        pojo.getVideoEventListener().onVideoComplete(pojo);
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogcatUtil.d("onVideoError: code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                    if (pojo != null && pojo.getVideoEventListener() != null) {
                        pojo.getVideoEventListener().onVideoError(pojo);
                    }
                }

                @Override
                public void onVideoStop() {
                    LogcatUtil.d("onVideoStop");
                }

                @Override
                public void onVideoClicked() {
                    LogcatUtil.d("onVideoClicked");
                }

            });
        }
    }

    @Override
    public void biddingResult(boolean isSuccess, int winPrice, int otherPrice, int adnID) {
        // Notices go out only for client-side bids that have loaded ads, and a win notifies every
        // loaded ad with the same price.
        if (getAdSource().isC2SBidAd && adDataList.size() > 0) {
            if (isSuccess) {
                for (NativeUnifiedADData data : adDataList) {
                    data.sendWinNotification(winPrice);
                }
            } else {
                // Uses the same adn id rule as the banner: adnID 5 or 900 and above give "3",
                // 2 gives "1", any other value gives "2".
                reqBidResult(winPrice, adnID == 5 ? "3" : adnID >= 900 ? "3" : adnID == 2 ? "1" : "2");
            }
        }
    }

    private void reqBidResult(int winPrice, String adnId) {
        // Nothing is sent without ads. Otherwise every ad gets the loss notice with the given
        // price, the fixed value 1 and the adn id string.
        if (adDataList.size() == 0) {
            return;
        }
        for (NativeUnifiedADData data : adDataList) {
            data.sendLossNotification(winPrice, 1, adnId);
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data is built from the first non-null loaded ad.
        return GDTManagerHolder.parseAdMaterialData(Check.findFirstNonNull(adDataList), "a", "M", "a", "O");
    }
}
