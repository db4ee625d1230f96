// Stand-in for the QM (qumeng) ad SDK's manager, com.qumeng.advlib.api.AiClkAdManager: it keeps the
// config it is initialised with and hands out ad requests once initialised.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.MultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {

    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private QMConfig config;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    /** A new request, or null while the SDK has not been initialised with a config. */
    public IMultiAdRequest createAdRequest() {
        return config == null ? null : new MultiAdRequest();
    }
}
