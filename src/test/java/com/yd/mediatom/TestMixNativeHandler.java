package com.yd.mediatom;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.config.exception.YdError;
import com.yd.spi.SPI;
import com.yd.stub.Placeholder;

/**
 * A test network (advertiser 901) whose express load answers with a placeholder ad view, and
 * whose slot "fail..." answers no ad.
 */
@SPI(MixNativeAPI.class)
@Advertiser(value = 901)
public class TestMixNativeHandler extends MixNativeHandler {
    @Override
    public void init() {
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress() {
        if (getPosId().startsWith("fail")) {
            onAdFailed(YdError.create(20412, "test: no ad"));
            return;
        }
        View ad = Placeholder.view(getContext(), "TEST", getPosId(), Color.GRAY);
        handleAd(ad, Express::new);
    }

    static class Express extends BaseNativeAd<View> {
        Express(View view) {
            super(view.getContext(), view);
        }

        @Override
        protected void init(@NonNull View view) {
            view.setOnClickListener(v -> onAdClickedEvent());
        }

        @Override
        protected NativeMaterial createNativeMaterial(@NonNull View view) {
            return JobAssert.expressMaterial(null, view);
        }

        @Override
        protected void render(View view, NativePrepareInfo info) {
            onAdImpressedEvent();
        }

        @Override
        public boolean isNativeExpress() {
            return true;
        }
    }
}
