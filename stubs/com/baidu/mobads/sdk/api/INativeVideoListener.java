// Stand-in for the BD (Baidu) ad SDK's listener of a feed ad's media view (XNativeView).
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onPause();

    void onResume();

    void onCompletion();

    void onError();

    void onRenderingStart();
}
