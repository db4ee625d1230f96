// Stand-in for the QM (qumeng) ad SDK's privacy control, com.qumeng.advlib.core.QMCustomControl:
// the app says what the SDK may collect itself and may hand over values of its own. The defaults
// allow collection and hand over nothing (null).
package com.qumeng.advlib.core;

public class QMCustomControl {

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevImsi() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }
}
