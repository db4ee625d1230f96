/*
 * Parses one ad object from the server answer into read-only fields and carries out its side
 * effects. These are firing impression and click tracking URLs, sending win and loss notices to
 * the ad server, and opening the landing page. The constructor gives missing fields defaults, so
 * the getters never fail on absent keys. reqId and slotId are kept to tag every tracking call and
 * notice.
 */
package com.yd.saas.ad.internal.network.response;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.FailureReporter;
import com.yd.saas.ad.internal.UrlGetRequest;
import com.yd.saas.ad.model.ComplianceInfo;
import com.yd.saas.ad.utils.common.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad the server sent: its material, price and reward, its tracking URLs and landing page.
 */
public class AdResponse {
    private final String reqId;
    private final String slotId;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String imageUrl;
    private final List<String> imageUrls;
    private final String logoUrl;
    private final String videoUrl;
    private final String html;
    private final String landingUrl;
    private final int price;
    private final int interactionType;
    private final int duration;
    private final int width;
    private final int height;
    private final String rewardType;
    private final int rewardAmount;
    private final List<String> impressionUrls;
    private final List<String> clickUrls;
    private final ComplianceInfo complianceInfo;

    public AdResponse(JSONObject ad, String reqId, String slotId) {
        this.reqId = reqId;
        this.slotId = slotId;
        // Absent text fields become null rather than empty, which is what the native renderer
        // tests for.
        title = ad.optString("title", null);
        description = ad.optString("description", null);
        iconUrl = ad.optString("icon", null);
        imageUrl = ad.optString("image", null);
        imageUrls = strings(ad.optJSONArray("images"));
        // With no images array, the single image fills the list, so getImageUrls holds it either
        // way.
        if (imageUrls.isEmpty() && imageUrl != null) {
            imageUrls.add(imageUrl);
        }
        logoUrl = ad.optString("logo", null);
        videoUrl = ad.optString("video", null);
        html = ad.optString("html", null);
        landingUrl = ad.optString("landingUrl", null);
        price = ad.optInt("price", 0);
        // Defaults are interactionType 1, a 15-second duration, and 0 for price and size.
        interactionType = ad.optInt("interactionType", 1);
        duration = ad.optInt("duration", 15);
        width = ad.optInt("width", 0);
        height = ad.optInt("height", 0);
        JSONObject reward = ad.optJSONObject("reward");
        // Without a reward object, the type is null and the amount 0.
        rewardType = reward != null ? reward.optString("type", null) : null;
        rewardAmount = reward != null ? reward.optInt("amount", 0) : 0;
        impressionUrls = strings(ad.optJSONArray("impression"));
        clickUrls = strings(ad.optJSONArray("click"));
        complianceInfo = ComplianceInfo.fromJson(ad.optJSONObject("compliance"));
    }

    /**
     * Never returns null: a missing array yields an empty list, and each entry is taken as text,
     * so the number 5 becomes "5".
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    /**
     * Fetches the impression URLs, each with retries and a failure report.
     */
    public void fireImpression() {
        fire("impression", impressionUrls);
    }

    /**
     * Fetches the click URLs, each with retries and a failure report.
     */
    public void fireClick() {
        fire("click", clickUrls);
    }

    private void fire(String type, List<String> urls) {
        for (String url : urls) {
            // Each URL gets its own reporter, so one failing URL doesn't stop the others; an empty
            // list sends nothing.
            new FailureReporter(reqId, slotId, type, url).fetchWithRetry();
        }
    }

    /**
     * Tells the server that the ad won the bidding at the price.
     */
    public void sendWinNotice(int price) {
        // With price 120 the path becomes /sdk/s2s/win?price=120, and notice then appends reqId
        // and slotId.
        notice("/sdk/s2s/win?price=" + price);
    }

    /**
     * Tells the server that the ad lost the bidding to the winner's price, with the reason code.
     */
    public void sendLossNotice(int price, String code, String winner) {
        // Only code and winner are URL-encoded; the price is a plain integer.
        notice("/sdk/s2s/loss?price=" + price + "&code=" + Uri.encode(code) + "&winner=" + Uri.encode(winner));
    }

    private void notice(String pathAndQuery) {
        String server = AdConfig.getInstance().getServerUrl();
        // Without a server URL the notice is skipped without any log.
        if (server != null) {
            // Appends with & because both notice paths already start a query string.
            new UrlGetRequest(server + pathAndQuery + "&reqId=" + Uri.encode(reqId) + "&slotId=" + Uri.encode(slotId)).execute();
        }
    }

    /**
     * Opens the landing page: in the system browser, or else in a web view over the app.
     */
    public void openLanding(Context context, boolean nativeBrowser) {
        // Nothing happens when there is no landing URL or no context, so clicks on such ads only
        // send tracking.
        if (TextUtils.isEmpty(landingUrl) || context == null) {
            return;
        }
        if (nativeBrowser) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(landingUrl));
                // NEW_TASK lets a context that is not an activity start the browser.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A device with no browser logs the failure instead of crashing on the click.
                Logger2.logException("YQAd", "no browser for " + landingUrl, e);
            }
        } else {
            // The dialog needs a context that can show a window, such as an activity; the web view
            // fills the whole screen.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            WebView webView = new WebView(context);
            webView.loadUrl(landingUrl);
            dialog.setContentView(webView);
            dialog.show();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getHtml() {
        return html;
    }

    public int getPrice() {
        return price;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * How long the video plays, in seconds.
     */
    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public boolean isVideo() {
        // An empty video string counts as no video.
        return !TextUtils.isEmpty(videoUrl);
    }
}
