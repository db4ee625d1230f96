// Stand-in for the data of a loaded HY ad: its bid price.
package cn.haorui.sdk.core.loader;

public class AdData {

    private final String ecpm;

    public AdData(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm() {
        return ecpm;
    }
}
