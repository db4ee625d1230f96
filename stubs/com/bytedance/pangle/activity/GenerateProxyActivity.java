// Stand-in for the plugin framework's com.bytedance.pangle.activity.GenerateProxyActivity: a host
// activity that stands in for a plugin activity, held in mTargetActivity once the plugin has
// attached it (null until then).
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {

    public Activity mTargetActivity;
}
