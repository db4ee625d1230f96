// Stand-in for the HY ad SDK's platform error.
package cn.haorui.sdk.core.loader;

public class AdPlatformError {

    public Integer code;
    public String message;

    public AdPlatformError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }
}
