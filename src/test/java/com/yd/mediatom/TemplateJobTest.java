package com.yd.mediatom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P6 through the plugin: a template load of a test network's express ad (a failing source first)
 * is built, cached and shown by the native platform view, with its events; a placement naming only
 * networks not in the build answers "failed" with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest {

    private Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void anExpressAdIsShownByTheNativeViewAfterAFailingSource() throws Exception {
        host = Host.start("{\"placements\": {\"t\": {\"sources\": ["
                + "{\"advertiser\": 901, \"tagid\": \"fail-1\", \"style\": \"EXPRESS\"},"
                + "{\"advertiser\": 901, \"tagid\": \"slot-1\", \"style\": \"EXPRESS\"}]}}}");
        assertTrue(host.call("template", Host.args("placeId", "t", "reqID", "t1", "action", "load")).isSuccess());
        assertNotNull(host.await("template", "ready", 5000));
        assertEquals(true, host.call("template", Host.args("reqID", "t1", "action", "ready")).value);

        ViewGroup shown = (ViewGroup) host.createView("mediatom/native", Host.args("reqId", "t1")).getView();
        assertTrue(Host.tree(shown), Host.tree(shown).contains("slot-1"));
        assertNotNull(host.await("template", "show", 1000));
        assertTrue(host.tap());
        assertNotNull(host.await("template", "click", 1000));
        host.call("template", Host.args("reqID", "t1", "action", "release"));
        assertEquals(false, host.call("template", Host.args("reqID", "t1", "action", "ready")).value);
    }

    @Test
    public void aPlacementOfNetworksNotInTheBuildFails() throws Exception {
        host = Host.start("{\"placements\": {\"t\": {\"sources\": [{\"advertiser\": 4, \"tagid\": \"jd-1\"},"
                + " {\"advertiser\": 7, \"tagid\": \"sigmob-1\"}]}}}");
        host.call("template", Host.args("placeId", "t", "reqID", "t1", "action", "load"));
        Host.Event failed = host.await("template", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")), String.valueOf(failed.args.get("errMsg")).contains("advertiser 7"));
    }
}
