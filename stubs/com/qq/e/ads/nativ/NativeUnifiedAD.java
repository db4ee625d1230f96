// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.nativ.NativeUnifiedAD: loads the given
// number of native ads for a slot. What they are follows from the slot id: one with "video" in it
// gives video ads, any other single-image ads; one with "app" in it gives app ads.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Ignored in this stub, where every video lasts Placeholder.VIDEO_MS, while the real SDK
     * limits the length of the videos it loads.
     */
    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        Placeholder.post(() -> {
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            int pattern = posId.contains("video") ? NativeUnifiedADDataImpl.VIDEO : NativeUnifiedADDataImpl.IMAGE;
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(count, 1); i++) {
                ads.add(new NativeUnifiedADDataImpl(posId, i, pattern, posId.contains("app")));
            }
            listener.onADLoaded(ads);
        });
    }
}
