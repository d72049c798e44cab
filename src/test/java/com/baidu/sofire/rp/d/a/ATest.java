/*
 * Robolectric test that starts the shared BookingServer, builds an `a` on the application context
 * and checks the server's record for the report path after calling `a`'s two-argument method with
 * a JSON string and with an empty string.
 */
package com.baidu.sofire.rp.d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridetra.booking.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class ATest {

    private static final String PATH = "/plugin/v1/report";

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** A plugin report reaches the report server and is accepted; an empty one is not sent. */
    @Test
    public void reportsToServerAndSkipsEmptyReport() {
        a reporter = new a(RuntimeEnvironment.getApplication());
        String report = "{\"plugin\":\"com.example.plugin\",\"event\":\"load\"}";

        assertTrue(reporter.a(report, "plugin"));
        // The record for PATH must be exactly one entry equal to the report text.
        assertEquals(Collections.singletonList(report), BookingServer.received(PATH));

        // This call also returns true, yet the record for PATH still holds one entry.
        assertTrue(reporter.a("", "plugin"));
        assertEquals(1, BookingServer.received(PATH).size());
    }
}
