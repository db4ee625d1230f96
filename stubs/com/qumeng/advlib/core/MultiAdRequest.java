// Stand-in for the QM (qumeng) ad SDK's ad request (the IMultiAdRequest it hands out): it answers a
// request on the main looper with one placeholder ad, or with the SDK's error for an empty slot id,
// a slot id starting with "fail", or an ad type it does not serve.
package com.qumeng.advlib.core;

import com.yd.stub.Placeholder;

public class MultiAdRequest implements IMultiAdRequest {

    @Override
    public void invokeADV(AdRequestParam param) {
        Placeholder.post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener == null) {
                return;
            }
            String slot = param.getAdslotID();
            int type = param.getAdType();
            if (slot == null || slot.isEmpty() || slot.startsWith("fail")) {
                listener.onAdFailed("no ad");
            } else if (type != 2 && type != 3 && type != 4 && type != 6) {
                listener.onAdFailed("unsupported ad type " + type);
            } else {
                listener.onADLoaded(new MultiAdObject(param));
            }
        });
    }
}
