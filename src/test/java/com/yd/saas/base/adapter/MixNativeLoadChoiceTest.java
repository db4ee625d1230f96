/*
 * Checks how MixNativeHandler.load picks the @MixNativeLoad method for an AdSource. The native
 * type from getType(sspType) is tried first, then the source's style, and last the method with
 * neither, each time after init. A chosen method may take nothing, an Activity, or an Activity and
 * the AdSource, and the test checks it gets the load's activity and the handler's own
 * getAdSource(). When nothing fits, the callback gets a YdError with code 20407 and neither init
 * nor any method runs; findLoadMethod then returns null.
 */
package com.yd.saas.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.yd.saas.api.AdParams;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The choice of the @MixNativeLoad method: by type, by style, else the bare one; what each kind of
 * method is given; and a handler with nothing for the request failing.
 */
@RunWith(RobolectricTestRunner.class)
public class MixNativeLoadChoiceTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The order of init and chosen-method calls, across every handler one test creates.
     */
    private final List<String> calls = new ArrayList<>();
    private final List<YdError> errors = new ArrayList<>();

    /**
     * Only failures are recorded; a load in these tests never reaches onLoaded in a way that is
     * checked.
     */
    private final AdFlow.Callback callback = new AdFlow.Callback() {
        @Override
        public void onFailed(YdError error) {
            errors.add(error);
        }

        @Override
        public void onLoaded(Object ad) {
        }
    };

    /** Maps sspType 3 to Draw, like a network with native types. */
    class Handler extends MixNativeHandler {
        @Override
        public void init() {
            calls.add("init");
        }

        @Override
        public NativeType getType(int sspType) {
            // Any other sspType gives None, which leaves the choice to the style.
            return sspType == 3 ? NativeType.Draw : NativeType.None;
        }

        @MixNativeLoad
        protected void bare() {
            calls.add("bare");
        }

        @MixNativeLoad(style = NativeStyle.EXPRESS)
        private void express(Activity a) {
            assertSame(activity, a);
            calls.add("express");
        }

        @MixNativeLoad(type = NativeType.Draw)
        private void draw(Activity a, AdSource source) {
            assertSame(activity, a);
            assertSame(getAdSource(), source);
            calls.add("draw");
        }
    }

    class NativeOnlyHandler extends MixNativeHandler {
        @Override
        public void init() {
        }

        @MixNativeLoad(style = NativeStyle.NATIVE)
        private void loadNative() {
            calls.add("native");
        }
    }

    /**
     * The style reaches the source as its enum name, and a fresh source is made for each load.
     */
    private void load(MixNativeHandler handler, NativeStyle style, int sspType) {
        AdSource source = new AdSource();
        source.sspType = sspType;
        source.style = style.name();
        handler.load(activity, source, new AdParams.Builder("p").build(), callback);
    }

    @Test
    public void theSourcesTypeComesFirstThenTheStyleElseTheBareMethodAfterInit() {
        // Trace: sspType 3 maps to Draw, so draw wins despite EXPRESS; sspType 1 with EXPRESS
        // picks express; sspType 1 with NATIVE matches neither and falls to bare.
        load(new Handler(), NativeStyle.EXPRESS, 3);
        load(new Handler(), NativeStyle.EXPRESS, 1);
        load(new Handler(), NativeStyle.NATIVE, 1);
        assertEquals(List.of("init", "draw", "init", "express", "init", "bare"), calls);
    }

    @Test
    public void aHandlerWithNothingForTheRequestFails() {
        load(new NativeOnlyHandler(), NativeStyle.EXPRESS, 0);
        // Not even init ran, so the missing method is found before init is called.
        assertEquals(List.of(), calls);
        assertEquals(1, errors.size());
        assertEquals(20407, errors.get(0).getCode());
        // A direct lookup also finds nothing, since the only method requires the NATIVE style.
        assertNull(MixNativeHandler.findLoadMethod(NativeOnlyHandler.class, NativeStyle.NONE, NativeType.Feed));
    }
}
