// Stand-in for the HY ad SDK's click callback.
package cn.haorui.sdk.core.loader;

public interface AdInteractionListener {

    void onAdClicked();
}
