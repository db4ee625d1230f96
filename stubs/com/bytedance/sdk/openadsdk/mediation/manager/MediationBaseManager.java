// Stand-in for the TT (CSJ) ad SDK's mediation manager of a loaded ad: the best price and the
// prices of the ads it holds in cache.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public interface MediationBaseManager {

    /** Null when the ad carries no price. */
    MediationAdEcpmInfo getBestEcpm();

    List<MediationAdEcpmInfo> getCacheList();
}
