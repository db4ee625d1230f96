/*
 * Mutable record of one placement source. fromJson builds it from a server object, and it is then
 * changed in place as loading goes on; for example, PlacementRequest.bid writes token. Fields are
 * public and read directly; the few accessors only give flags another name. Any key missing from
 * the JSON leaves the Java default: 0, false or null.
 */
package com.yd.saas.common.saas.bean;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * One ad source of a placement, as the placement server sends it. The server's JSON keys are the
 * field names below; fromJson fills every field whose key is present.
 */
public class AdSource {
    /** Network id that picks the adapter (the @Advertiser value). */
    public int advertiser;
    /** The network's slot (position) id. */
    public String tagid;
    public String app_id;
    public String app_key;
    /** SDK-bid token handed back to the network for an SDK-bidding load. */
    public String token;
    /** Bid token fetched from the network's SDK for an SDK-bidding source (BiddingHandle). */
    public String buyer_id;
    public String advName;
    /** Price in cents; a loaded bidding ad writes its returned price here. */
    public int price;
    /**
     * Read as an int just like price; no unit conversion happens here.
     */
    public int bidfloor;
    /**
     * Both bidding flags also accept 0 or 1 in the JSON, through fromJson's rule for numbers.
     */
    public boolean isSDKBidAd;
    public boolean isC2SBidAd;
    /** 0 none, 1 slide tips, 2 shake, 6 area shake. */
    public int hotspot_type;
    /** Area-shake height: 300 dp for 1, 450 dp for 2, otherwise 150 dp. */
    public int scale_type;
    /** Ad kind within the network; for native 1 Feed, 2 PreMovie, 3 Draw. */
    public int sspType;
    /** Render style of a native slot: "NATIVE" (self-rendered) or "EXPRESS" (template). */
    public String style;
    /** Whether this TT source runs through GroMore. */
    public boolean gromore;
    /** Banner refresh interval in seconds; 0 is off (AdViewBannerAdapter.getAutoSlideInterval). */
    public int autoSlideInterval;
    /** Whether an interstitial closes itself after a click. */
    public boolean autoClose;
    /** Whether a self-rendered native shows the shake tips overlay. */
    public boolean showShakeTips;

    /**
     * Any positive type counts, so 1 (slide tips) is a hotspot as well as 2 and 6. Zero and
     * negative values are not.
     */
    public boolean isHotSpot() {
        return hotspot_type > 0;
    }

    public boolean needShowShakeTips() {
        return showShakeTips;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isGromore() {
        return gromore;
    }

    public int getAdType() {
        return sspType;
    }

    /**
     * Builds a source from the server's JSON object. Keys are the public field names; keys that
     * name no field are ignored. A boolean field also accepts a number (non-zero is true).
     */
    public static AdSource fromJson(JSONObject json) {
        AdSource source = new AdSource();
        // getFields yields only public fields, and statics are skipped so they are never
        // overwritten. Each field is handled on its own, so the order does not matter.
        for (Field field : AdSource.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName())) {
                continue;
            }
            String key = field.getName();
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    // optInt converts numeric strings and doubles, so "12" or 12.9 both give 12.
                    // Anything else gives 0.
                    field.setInt(source, json.optInt(key));
                } else if (type == boolean.class) {
                    Object value = json.opt(key);
                    // A number is true unless it is 0, so 2 is true. Other values go through
                    // optBoolean, which takes true or the string "true" and gives false for
                    // anything else.
                    field.setBoolean(source, value instanceof Number
                            ? ((Number) value).intValue() != 0 : json.optBoolean(key));
                } else if (type == String.class) {
                    // JSON null becomes Java null. Other values are turned into text, so 123
                    // becomes "123". Fields of any other type are left untouched.
                    field.set(source, json.isNull(key) ? null : json.optString(key));
                }
            } catch (IllegalAccessException e) {
                // On an access failure that field keeps its default, and the remaining fields are
                // still filled.
                e.printStackTrace();
            }
        }
        return source;
    }
}
