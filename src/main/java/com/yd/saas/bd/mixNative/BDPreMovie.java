/*
 * Adapts a Baidu patch video ad, delivered inside a ViewGroup, to the express native flow, with
 * this object acting as the patch video listener. When onAdLoad fires, the container given at
 * construction goes to handleAd. Show, click, completion and play errors map onto base-class
 * events, and a load failure goes to onLoadFailed. The material exposes only the container as its
 * media view and asks the status object for the duration, so setBDPreMovieStatus must be called
 * before the duration is read.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class BDPreMovie extends BaseLoadNativeAd<ViewGroup> implements PatchVideoNative.IPatchVideoNativeListener {
    private static final String TAG = CommConstant.getClassTag("BD", BDPreMovie.class);
    private final ViewGroup nativeView;

    public BDPreMovie(@NonNull Context context, ViewGroup nativeView, @NonNull NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
        this.nativeView = nativeView;
    }

    @Override
    protected void init(@NonNull ViewGroup nativeAd) {

    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull ViewGroup nativeAd) {
        return new NativeExpressMaterial() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                return nativeAd;
            }

            @Override
            public double getVideoDuration() {
                // Requires setBDPreMovieStatus to have been called first, since the status field
                // starts out null.
                return mStatus.getVideoDuration();
            }

            @Override
            public int getAdType() {
                return 0;
            }
        };
    }

    @Override
    protected void render(ViewGroup nativeAd, NativePrepareInfo nativePrepareInfo) {
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void onAdLoad(String s) {
        // The string argument is ignored; the container stored at construction becomes the loaded
        // ad.
        handleAd(nativeView);
    }

    @Override
    public void onAdShow() {
        // A single show callback counts as both the impression and the start of the video.
        onAdImpressedEvent();
        onAdVideoStartEvent();
    }

    @Override
    public void onAdFailed(int code, String msg) {
        String error_msg = String.format(Locale.getDefault(), "onAdFailed, code:%d,msg:%s", code, msg);
        LogcatUtil.d(TAG, error_msg);
        // Keeps the SDK's code and message in the load error.
        onLoadFailed(YdError.create(20412, code, msg));
    }

    @Override
    public void onAdClick() {
        onAdClickedEvent();
    }

    @Override
    public void playCompletion() {
        onAdVideoEndEvent();
    }

    @Override
    public void playError() {
        onAdFailedEvent(YdError.create(20412, "BD PreMovie, playError"));
    }

    /**
     * Supplies the video duration that the material reports.
     */
    interface BDPreMovieStatus{
        int getVideoDuration();
    }

    private BDPreMovieStatus mStatus;
    protected void setBDPreMovieStatus(BDPreMovieStatus status){
        this.mStatus = status;
    }
}
