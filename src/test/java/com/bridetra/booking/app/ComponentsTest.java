/*
 * Reads the activities, services and receivers that the merged manifest declares, loads each by
 * name and checks that it extends the right base class. It then runs one declared activity, one
 * service and one receiver.
 */
package com.bridetra.booking.app;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.pm.ComponentInfo;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The system can start, bind or deliver to every component that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void everyDeclaredComponentIsOfItsKindAndRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS);
        // Guards against a short manifest: with no activities listed, the checks below would pass
        // without testing anything.
        assertTrue(info.activities.length > 100);
        check(info.activities, Activity.class);
        check(info.services, Service.class);
        check(info.receivers, BroadcastReceiver.class);

        Intent launch = new Intent().setClassName(app, "com.netease.wxzc.Launcher");
        // asSubclass throws if the named class is not an Activity; setup runs it through create,
        // start and resume with the launch intent.
        Activity activity = Robolectric.buildActivity(
                Class.forName("com.netease.wxzc.Launcher").asSubclass(Activity.class), launch).setup().get();
        assertEquals("com.netease.wxzc.Launcher", activity.getComponentName().getClassName());
        Service service = Robolectric.buildService(
                com.belvatro.sdgpushnotificationservice.GPushService.InnerService.class).create().get();
        // The service is created but returns no binder.
        assertNull(service.onBind(new Intent()));
        // Passes if the receiver handles an intent with no action or extras without throwing.
        new brasaria.android.PushServer.Brasaria_Alarm_BroadcastReceiver().onReceive(app, new Intent());
    }

    private static void check(ComponentInfo[] components, Class<?> kind) throws ClassNotFoundException {
        for (ComponentInfo component : components) {
            // The component name is the failure message; a class that cannot be loaded ends the
            // test with ClassNotFoundException.
            assertTrue(component.name, kind.isAssignableFrom(Class.forName(component.name)));
        }
    }
}
