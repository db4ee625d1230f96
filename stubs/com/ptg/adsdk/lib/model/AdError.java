// Stand-in for the FW (ptg) ad SDK's error, com.ptg.adsdk.lib.model.AdError.
package com.ptg.adsdk.lib.model;

public class AdError {

    private final int errorCode;
    private final String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
