/*
 * Holds one eagerly created instance reached through getInstance. Until init runs, the getters
 * return null or false. init also sets the global log flag and initializes DeviceUtil with the
 * application context.
 */
package com.yd.saas.ydsdk.manager;

import android.content.Context;

import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The library's settings: the app id and channel from init, the debug flag (which turns the
 * library's logging on or off) and the custom map kept for the adapters.
 */
public class YdConfig {

    private static final YdConfig INSTANCE = new YdConfig();

    private Context context;
    private String appId;
    private String channelId;
    private boolean debug;
    private Map<String, Object> customMap = new HashMap<>();

    public static YdConfig getInstance() {
        return INSTANCE;
    }

    private YdConfig() {
    }

    public void setCustomMap(Map<String, Object> customMap) {
        // Copies the caller's map, so later changes to that map do not reach the config. Null
        // becomes an empty map, so after this call getCustomMap returns a map, not null.
        this.customMap = customMap == null ? new HashMap<>() : new HashMap<>(customMap);
    }

    public Map<String, Object> getCustomMap() {
        return customMap;
    }

    public void init(Context context, String appId, String channelId, boolean debug) {
        // Keeps the application context rather than the one given, so an activity passed here is
        // not retained.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.channelId = channelId;
        this.debug = debug;
        // The static flag ties library-wide logging to the debug argument of the most recent init.
        LogcatUtil.isDebug = debug;
        DeviceUtil.init(this.context);
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDebug() {
        return debug;
    }
}
