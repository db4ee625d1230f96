/*
 * Connects the SDK's recycler mix-ad loader to the MixNativeHandler framework, registered through
 * SPI under advertiser value 27. init sets up the SDK with the source's app_id. handle, marked
 * @MixNativeLoad, starts a loader whose callbacks go to a new HYNative that reports back to this
 * handler.
 */
package com.yd.saas.hy.mixNative;

import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdLoader;

import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@SPI(MixNativeAPI.class)
@Advertiser(keyClass = RecyclerMixAdLoader.class, value = 27)
public class HYMixNativeHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.getClassTag("HY",HYMixNativeHandler.class);

    @Override
    public void init() {
        HYAdManagerHolder.init(getContext(), getAdSource().app_id);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @MixNativeLoad
    protected void handle() {
        // The count argument is 1, so one ad is requested; this handler is passed as HYNative's
        // load listener.
        final RecyclerMixAdLoader recyclerMixAdLoader = new RecyclerMixAdLoader(getContext(), getAdSource().tagid,
                1, new HYNative(getContext(), getAdStyle(), this));
        // Express width and height are converted from dp to pixels before being given to the
        // loader.
        recyclerMixAdLoader.setAdSize(DeviceUtil.dip2px(getAdParams().getExpressWidth()),
                DeviceUtil.dip2px(getAdParams().getExpressHeight()));

        recyclerMixAdLoader.loadAd();

    }
}
