/*
 * Loads GDT native ads through NativeUnifiedAD, converts each returned item into the SDK's
 * InnerNativePoJo via GdtPojoTransfer and hands the list to the base adapter. handle initialises
 * the GDT manager and requests getAdCount ads. The class is its own load listener: onADLoaded
 * replaces adDataList with the returned items, applies bid prices and builds the converted list.
 * Bidding results, video control, sound, resume and destroy then apply to the items in adDataList,
 * while reportClick and reportExposure turn per-position clicks and exposures into base events.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.InnerNativePoJo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeUnifiedAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtNativeAdapter extends AdViewNativeAdapter implements NativeADUnifiedListener, BiddingResult, AdMaterial {

    /**
     * Holds the items of the latest load; it is created empty, refilled in onADLoaded and iterated
     * by the control and bidding methods.
     */
    private List<NativeUnifiedADData> adDataList = new ArrayList<>();
    private NativeUnifiedAD mAdManager;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int highestLossPrice, int winAdvertiser) {
        // Nothing is sent for sources that are not client-side bids, or before any items are
        // loaded; a win is reported on every item.
        if (getAdSource().isC2SBidAd && adDataList != null && adDataList.size() > 0) {
            if (isWin) {
                for (NativeUnifiedADData item : adDataList) {
                    item.sendWinNotification(winPrice);
                }
            } else {
                // Same winner mapping as the interstitial adapter; e.g. a winner of 900 gives "3"
                // and a winner of 4 gives "2".
                int adnId = 1;
                if (winAdvertiser == 2) {
                    adnId = 1;
                } else if (winAdvertiser == 5) {
                    adnId = 3;
                } else if (winAdvertiser < 900) {
                    adnId = 2;
                } else {
                    adnId = 3;
                }
                reqBidResult(winPrice, String.valueOf(adnId));
            }
        }
    }

    /**
     * Sends a loss notice with the fixed value 1 to each item; a null or empty list makes this a
     * no-op.
     */
    private void reqBidResult(int winPrice, String adnId) {
        if (adDataList == null || adDataList.size() == 0) {
            return;
        }
        for (NativeUnifiedADData item : adDataList) {
            item.sendLossNotification(winPrice, 1, adnId);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Items are destroyed only when the adapter is not cached; the list itself is not cleared.
        if (adDataList != null && !isCache()) {
            for (NativeUnifiedADData data : adDataList) {
                data.destroy();
            }
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Material data comes from the first non-null item in the list.
        return GDTManagerHolder.parseAdMaterialData(Check.findFirstNonNull(adDataList), "a", "M","a", "O");
    }

    public VideoOption getVideoOption() {
        // Video settings: autoplay policy 1, muted, with cover image, progress bar and detail
        // page, and user control off.
        VideoOption.Builder builder = new VideoOption.Builder();
        //是否自动播放
        builder.setAutoPlayPolicy(1);
        //是否静音
        builder.setAutoPlayMuted(true);
        //是否需要封面图片
        builder.setNeedCoverImage(true);
        //是否需要支持视频的自带进度条
        builder.setNeedProgressBar(true);
        //是否支持详情页
        builder.setEnableDetailPage(true);
        // 是否支持用户操作
        builder.setEnableUserControl(false);
        return builder.build();
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-GDT-Native", "handle");
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        if (getAdSource().isSDKBidAd) {
            // SDK-bid sources pass the bid token to the constructor; this adapter receives the
            // load callbacks.
            mAdManager = new NativeUnifiedAD(getContext(), getAdSource().tagid, this, getAdSource().token);
        } else {
            mAdManager = new NativeUnifiedAD(getContext(), getAdSource().tagid, this);
        }
        // Sets the maximum video duration to 15, then requests as many ads as getAdCount returns.
        mAdManager.setMaxVideoDuration(15);
        mAdManager.loadData(getAdCount());
    }

    @Override
    public void resume() {
        if (adDataList != null) {
            for (NativeUnifiedADData data : adDataList) {
                data.resume();
            }
        }
    }

    @Override
    public void pauseVideo() {
        // adDataList is assigned once at construction and never set to null in this class, so it
        // is iterated directly here.
        for (NativeUnifiedADData data : adDataList) {
            data.pauseVideo();
        }
    }

    @Override
    public void resumeVideo() {
        for (NativeUnifiedADData data : adDataList) {
            data.resumeVideo();
        }
    }

    @Override
    public void startVideo() {
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData data : adDataList) {
                data.startVideo();
            }
        }
    }

    @Override
    public void stopVideo() {
        for (NativeUnifiedADData data : adDataList) {
            data.stopVideo();
        }
    }

    @Override
    public void soundControl(boolean open) {
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData item : adDataList) {
                // Mute is the inverse of open: open = true unmutes every item.
                item.setVideoMute(!open);
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        LogcatUtil.d("YdSDK-GDT-Native", "onADLoaded");
        // A null or empty result is reported as no fill with code 20407, and nothing is stored.
        if (adList == null || adList.size() == 0) {
            disposeError(new YdError(20407, "gdt:未能获取到广告信息"));
            return;
        }

        // The previous load's items are replaced, not appended.
        if (adDataList != null) {
            adDataList.clear();
            adDataList.addAll(adList);
        }

        if (getAdSource().isC2SBidAd) {
            // For client-side bids, the first item's eCPM becomes the source price.
            getAdSource().price = adDataList.get(0).getECPM();
        }

        List<InnerNativePoJo> list = new ArrayList<>();

        // cpm falls back to the bid floor when no positive price is set; e.g. price 0 and floor 50
        // give 50.
        int cpm = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;

        for (NativeUnifiedADData ad : adList) {
            // pos is the index of the first item equal to ad; with distinct items this is the loop
            // index.
            int pos = adList.indexOf(ad);
            if (getAdSource().isSDKBidAd) {
                ad.setBidECPM(getAdSource().bidfloor);
            }
            //广点通转换
            GdtPojoTransfer gdtPojoTransfer = new GdtPojoTransfer();
            // Each item's mute follows isSoundEnable before conversion.
            ad.setVideoMute(!isSoundEnable());
            // The converter gets this adapter, the item's position and the shared cpm for each
            // item.
            InnerNativePoJo ydTarget = gdtPojoTransfer.gdtToYd(getContext(), pos, ad, isShowLogo(), this, cpm);
            ydTarget.setAdOriginName(getAdSource().advName);
            list.add(ydTarget);
        }

        onLoadedEvent(list);
    }

    void reportClick(int position, String spec) {
        onClickedEvent(position);
    }

    void reportExposure(int position) {
        onShowEvent(position);
    }


    @Override
    public void onNoAD(AdError adError) {
        LogcatUtil.d("YdSDK-GDT-Native", "onNoAD");
        // No fill is wrapped with code 20412 plus GDT's own code and message.
        disposeError(new YdError(20412, adError.getErrorCode(), adError.getErrorMsg()));
    }

}
