// Stand-in for the HY recycler ad's interaction callbacks (the SDK spells the name this way).
package cn.haorui.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {

    void onAdClicked();

    void onAdClosed();

    void onAdRenderFailed();
}
