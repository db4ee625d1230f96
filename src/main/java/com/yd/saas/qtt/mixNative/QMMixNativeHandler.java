/*
 * Connects the advlib SDK to the mixed-native loading pipeline and supplies the material parser
 * shared by the template adapter and QMNative. init sets up the SDK holder. handle, the annotated
 * load entry, requests ad type 3 for the position id. It wraps each loaded object in a QMNative
 * that carries this handler's style and ad source, and turns SDK failures or a missing request
 * object into 20412 errors. parseAdMaterialData reads the ad object's internals by reflection and
 * serializes them to JSON.
 */
package com.yd.saas.qtt.mixNative;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.QttAdManagerHolder;
import com.yd.spi.SPI;

import org.json.JSONObject;

@Advertiser(keyClass = {AdRequestParam.class, AiClkAdManager.class}, value = 10)
@SPI(MixNativeAPI.class)
public class QMMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("QM", QMMixNativeHandler.class);

    @Override
    public void init() {
        QttAdManagerHolder.init(getContext());
    }

    @MixNativeLoad
    protected void handle() {
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(getPosId())
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        // The QMNative receives the ad source so that its render step can check
                        // the shake-tip setting.
                        handleAd(adModel, ad -> new QMNative(getContext(), getAdStyle(), ad).setAdSource(getAdSource()));
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogcatUtil.e(TAG, "QTT:onAdFailed,msg:" + s);
                        QMMixNativeHandler.this.onAdFailed(YdError.create(20412, s));
                    }

                }).build();
        // A null request object is reported as a failure instead of sending the request.
        Optional.ofNullable(AiClkAdManager.getInstance().createAdRequest())
                .ifPresentOrElse(request -> request.invokeADV(adRequestParam), () -> onAdFailed(YdError.create(20412, "QTT:IMultiAdRequest is null")));
    }

    private static final String QMVer = "3.469.11.435";  //趣头条 SDK 版本号 - 趣盟
    // Follows adConvertor, then the field whose type name is AdsObject, then the JSONObject
    // returned by its marshal method. A null input, or a step that yields nothing, leaves an empty
    // material string. The result always carries advertiser id 10, matching the @Advertiser value,
    // together with QMVer.
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object object) {
        String materialData = "";

        if (object != null) {
            materialData = Optional.ofNullable(object)
                    .map(qmAdObj -> ReflectUtils.getFieldValue(qmAdObj,"adConvertor"))
                    .map(adsMaterialObj -> ReflectUtils.getFieldValueByTypeName(adsMaterialObj,"AdsObject"))
                    .map(adsObj -> (JSONObject)ReflectUtils.callMethodByName(adsObj,"marshal"))
                    .map(JSONObject::toString)
                    .orElse("");
        }

        return AdMaterial.AdMaterialData.create(10, QMVer, materialData);
    }
}
