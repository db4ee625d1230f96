// Stand-in for the BD (Baidu) ad SDK's listener of a portrait video (draw) ad's view.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playRenderingStart();

    void playError();

    void playCompletion();

    void playPause();

    void playResume();

    void pauseBtnClick();
}
