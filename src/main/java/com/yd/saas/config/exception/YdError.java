/*
 * Immutable error value for failure callbacks. The two-argument constructor and the matching
 * create overload set innerCode to 0, and toString treats 0 as no inner code. A wrapped network
 * code of 0 therefore prints the same as none.
 */
package com.yd.saas.config.exception;

/**
 * An ad error: the library's code (e.g. 20407 no ad, 20412 SDK load or render failure, 20404 no
 * live activity or show error), the network's own code when one was wrapped, and the message.
 */
public class YdError {
    private final int code;
    private final int innerCode;
    private final String msg;

    public YdError(int code, String msg) {
        this(code, 0, msg);
    }

    public YdError(int code, int innerCode, String msg) {
        this.code = code;
        this.innerCode = innerCode;
        this.msg = msg;
    }

    /**
     * Both create factories only forward to the constructors, and each call makes a new object.
     */
    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    public static YdError create(int code, int innerCode, String msg) {
        return new YdError(code, innerCode, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * "code:20412, innerCode:5004, msg:no ad"; the inner code is left out when none was given.
     */
    @Override
    public String toString() {
        return "code:" + code + (innerCode != 0 ? ", innerCode:" + innerCode : "") + ", msg:" + msg;
    }
}
