// Stand-in for the live plugin's com.bytedance.android.openliveplugin.stub.activity.StubActivity:
// its SuperActivity is the proxy activity that hosts a live plugin activity and, on each window
// focus change, posts StubActivity$SuperActivity$2 (the report to the live room service) to the
// main thread. SuperActivity must hold no anonymous class: a second one would take that class's
// binary name.
package com.bytedance.android.openliveplugin.stub.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.activity.GenerateProxyActivity;

public class StubActivity extends Activity {

    public static class SuperActivity extends GenerateProxyActivity {

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            super.onWindowFocusChanged(hasFocus);
            new Handler(Looper.getMainLooper()).post(new StubActivity$SuperActivity$2(this));
        }
    }
}
