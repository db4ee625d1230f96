// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.comm.pi.LADI: the price and validity of a
// loaded ad.
package com.qq.e.comm.pi;

public interface LADI {
    int getECPM();

    boolean isValid();
}
