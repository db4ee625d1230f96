/*
 * An immutable pair of slot id and media type, which ServerResponse turns into the request's
 * slotId and type fields.
 */
package com.yd.saas.ad.internal;

/**
 * What an ad request asks for: the slot and the kind of ad.
 */
public class AdInfo {
    private final String slotId;
    private final MediaType mediaType;

    public AdInfo(String slotId, MediaType mediaType) {
        this.slotId = slotId;
        this.mediaType = mediaType;
    }

    public String getSlotId() {
        return slotId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
