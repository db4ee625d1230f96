// Stand-in for the FW (ptg) ad SDK's render options of a self-rendered ad (what getExtraInfo()
// returns): the views that count as a click on the ad and the one that closes it.
package com.ptg.adsdk.lib.model;

import android.view.View;

import java.util.List;

public class ExtraInfo {

    private List<View> clickViewList;
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
