// Stand-in for the live plugin's entry com.bytedance.android.openliveplugin.LivePluginHelper:
// getLiveRoomService() answers the live room service once the live plugin has registered one,
// and null before that.
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;

public class LivePluginHelper {

    private static volatile IOuterLiveRoomService liveRoomService;

    public static IOuterLiveRoomService getLiveRoomService() {
        return liveRoomService;
    }

    /** Called by the live plugin when it has loaded (null when it unloads). */
    public static void setLiveRoomService(IOuterLiveRoomService service) {
        liveRoomService = service;
    }
}
