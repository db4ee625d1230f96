// Stand-in for the HY ad SDK's entry point: keeps the config that init was given. The loaders of
// this stand-in refuse to load until init has run.
package cn.haorui.sdk.core;

import android.content.Context;

public class AdSdk {

    private static HRConfig config;

    public static void init(Context context, HRConfig hrConfig) {
        config = hrConfig;
    }

    public static String getVersionName() {
        return "stand-in-1.0";
    }

    /** The config of the last init; null before it. */
    public static HRConfig getConfig() {
        return config;
    }
}
