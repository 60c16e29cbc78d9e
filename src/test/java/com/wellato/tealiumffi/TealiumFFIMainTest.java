/*
 * Drives the FFI's static entry points under Robolectric and checks their effects only through the
 * messages logged under the TealiumFFIMain tag. Each test runs after @Before has initialized the
 * "main" instance. The offline test swaps the shadowed ConnectivityManager's active network to
 * show dispatches being held back and then flushed in order.
 */
package com.wellato.tealiumffi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.konylabs.android.KonyMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TealiumFFIMainTest {

    @Before
    public void initialize() {
        TealiumFFIMain.initialize("wellato", "mobile", "dev", "main");
    }

    /**
     * Joins every message logged for the tag, in order and one per line, so endsWith checks the
     * latest lines and contains searches all of them.
     */
    private static String logs() {
        return ShadowLog.getLogsForTag("TealiumFFIMain").stream().map(log -> log.msg + "\n").reduce("", String::concat);
    }

    @Test
    public void initializeTracksLaunch() {
        assertTrue(logs().contains("LifeCycle: launch"));
    }

    @Test
    public void trackViewSendsMetadataToLogger() {
        TealiumFFIMain.trackView("home", "{\"message\":\"hi\",\"user\":{\"id\":\"42\"}}", "main");
        // The nested JSON object arrives as a Map, whose toString gives {id=42}.
        assertTrue(logs().contains("user={id=42}"));
        assertTrue(logs().contains("tealium_event=home"));
        // The message line must be the last entry logged for the view.
        assertTrue(logs().endsWith("Message: hi\n"));
    }

    @Test
    public void trackEventWithoutMessageLogsNoMessage() {
        TealiumFFIMain.trackEvent("tap", "{}", "main");
        // With no message key in the metadata, the logged message falls back to no_message.
        assertTrue(logs().endsWith("Message: no_message\n"));
    }

    @Test
    public void malformedJsonOrUnknownInstanceTracksNothing() {
        // Clears earlier entries so that only the two calls below are checked.
        ShadowLog.clear();
        TealiumFFIMain.trackView("home", "{message", "main");
        TealiumFFIMain.trackEvent("tap", "{}", "unknown");
        // Neither the unparsable JSON nor the unregistered instance name may log anything that
        // mentions a dispatch.
        assertFalse(logs().contains("dispatch"));
    }

    @Test
    public void offlineDispatchIsQueuedUntilOnline() {
        var connectivity = KonyMain.getAppContext().getSystemService(ConnectivityManager.class);
        // Keeps the current network so that it can be restored later in this test.
        var online = connectivity.getActiveNetworkInfo();
        // A null active network counts as offline in the stub Tealium, so the view is queued
        // rather than sent.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TealiumFFIMain.trackView("home", "{\"message\":\"queued\"}", "main");
        assertTrue(logs().contains("Queueing dispatch"));
        assertFalse(logs().contains("Message:"));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        TealiumFFIMain.trackEvent("tap", "{}", "main");
        // Once the network is back, the tap flushes the queue: the queued view is sent first and
        // the tap second, which gives this order.
        assertTrue(logs().endsWith("Message: queued\nRemoteCommand Message: no_message\n"));
    }
}
