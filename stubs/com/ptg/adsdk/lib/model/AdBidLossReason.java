// Stand-in for the FW (ptg) ad SDK's bid loss notice, com.ptg.adsdk.lib.model.AdBidLossReason.
package com.ptg.adsdk.lib.model;

public class AdBidLossReason {

    private int winPrice;
    private String lossCode;
    private String winAdnId;

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }

    @Override
    public String toString() {
        return "winPrice=" + winPrice + " lossCode=" + lossCode + " winAdnId=" + winAdnId;
    }
}
