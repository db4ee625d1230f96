// Stand-in for the members every HY ad object has.
package cn.haorui.sdk.core.loader;

public interface IAd {

    AdData getData();

    void setInteractionListener(AdInteractionListener listener);
}
