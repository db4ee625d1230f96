// Stand-in for the BD (Baidu) ad SDK's init configuration: init() records the app id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    private static String sAppsid;

    private final String appsid;

    private BDAdConfig(String appsid) {
        this.appsid = appsid;
    }

    public void init() {
        sAppsid = appsid;
    }

    /** The app id the SDK was initialised with, null before init. */
    static String getAppsid() {
        return sAppsid;
    }

    public static class Builder {
        private String appsid;

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
