/*
 * Checks BDMixNativeHandler's two mappings directly, without a host: getType from sspType to
 * NativeType, and the static formatAdType from material type, image list and image to an ad-type
 * number.
 */
package com.yd.saas.bd.mixNative;

import com.baidu.mobads.sdk.api.NativeResponse.MaterialType;
import com.yd.saas.base.innterNative.NativeType;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules BD's mixed native rests on: sspType to native type, material to ad type. */
public class BDMixNativeHandlerTest {

    @Test
    public void sspTypeGivesTheNativeType() {
        BDMixNativeHandler handler = new BDMixNativeHandler();
        // sspType 1, 2 and 3 map to Feed, PreMovie and Draw; 0 and the out-of-range 4 both give
        // None.
        assertEquals(NativeType.None, handler.getType(0));
        assertEquals(NativeType.Feed, handler.getType(1));
        assertEquals(NativeType.PreMovie, handler.getType(2));
        assertEquals(NativeType.Draw, handler.getType(3));
        assertEquals(NativeType.None, handler.getType(4));
    }

    @Test
    public void materialGivesTheAdType() {
        List<String> none = Collections.emptyList();
        // Video gives 3 even with no images; a normal material gives 2 with several images, 1 with
        // only a single image, and 0 with neither; a null type gives 0.
        assertEquals(3, BDMixNativeHandler.formatAdType(MaterialType.VIDEO, none, null));
        assertEquals(2, BDMixNativeHandler.formatAdType(MaterialType.NORMAL, List.of("a", "b"), "a"));
        assertEquals(1, BDMixNativeHandler.formatAdType(MaterialType.NORMAL, none, "a"));
        assertEquals(0, BDMixNativeHandler.formatAdType(MaterialType.NORMAL, null, ""));
        assertEquals(0, BDMixNativeHandler.formatAdType(null, none, "a"));
    }
}
