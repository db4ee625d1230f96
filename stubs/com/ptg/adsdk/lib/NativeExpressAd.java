// Stand-in for the FW (ptg) ad SDK's native / express ad (banner and feed). render() draws the
// placeholder ad with a close control; render(container) binds an ad the app laid out itself to
// the click and close views of its ExtraInfo. Exposure is reported once the ad is on screen.
package com.ptg.adsdk.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AdvertData;
import com.ptg.adsdk.lib.model.ExtraInfo;
import com.yd.stub.Placeholder;

import java.util.List;

class NativeExpressAd extends BaseAd implements PtgNativeExpressAd {

    private final Context context;
    private final ExtraInfo extraInfo = new ExtraInfo();
    private AdInteractionListener listener;
    private View expressView;

    NativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        Placeholder.post(() -> {
            FrameLayout view = new FrameLayout(context);
            TextView ad = Placeholder.view(context, AdvertData.NETWORK, slot.getPtgSlotId(), AdvertData.COLOR);
            ad.setOnClickListener(v -> clicked());
            view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.addView(Placeholder.closeButton(context, v -> {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                dismissed();
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            Placeholder.postWhenOnScreen(view, this::shown);
            expressView = view;
            tell(listener, l -> l.onRenderSuccess(view));
        });
    }

    @Override
    public void render(ViewGroup container) {
        if (container == null) {
            Placeholder.post(() -> tell(listener, l -> l.onRenderFail(new AdError(AdLoader.ERROR_RENDER, "no container"))));
            return;
        }
        List<View> clickViews = extraInfo.getClickViewList();
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(v -> clicked());
        } else {
            for (View view : clickViews) {
                view.setOnClickListener(v -> clicked());
            }
        }
        View closeView = extraInfo.getCloseView();
        if (closeView != null) {
            closeView.setOnClickListener(v -> dismissed());
        }
        Placeholder.postWhenOnScreen(container, this::shown);
        Placeholder.post(() -> tell(listener, l -> l.onRenderSuccess(container)));
    }

    @Override
    public View getExpressAdView() {
        return expressView;
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    private void shown() {
        tell(listener, l -> l.onAdShow());
    }

    private void clicked() {
        tell(listener, l -> l.onAdClicked());
    }

    private void dismissed() {
        tell(listener, l -> l.onAdDismiss());
    }
}
