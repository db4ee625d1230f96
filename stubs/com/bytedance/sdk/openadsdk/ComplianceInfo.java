// Stand-in for the TT (CSJ) ad SDK's app compliance details of a download ad. The stand-in's ads
// carry none, so only the details callers read are declared.
package com.bytedance.sdk.openadsdk;

public abstract class ComplianceInfo {

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract String getDeveloperName();

    public abstract String getPermissionUrl();

    public abstract String getPrivacyUrl();

    public abstract String getFunctionDescUrl();
}
