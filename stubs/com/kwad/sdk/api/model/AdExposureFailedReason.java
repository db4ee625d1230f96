// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.model.AdExposureFailedReason: why an ad was
// not shown (the bid it lost, and to whom).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public String adnName;
    public String adUserName;
    public String adTitle;
    public String adRequestId;

    @Override
    public String toString() {
        return "winEcpm=" + winEcpm + " adnType=" + adnType + " adnName=" + adnName;
    }
}
