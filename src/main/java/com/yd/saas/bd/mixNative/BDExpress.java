/*
 * Wraps one Baidu express ad response as a native ad for the SDK's mixed-native flow. init
 * attaches Baidu's interaction, dislike and close listeners and forwards them to the base class's
 * click, impression, failure and close events. render asks Baidu to render the held response, and
 * the material object exposes its view and text. The same response supplies the client-side
 * bidding price through getC2SBiddingECPM and receives the auction result in biddingResult.
 * Methods that go through getNativeAdOpt do nothing, or return a default, when no response is
 * held.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressAdData;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.LinkedHashMap;
import java.util.Locale;

public class BDExpress extends BaseNativeAd<ExpressResponse> implements BiddingResult, C2SBiddingECPM, AdValid, AdMaterial {
    private static final String TAG = CommConstant.getClassTag("BD", BDExpress.class);

    protected BDExpress(@NonNull Context context, @NonNull ExpressResponse nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public boolean isValid() {
        // When no response is held the result is false rather than null.
        return getNativeAdOpt().map(ExpressResponse::isAdAvailable).orElse(Boolean.FALSE);
    }

    @Override
    public void biddingResult(boolean isBiddingSuccess, int adPrice, int sPrice, int winAdn) {
        // Nothing is reported when no response is held. The winAdn mapping and payloads match the
        // rewarded-video adapter: for instance, winAdn 21 becomes 6 and an unlisted value becomes
        // 10. A win sends sPrice, and a loss sends adPrice with reason "203".
        getNativeAdOpt().ifPresent(expressResponse -> {
            // 将竞胜方渠道映射为百度的 adn 编码
            int adn = 9;
            switch (winAdn) {
                case 1:
                    adn = 1;
                    break;
                case 2:
                    adn = 2;
                    break;
                case 3:
                    adn = 3;
                    break;
                case 4:
                    adn = 8;
                    break;
                case 6:
                    adn = 9;
                    break;
                case 7:
                    adn = 4;
                    break;
                case 9:
                    adn = 5;
                    break;
                case 21:
                    adn = 6;
                    break;
                default:
                    adn = 10;
                    break;
            }
            if (isBiddingSuccess) {
                LinkedHashMap<String, Object> bidSuccessExtInfo = new LinkedHashMap<>();
                // ad_time is integer division of epoch milliseconds by 1000, so the fractional
                // second is dropped.
                bidSuccessExtInfo.put("ecpm", sPrice); // 竞胜出价
                bidSuccessExtInfo.put("adn", adn); // 竞胜方的渠道
                bidSuccessExtInfo.put("ad_time", System.currentTimeMillis() / 1000); // 时间置为秒时间戳
                bidSuccessExtInfo.put("bid_t", 3); // 竞胜类型，3:bidding
                expressResponse.biddingSuccess(bidSuccessExtInfo, (isSuccess, msg, browsers) -> LogcatUtil.d(TAG, "onBiddingResult:" + msg));
            } else {
                LinkedHashMap<String, Object> bidFailExtInfo = new LinkedHashMap<>();
                bidFailExtInfo.put("ecpm", adPrice); // 竞败出价
                bidFailExtInfo.put("adn", adn); // 竞胜方的渠道
                bidFailExtInfo.put("ad_time", System.currentTimeMillis() / 1000); // 时间置为秒时间戳
                bidFailExtInfo.put("bid_t", 3); // 竞胜类型，3:bidding
                bidFailExtInfo.put("reason", "203");
                expressResponse.biddingFail(bidFailExtInfo, (isSuccess, msg, browsers) -> LogcatUtil.d(TAG, "onBiddingResult:" + msg));
            }
        });
    }


    @Override
    protected NativeMaterial createNativeMaterial(@NonNull ExpressResponse nativeAd) {
        // adData is read once here and captured by the material. When Baidu returns none, title
        // and description fall back to empty strings and the ad type falls back to 0.
        final ExpressAdData adData = nativeAd.getAdData();
        return new NativeExpressMaterial() {
            @Override
            public View getAdMediaView() {
                // The media view is Baidu's own express view, fetched each time this is called.
                return nativeAd.getExpressAdView();
            }

            @Override
            public double getVideoDuration() {
                // No duration is read from the response, so express ads report 0.
                return 0;
            }

            @Override
            public String getTitle() {
                if (adData == null)
                    return "";
                return adData.getTitle();
            }

            @Override
            public String getDescription() {
                if (adData == null)
                    return "";
                return adData.getDesc();
            }

            @Override
            public int getAdType() {
                if (adData == null)
                    return 0;
                // Checks run in this order, so an ad with a video URL and several pictures reports
                // 3. Then several pictures give 2, a single image gives 1, and anything else gives
                // 0.
                if (!TextUtils.isEmpty(adData.getVideoUrl()))
                    return 3;
                if (adData.getMultiPicUrls() != null && !adData.getMultiPicUrls().isEmpty())
                    return 2;
                if (!TextUtils.isEmpty(adData.getImageUrl()))
                    return 1;
                return 0;
            }
        };
    }

    @Override
    protected void init(@NonNull ExpressResponse nativeAd) {
        nativeAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                onAdClickedEvent();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdExposed() {
                onAdImpressedEvent();
            }

            // A render failure is surfaced as an ad failure that carries Baidu's error code and
            // reason under the SDK code 20412.
            @Override
            public void onAdRenderFail(View adView, String reason, int errorCode) {
                String log = String.format(Locale.getDefault(), "onAdRenderFail, code:%d,msg:%s", errorCode, reason);
                LogcatUtil.d(TAG, log);
                onAdFailedEvent(YdError.create(20412, errorCode, reason));
            }

            @Override
            public void onAdRenderSuccess(View adView, float width, float height) {
            }
        });
        nativeAd.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeItemClick(String reason) {
                // Choosing any dislike reason closes the ad, the same as the close listener below,
                // so a close event can come from either path.
                onAdCloseEvent();
            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        nativeAd.setAdCloseListener(new ExpressResponse.ExpressCloseListener() {
            @Override
            public void onAdClose(ExpressResponse response) {
                onAdCloseEvent();
            }
        });
    }

    @Override
    protected void render(ExpressResponse nativeAd, NativePrepareInfo prepareInfo) {
        // Renders the response held by the base class rather than the nativeAd argument; when none
        // is held, nothing is rendered.
        getNativeAdOpt().ifPresent(ExpressResponse::render);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Extraction is delegated to BdAdManagerHolder with the raw response, which may be null.
        return BdAdManagerHolder.parseAdMaterialData(getNativeAd(), "h", "ai");
    }

    @Override
    public int getC2SBiddingECPM() {
        // The ECPM level string is converted with StringUtils.strToInt; with no response held, the
        // price is 0.
        return getNativeAdOpt().map(e -> StringUtils.strToInt(e.getECPMLevel())).orElse(0);
    }

}
