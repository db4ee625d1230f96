// Stand-in for the QM (qumeng) ad SDK's request interface, com.qumeng.advlib.core.IMultiAdRequest.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
