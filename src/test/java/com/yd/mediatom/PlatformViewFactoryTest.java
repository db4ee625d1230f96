/*
 * Both view factories go through one shared check against the MediatomViewTempUtil singleton. An
 * ad View cached under "r1" becomes the only child of the created view's container, and creating
 * again for "r1" moves it into the new container and empties the old one. Disposing detaches it,
 * and an unknown or missing reqId gives an empty container. tearDown removes "r1" so the cached
 * view does not carry over into the other test.
 */
package com.yd.mediatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

/**
 * The banner and native view factories: a view shows the ad cached under its reqId, else nothing;
 * a view made again for the reqId takes the ad over, and a disposed view lets it go.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformViewFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        MediatomViewTempUtil.getInstance().removeAdView("r1");
    }

    private void assertShowsCachedView(PlatformViewFactory factory) {
        View ad = new View(context);
        MediatomViewTempUtil.getInstance().addAdView("r1", ad);
        // The created PlatformView's view is expected to be a ViewGroup that holds the cached ad.
        ViewGroup shown = (ViewGroup) factory.create(context, 1, Collections.singletonMap("reqId", "r1")).getView();
        assertEquals(1, shown.getChildCount());
        assertSame(ad, shown.getChildAt(0));
        PlatformView again = factory.create(context, 4, Collections.singletonMap("reqId", "r1"));
        assertSame(ad, ((ViewGroup) again.getView()).getChildAt(0));
        // A View has only one parent, so the second view taking the ad over leaves the first
        // container empty.
        assertEquals(0, shown.getChildCount());
        again.dispose();
        // Disposal removes the ad from its container, leaving it free to be attached elsewhere.
        assertEquals(null, ad.getParent());
        assertEquals(0, ((ViewGroup) factory.create(context, 2, Collections.singletonMap("reqId", "other")).getView()).getChildCount());
        // Null creation params give an empty container rather than a failure.
        assertEquals(0, ((ViewGroup) factory.create(context, 3, null).getView()).getChildCount());
    }

    @Test
    public void bannerViewShowsTheAdCachedUnderItsReqId() {
        assertShowsCachedView(new BannerViewFactory(context));
    }

    @Test
    public void nativeViewShowsTheAdCachedUnderItsReqId() {
        assertShowsCachedView(new NativeViewFactory(context));
    }
}
