package com.bridetra.booking;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.BookingServer;

/**
 * What every test shares: the replacement server from stubs/ (the JVM's proxy setting, from the
 * pom, sends the app's http names to it) and a wait that runs the main looper, where network
 * callbacks arrive.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server once per JVM and forgets every user's state, and the event subscribers
     * that earlier tests' screens, never destroyed, left on the default EventBus.
     */
    public static void startServer() {
        // The port comes from the system property stub.port.
        BookingServer.start(Integer.getInteger("stub.port"));
        BookingServer.reset();
        try {
            // EventBus.getDefault() builds a new bus when this field is null, so later screens
            // register on an empty one.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; false after 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        // Wall-clock deadline. The 20 ms sleep gives the network threads time to post their
        // callbacks.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs every task already due on the main looper, including posted network callbacks.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }
}
