/*
 * Checks that Robolectric's application object is GameBookingApplication and that, by the time the
 * test runs, a non-empty value is already stored in SharedUtil under DemoApplication.KEY_OAID.
 */
package com.bridetra.applib;

import static org.junit.Assert.*;

import android.app.Application;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.app.GameBookingApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

    @Test
    public void appStartStoresTheOaid() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameBookingApplication);
        assertFalse(SharedUtil.getInstance(app).getString(DemoApplication.KEY_OAID).isEmpty());
    }
}
