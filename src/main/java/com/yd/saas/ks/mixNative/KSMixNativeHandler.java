/*
 * init starts the KS SDK with the handler's app id; handle, registered as the native-style loader,
 * builds a scene for one ad from the numeric slot id and any sensor settings, then passes the
 * loaded list to handleListAd or turns the error into 20412. parsePosId and formatAdType are
 * static conversions from the config's strings and the SDK's material types.
 */
package com.yd.saas.ks.mixNative;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bean.KsConfigBean;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.ConfigLib;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

/**
 * Loads KS native ads and wraps the first in a KSNative, which renders it itself (native style only).
 */
@Advertiser(keyClass = KsLoadManager.class, value = 3)
@SPI(MixNativeAPI.class)
public class KSMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("KS", KSMixNativeHandler.class);

    @Override
    public void init() {
        KSAdManagerHolder.init(getContext(), getAppId());
    }

    /**
     * KS slot ids are numbers. The shake and twist sensitivity the placement config gave for this
     * tag id go with the request.
     */
    @MixNativeLoad(style = NativeStyle.NATIVE)
    protected void handle() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // One ad per request; the slot id comes from parsePosId, so a non-numeric tag id asks for
        // slot 0.
        KsScene.Builder builder = new KsScene.Builder(parsePosId(getPosId())).adNum(1);
        // Looked up by the raw tag id string, not the parsed number.
        KsConfigBean sensorConfig = ConfigLib.getInstance().getKsSensorConfig(getPosId());
        // With no sensor config the builder's sensitivities are left unset.
        if (sensorConfig != null) {
            builder.shakeSensitivity(sensorConfig.shakeSensitivity)
                    .twistSensitivity(sensorConfig.twistSensitivity);
        }
        loadManager.loadNativeAd(builder.build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                String log = String.format(Locale.getDefault(), "onError, code:%d,msg:%s", code, msg);
                LogcatUtil.d(TAG, log);
                // KS's own code and message are kept inside error 20412, as in the GDT handlers.
                onAdFailed(YdError.create(20412, code, msg));
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                // The current AdSource goes with the ad, for its hotspot and shake views.
                handleListAd(list, ad -> new KSNative(getContext(), ad).setAdSource(getAdSource()));
            }
        });
    }

    /**
     * A tag id that is not a number goes to the SDK as 0, which it answers with its error.
     */
    private static long parsePosId(String tagId) {
        try {
            // E.g. "1234" gives 1234; "12ab", a null and a value beyond the long range all throw
            // and give 0.
            return Long.parseLong(tagId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The KS material type as the native material's ad type: 1 single image, 2 multi-image,
     * 3 video, 0 anything else.
     */
    public static int formatAdType(int materialType) {
        // E.g. KsNativeAd.MaterialType.VIDEO gives 3, so a video ad is reported with ad type 3.
        switch (materialType) {
            case KsNativeAd.MaterialType.SINGLE_IMG:
                return 1;
            case KsNativeAd.MaterialType.GROUP_IMG:
                return 2;
            case KsNativeAd.MaterialType.VIDEO:
                return 3;
            default:
                return 0;
        }
    }
}
