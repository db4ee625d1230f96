/*
 * Runnable that reports a window focus change for the enclosing stub activity to the live room
 * service, sending the activity's mToken field and its target activity's canonical class name; any
 * Throwable goes to h_2.y.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;
import com.bytedance.pangle.activity.GenerateProxyActivity;
import com.bytedance.sdk.openadsdk.api.h_2;

class StubActivity$SuperActivity$2 implements Runnable {
    final /* synthetic */ StubActivity.SuperActivity this$0;
    
    StubActivity$SuperActivity$2(final StubActivity.SuperActivity activity) {
        this.this$0 = activity;
    }
    
    @Override
    public void run() {
        final IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
        final GenerateProxyActivity activity = this.this$0;
        // Does nothing when the service is unavailable or no target activity is set.
        if (liveRoomService != null && activity.mTargetActivity != null) {
            try {
                // mToken is read by name via reflection, so if that read throws, the catch below
                // handles it.
                liveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(activity, "mToken"), this.this$0.mTargetActivity.getClass().getCanonicalName());
            }
            catch (Throwable t) {
                h_2.y(t);
            }
        }
    }
}
