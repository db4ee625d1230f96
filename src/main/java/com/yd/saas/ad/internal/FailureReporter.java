/*
 * Fetches a URL with up to two delayed retries and, once every attempt has failed, reports the
 * failure to the ad server. fetchWithRetry sends a GET through UrlGetRequest. A success goes to
 * the listener set by setListener. Each failure either schedules another fetchWithRetry 200 ms
 * later or, when retryCount has reached zero, starts reportFailure on a background thread.
 * retryCount is shared by every attempt of one instance, so one reporter covers a single fetch
 * sequence.
 */
package com.yd.saas.ad.internal;

import android.os.Handler;

import com.yd.saas.ad.internal.utilities.HTTPGet;
import com.yd.saas.ad.utils.common.DomainHolder;
import com.yd.saas.ad.utils.common.HttpUtils;
import com.yd.saas.ad.utils.common.Logger2;
import com.yd.saas.ad.utils.common.RequestSigner;

import org.json.JSONObject;

public class FailureReporter {
    private HTTPGet.ResponseListener listener;
    /**
     * Starts at 2. The first failure leaves it at 2, and each retry lowers it by one right after
     * starting, so the third failed attempt sees 0 and reports instead of retrying.
     */
    private int retryCount = 2;
    private final String url;
    private final String reqId;
    private final String slotId;
    private final String type;

    public FailureReporter(String reqId, String slotId, String type, String url) {
        this.reqId = reqId;
        this.slotId = slotId;
        this.type = type;
        this.url = url;
    }

    private void reportFailure() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reqId", reqId);
                    jsonObject.put("slotId", slotId);
                    jsonObject.put("type", type);
                    jsonObject.put("url", url);
                    // The signed JSON carries the request id, slot id, type and failed URL; a null
                    // signature skips the post.
                    String body = RequestSigner.sign(DomainHolder.getDomain(), jsonObject.toString());
                    if (body != null)
                        HttpUtils.postData(AdConfig.getInstance().getServerUrl() + "/sdk/icReportFail", body.getBytes());
                } catch (Exception e) {
                    Logger2.logException("YQAd", "An Exception Caught", e);
                }
            }
        }).start();
    }

    public void fetchWithRetry() {
        new UrlGetRequest(this.url).setListener(new HTTPGet.ResponseListener() {
            @Override
            public void getResponse(boolean success, String body) {
                if (success) {
                    if (listener != null) {
                        listener.getResponse(success, body);
                    }
                } else {
                    if (retryCount > 0) {
                        // The no-argument Handler binds to the looper of the thread running this
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchWithRetry();
                                retryCount--;
                            }
                        }, 200L);
                    }
                    if (retryCount == 0)
                        reportFailure();
                }
            }
        }).execute();
    }

    public void setListener(HTTPGet.ResponseListener listener) {
        this.listener = listener;
    }
}
