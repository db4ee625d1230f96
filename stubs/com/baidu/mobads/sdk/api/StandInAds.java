// Stand-in helper of the BD (Baidu) ad SDK stand-in: what its loads share. A load answers "no ad"
// (code 204) for an empty placement id or one starting with "fail", and a placement id ending in
// "-<digits>" bids that price in cents (the eCPM level); any other placement carries no price.
// A bid load takes the token the SDK gave out for the placement (echoed by the ad server); any
// other token has no ad.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Map;

final class StandInAds {

    static final String NETWORK = "BD";
    static final int COLOR = Color.rgb(41, 50, 225);
    static final int NO_AD = 204;
    /** How long a loaded ad stays available. */
    static final long VALID_MS = 30 * 60 * 1000L;

    private StandInAds() {
    }

    static boolean noAd(String posId) {
        return TextUtils.isEmpty(posId) || posId.startsWith("fail");
    }

    /** The SDK's bidding token for a placement; "" for a placement with no ad. */
    static String bidToken(String posId) {
        return noAd(posId) ? "" : "bd:" + posId;
    }

    /** Whether the token is one this SDK gave out for the placement. */
    static boolean isBidTokenFor(String token, String posId) {
        return token != null && token.startsWith("bd:") && token.endsWith(":" + posId);
    }

    /** The eCPM level of an ad from this placement: its price, or "" when it has none. */
    static String priceOf(String posId) {
        int dash = posId.lastIndexOf('-');
        String tail = posId.substring(dash + 1);
        if (dash < 0 || tail.isEmpty() || !TextUtils.isDigitsOnly(tail)) {
            return "";
        }
        return tail;
    }

    /**
     * The activity to show a full-screen ad in: the app's resumed activity (the SDK shows over
     * whatever the app has on screen), else null.
     */
    static Activity resumedActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing() && !pausedField.getBoolean(record)) {
                    return activity;
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
