// Stand-in for what the FW (ptg) ad SDK's four ad kinds share: their material, bid notices and
// release.
package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdvertData;

public interface PtgAd {

    AdvertData getAdvertData();

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
