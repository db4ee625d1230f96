// Stand-in for what the HY ad SDK's loaders share: the answer to a load, on the main thread, with
// onAdLoaded and then onAdReady, or onAdError when the SDK has no ad for the slot.
package cn.haorui.sdk.core.loader;

import com.yd.stub.Placeholder;

public final class HRLoader {

    private HRLoader() {
    }

    public static <X> void answer(String posId, AdListener<X> listener, java.util.function.Supplier<X> ad) {
        Placeholder.post(() -> {
            if (HRAd.refuses(posId)) {
                listener.onAdError();
                return;
            }
            X loaded = ad.get();
            listener.onAdLoaded(loaded);
            listener.onAdReady(loaded);
        });
    }
}
