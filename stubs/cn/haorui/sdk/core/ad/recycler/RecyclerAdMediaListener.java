// Stand-in for the HY recycler ad's video callbacks.
package cn.haorui.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoLoaded();

    void onVideoCompleted();

    void onVideoError();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();
}
