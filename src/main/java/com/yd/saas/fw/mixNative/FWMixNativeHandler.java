/*
 * Loads native placements through PtgAdSdk in one of two styles chosen by the MixNativeLoad
 * annotations. init only triggers the shared SDK initialisation and ignores its result. Each load
 * builds a slot from the position id and hands the SDK a new listener object constructed with this
 * handler.
 */
package com.yd.saas.fw.mixNative;

import android.app.Activity;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdSlot;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.fw.config.FWManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = PtgNativeExpressAd.class, value = 42)
@SPI(value = MixNativeAPI.class)
public class FWMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("FW", FWMixNativeHandler.class);

    private PtgNativeExpressAd nativeExpressAd;

    @Override
    public void init() {
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {

            }
        });
    }

    /**
     * Express style asks the SDK not to self-render and routes callbacks to FWExpress.
     */
    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {

        //创建广告位
        AdSlot slot = new AdSlot
                .Builder()
                .setPtgSlotId(getPosId())//广告位id
                .setSelfRender(false)
                .build();
        //拉取广告
        PtgAdSdk.get().loadNativeExpressAd(activity, slot, new FWExpress(activity, this));
    }

    /**
     * Native style requests a self-rendered slot through the same loadNativeExpressAd call, with
     * FWNative as the listener.
     */
    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {

        //创建广告位
        AdSlot slot = new AdSlot
                .Builder()
                .setPtgSlotId(getPosId())//广告位id
                .setSelfRender(true)
                .build();
        //拉取广告
        PtgAdSdk.get().loadNativeExpressAd(activity, slot, new FWNative(activity, this));
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()) {
            if (nativeExpressAd != null) {
                nativeExpressAd.destroy();
                nativeExpressAd = null;
            }
        }
    }
}
