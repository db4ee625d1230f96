/*
 * init starts the GDT SDK with the handler's app id, and handle, registered as the native-style
 * loader, requests one unified native ad; the listener passes the loaded list to handleListAd or
 * turns a no-ad answer into error 20412. getBiddingAdnId is a static helper for reporting which
 * network won against a GDT ad.
 */
package com.yd.saas.gdt.mixNative;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

/**
 * Loads GDT unified native ads and wraps the first in a GDTNative, which renders it itself (native
 * style only).
 */
@Advertiser(keyClass = NativeUnifiedAD.class, value = 2)
@SPI(MixNativeAPI.class)
public class GDTMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("GDT", GDTMixNativeHandler.class);

    @Override
    public void init() {
        GDTManagerHolder.init(getContext(), getAppId());
    }

    /**
     * SDK-bid sources load with the token the server gave them.
     */
    @MixNativeLoad(style = NativeStyle.NATIVE)
    protected void handle() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // The current AdSource goes with the ad, for its hotspot and shake views.
                handleListAd(list, data -> new GDTNative(getContext(), data).setAdSource(getAdSource()));
            }

            @Override
            public void onNoAD(AdError adError) {
                // Locale.getDefault only affects how the code number is formatted in the log.
                String log = String.format(Locale.getDefault(), "onNoAD, code:%d,msg:%s",
                        adError.getErrorCode(), adError.getErrorMsg());
                LogcatUtil.d(TAG, log);
                // The GDT code and message are kept inside error 20412, the same code the GDT
                // splash uses.
                onAdFailed(YdError.create(20412, adError.getErrorCode(), adError.getErrorMsg()));
            }
        };
        NativeUnifiedAD nativeUnifiedAD = isSDKBidAd()
                ? new NativeUnifiedAD(getContext(), getPosId(), listener, getSDKBidToken())
                : new NativeUnifiedAD(getContext(), getPosId(), listener);
        // Asks GDT for one ad per request.
        nativeUnifiedAD.loadData(1);
    }

    /**
     * The GDT "adnId" of the network that won against a GDT ad: "1" for GDT itself (2), "3" for
     * 5 and for 900 and above, "2" for any other network. It is the mapping the GDT adapters use.
     */
    public static Object getBiddingAdnId(int winAdnType) {
        // 5 is tested first, then 900 and above, then 2: e.g. 950 gives "3", 2 gives "1", 3 or a
        // negative id gives "2".
        return winAdnType == 5 ? "3" : winAdnType >= 900 ? "3" : winAdnType == 2 ? "1" : "2";
    }
}
