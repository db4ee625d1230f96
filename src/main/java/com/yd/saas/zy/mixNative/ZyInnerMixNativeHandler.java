/*
 * Native ad handler for this network that loads either self-rendered or express ads through
 * methods tagged @MixNativeLoad with a NativeStyle. init sets up the SDK once. Each load method
 * builds a NativeAd whose listener (ZyInnerNative or ZyInnerExpress) receives the results, stores
 * it in nativeAd and starts loading. Both load methods write the same field, so bidding notices
 * and destroy go only to the most recently created ad.
 */
package com.yd.saas.zy.mixNative;

import android.app.Activity;

import com.yd.saas.ad.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.zy.config.ZyInnerAdManagerHolder;
import com.yd.spi.SPI;

/**
 * 信息流（模板与自渲染）
 */
@Advertiser(keyClass = NativeAd.class, value = 24)
@SPI(MixNativeAPI.class)
public class ZyInnerMixNativeHandler extends MixNativeHandler implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("ZY", ZyInnerMixNativeHandler.class);

    private NativeAd nativeAd;

    /**
     * The body is empty; ads are created and loaded only by the style-tagged methods.
     */
    @MixNativeLoad
    protected void handle() {

    }

    @Override
    public void init() {
        ZyInnerAdManagerHolder.init(getContext(), getAppId());
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity, AdSource source) {
        // Only the self-rendered listener is given the ad source; the express path does not
        // receive it.
        nativeAd = new NativeAd(activity, getPosId(), new ZyInnerNative(activity, this).setAdSource(getAdSource()));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }

    @Override
    public void biddingResult(boolean win, int price, int hbPrice, int winAdvertiser) {
        Optional.ofNullable(nativeAd).ifPresent(v -> {
            if (win) {
                v.sendWinNotice(price);
            } else {
                // Map the winning network id to the name reported with the loss notice
                String winner = "OTHER";
                // Same table as the rewarded-video adapter: 7 gives "SIGMOB", while 5, 8, 9 and
                // unlisted ids keep "OTHER". A change to one table needs the same change in the
                // other.
                switch (winAdvertiser) {
                    case 1:
                        winner = "CSJ";
                        break;
                    case 2:
                        winner = "GDT";
                        break;
                    case 3:
                        winner = "KUAISHOU";
                        break;
                    case 4:
                        winner = "JD";
                        break;
                    case 5:
                    case 8:
                    case 9:
                        break;
                    case 6:
                        winner = "BAIDU";
                        break;
                    case 7:
                        winner = "SIGMOB";
                        break;
                    case 10:
                        winner = "QM";
                        break;
                }
                v.sendLossNotice(price, "1002", winner);
            }
        });
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity, AdSource source) {
        nativeAd = new NativeAd(activity, getPosId(), new ZyInnerExpress(activity, this));
        nativeAd.openAdInNativeBrowser(true);
        nativeAd.loadAd();
    }


    @Override
    public void destroy() {
        super.destroy();
        // A cached handler keeps its ad alive for later display. Otherwise the ad is destroyed if
        // one was created.
        if (!isCache()) {
            Optional.ofNullable(nativeAd).ifPresent(NativeAd::destroy);
        }
    }
}
