package com.yd.mediatom;

import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * P6 through the plugin: a template load of a test network's express ad (a failing source first)
 * is built, cached and shown by the native platform view, with its events, and released.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateJobTest {

    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void anExpressAdIsShownByTheNativeViewAfterAFailingSource() throws Exception {
        host = Host.start(placements("t", source(901, "fail-1", ", \"style\": \"EXPRESS\""),
                source(901, "slot-1", ", \"style\": \"EXPRESS\"")));
        String screen = show(host, "template", "t");
        assertTrue(screen, screen.contains("TEST slot-1"));
        assertNotNull(host.await("template", "show", 1000));
        assertTrue(host.tap());
        assertNotNull(host.await("template", "click", 1000));
        assertEquals(true, host.call("template", Host.args("reqID", "t", "action", "ready")).value);
        host.call("template", Host.args("reqID", "t", "action", "release"));
        assertEquals(false, host.call("template", Host.args("reqID", "t", "action", "ready")).value);
    }
}
