// Stand-in for the HY ad SDK's platform error: what the app reads of it. The stand-in SDK reports
// no platform error, so it makes none.
package cn.haorui.sdk.core.loader;

public class AdPlatformError {

    public Integer code;
    public String message;
}
