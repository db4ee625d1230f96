// Stand-in for the BD (Baidu) ad SDK's init configuration: the stand-in needs no set-up.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private BDAdConfig() {
    }

    /**
     * Empty here, where Baidu's SDK initializes itself on this call.
     */
    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
