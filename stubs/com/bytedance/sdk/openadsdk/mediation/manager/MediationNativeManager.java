// Stand-in for the TT (CSJ) ad SDK's mediation manager of a native ad: also tells express ads.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager extends MediationBaseManager {

    boolean isExpress();
}
