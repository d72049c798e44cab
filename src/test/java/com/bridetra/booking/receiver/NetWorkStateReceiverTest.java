/*
 * Registers the test itself on the app's event bus and sends two connectivity broadcasts, one
 * before and one after saving the download-running flag. It counts the ResumeDownloadEvents that
 * reach onResume.
 */
package com.bridetra.booking.receiver;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bridetra.applib.eventbus.EventBusTools;
import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.event.ResumeDownloadEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A network change resumes the download only while a download task runs. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    /**
     * Counts the events delivered to onResume; it starts at zero for each test instance.
     */
    private int resumed;

    @Subscribe
    public void onResume(ResumeDownloadEvent event) {
        resumed++;
    }

    @Test
    public void resumesOnlyWhileDownloadRuns() {
        Application app = RuntimeEnvironment.getApplication();
        EventBusTools.register(this);
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Runs the main looper so the broadcast reaches its receiver and any posted event is
            // delivered before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, resumed);

            // With the flag saved as true, the same broadcast must post exactly one event.
            SharedUtil.getInstance(app).saveBoolean(Constants.DLTASK_RUNNING, true);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, resumed);
        } finally {
            // Unregisters even when an assertion fails, so this instance does not stay subscribed
            // on the bus.
            EventBusTools.unregister(this);
        }
    }
}
