// Stand-in for what the HY ad SDK's ad objects share: the slot they were loaded for, their bid
// price, their material and the placeholder view that shows them. A slot id "name@80" bids 80.
package cn.haorui.sdk.core.loader;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.haorui.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.haorui.sdk.core.AdSdk;

import com.yd.stub.Placeholder;

public abstract class HRAd<L extends AdListener<?>> implements IAd {

    public static final int COLOR = Color.rgb(106, 27, 154);

    protected final Context context;
    protected final String posId;
    protected final L listener;
    private final AdData data;
    private final NativeAdSlot adSlot;
    protected AdInteractionListener interactionListener;

    protected HRAd(Context context, String posId, L listener) {
        this(context, posId, listener, false);
    }

    /** A video ad's material also has the video's URL. */
    protected HRAd(Context context, String posId, L listener, boolean video) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        int at = posId.indexOf('@');
        data = new AdData(at < 0 ? "0" : posId.substring(at + 1));
        adSlot = new NativeAdSlot("HY " + posId, new String[]{"https://ad.invalid/hy/" + posId + ".png"},
                video ? "https://ad.invalid/hy/" + posId + ".mp4" : null, new String[]{"https://ad.invalid/hy/" + posId});
    }

    /** The SDK answers no ad before init, for an empty slot id and for a slot id "fail...". */
    public static boolean refuses(String posId) {
        return AdSdk.getConfig() == null || TextUtils.isEmpty(posId) || posId.startsWith("fail");
    }

    public AdData getData() {
        return data;
    }

    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /** The placeholder of this ad; a tap on it reaches the click callback. */
    protected View placeholder() {
        View view = Placeholder.view(context, "HY", posId, COLOR);
        view.setOnClickListener(v -> onClick());
        return view;
    }

    /** The ad is exposed once its view is on screen: at once if it already is, else when it gets there. */
    protected void exposeWhenShown(View view) {
        Placeholder.postWhenOnScreen(view, listener::onAdExposure);
    }

    protected void onClick() {
        if (interactionListener != null) {
            interactionListener.onAdClicked();
        }
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }
}
