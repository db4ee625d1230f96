// Stand-in for the QM (qumeng) ad SDK's ad request (the IMultiAdRequest it hands out): it answers a
// request on the main looper with one placeholder ad, or with the SDK's error for an empty slot id
// or a slot id starting with "fail".
package com.qumeng.advlib.core;

import com.yd.stub.Placeholder;

public class MultiAdRequest implements IMultiAdRequest {

    @Override
    public void invokeADV(AdRequestParam param) {
        // No network request is made, where the SDK fetches the ad from its server.
        Placeholder.post(() -> {
            AdRequestParam.ADLoadListener listener = param.getAdLoadListener();
            if (listener == null) {
                return;
            }
            String slot = param.getAdslotID();
            if (slot == null || slot.isEmpty() || slot.startsWith("fail")) {
                listener.onAdFailed("no ad");
            } else {
                listener.onADLoaded(new MultiAdObject(param));
            }
        });
    }
}
