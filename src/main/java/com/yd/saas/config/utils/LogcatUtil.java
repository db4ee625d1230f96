/*
 * Wraps android.util.Log at five levels, all gated by the mutable static isDebug flag. Every
 * message gets the thread name and the location of the code that called the logger appended.
 * Single-argument forms log under the fixed APP_TAG, and two-argument forms use the caller's tag.
 * Only d(tag, msg) drops null or empty input and splits long messages into several log lines.
 */
package com.yd.saas.config.utils;

import android.util.Log;

public class LogcatUtil {
    public static boolean isDebug = true;
    private static final String APP_TAG = "YdSdk-" + LogcatUtil.class.getSimpleName();

    public static void w(String str) {
        if (isDebug)
            Log.w(APP_TAG, getMsgFormat(str));
    }

    public static void w(String tag, String msg) {
        if (isDebug)
            Log.w(tag, getMsgFormat(msg));
    }

    public static void e(String str) {
        if (isDebug)
            Log.e(APP_TAG, getMsgFormat(str));
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, getMsgFormat(msg));
    }

    public static void d(String str) {
        if (isDebug)
            Log.d(APP_TAG, getMsgFormat(str));
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            if (tag == null || tag.isEmpty() || msg == null || msg.isEmpty())
                return;
            msg = getMsgFormat(msg);
            long length = 3072;// 每行显示的最大字符数
            // The loop logs successive 3072-character slices and then the remainder. For example,
            // a 7000-character formatted message logs 3072, then 3072, then 856.
            if (msg.length() > length) {// 长度超过3K的Log分行显示
                while (msg.length() > length) {
                    String logContent = msg.substring(0, (int) length);
                    msg = msg.substring((int) length);
                    Log.d(tag, logContent);
                }
            }
            Log.d(tag, msg);
        }
    }

    public static void i(String str) {
        if (isDebug)
            Log.i(APP_TAG, getMsgFormat(str));
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, getMsgFormat(msg));
    }

    public static void v(String str) {
        if (isDebug)
            Log.v(APP_TAG, getMsgFormat(str));

    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, getMsgFormat(msg));
    }

    /**
     * If no caller frame is found, getFunctionName returns null, and string concatenation appends
     * the literal text "null".
     */
    private static String getMsgFormat(String log) {
        return log + " ;" +
                getFunctionName();
    }

    private static String getFunctionName() {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return null;
        }
        // Frames are scanned from the top of the stack. Native frames and frames of Thread or of
        // this class are skipped, so the first frame returned belongs to the code that called a
        // logging method.
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(LogcatUtil.class.getName())) {
                continue;
            }
            return "[ Thread:" + Thread.currentThread().getName() + ", at "
                    + st.getClassName() + "." + st.getMethodName()
                    + "(" + st.getFileName() + ":" + st.getLineNumber() + ") ]";
        }
        return null;
    }
}
