/*
 * Wraps a GDT SplashAD for the shared splash-eye flow. show tells the registered listener that the
 * animation starts on the splash view. onFinished tells the SplashAD its zoom-out animation is
 * done, and cleanup drops the SplashAD reference so that later onFinished calls do nothing.
 */
package com.yd.saas.gdt;

import android.content.Context;
import android.graphics.Rect;

import com.qq.e.ads.splash.SplashAD;
import com.yd.saas.base.interfaces.SplashEyeAdListener;
import com.yd.saas.base.manager.CustomSplashEyeAd;

public class GDTSplashEyeAd extends CustomSplashEyeAd {
    SplashAD splashAD;

    public GDTSplashEyeAd(GdtSpreadAdapter baseAdAdapter, SplashAD splashAD) {
        super(baseAdAdapter);
        this.mBaseAdAdapter = baseAdAdapter;
        this.splashAD = splashAD;
    }

    @Override
    public void customResourceDestory() {
        splashAD = null;
    }

    @Override
    public int[] getSuggestedSize(Context context) {
        return null;
    }

    @Override
    protected void show(Context context, Rect mRect) {
        // Any throwable from the listener is caught and printed, so show never throws.
        try {
            SplashEyeAdListener listener = mSplashEyeAdListener;
            if (listener != null) {
                listener.onAnimationStart(mSplashView);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFinished() {
        if (splashAD != null) {
            splashAD.zoomOutAnimationFinish();
        }
    }
}
