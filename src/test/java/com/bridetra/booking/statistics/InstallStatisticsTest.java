/*
 * Calls ApkTools.beforeInstall on a stub APK, broadcasts package installs and fires one
 * StatisticTools event, then looks for the matching posts among the bodies the stub server
 * received on /bilog. beforeInstall saves the archive's package name in shared preferences and
 * posts an install-start event whose type tells a new install from one over an installed package.
 * A package-added broadcast for that name then posts an install-success event.
 */
package com.bridetra.booking.statistics;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.TestSupport;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.download.ApkTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import stubserver.BookingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Install and other events reach the statistics server; ApkTools' install type. */
@RunWith(RobolectricTestRunner.class)
public class InstallStatisticsTest {

    /**
     * Resolved against the working directory; the APK is expected under target/stubs.
     */
    private static final String APK = new File("target/stubs/game.apk").getAbsolutePath();
    private Application app;

    @Before
    public void setUp() {
        // Resets the server, so bodies received in earlier tests do not match here.
        TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** The bilog posts of one event, as JSON. */
    private static JSONObject event(String name) throws Exception {
        // Bodies are scanned in the order received and the first whose event field matches is
        // returned; optString yields an empty string when the field is absent.
        for (String body : BookingServer.received("/bilog")) {
            JSONObject json = new JSONObject(body);
            if (name.equals(json.optString("event"))) {
                return json;
            }
        }
        return null;
    }

    private static JSONObject awaitEvent(String name) throws Exception {
        // A body that is not valid JSON counts as not there; if no match arrives within the 15 s
        // limit, this returns null.
        TestSupport.waitFor(() -> {
            try {
                return event(name) != null;
            } catch (Exception e) {
                return false;
            }
        });
        return event(name);
    }

    private void broadcastAdded(String pkg) {
        // The package name travels in the package: data URI, as the system's install broadcasts
        // carry it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installedGameIsReported() throws Exception {
        ApkTools.beforeInstall(app, APK);
        String pkg = SharedUtil.getInstance(app).getString(Constants.KEY_LASTEST_INSTALLED_PKGNAME);
        assertFalse("getPackageArchiveInfo read no package from " + APK, pkg.isEmpty());
        // The data field holds JSON text of its own, which is parsed a second time.
        JSONObject start = new JSONObject(awaitEvent("statistic_install_start").getString("data"));
        assertEquals(pkg, start.getString("pkgname"));
        assertEquals(StaticApkInfo.INSTALLTYPE_NEW, start.getInt("type"));

        // An unrelated package is announced first; the count below shows that it posted no success
        // event.
        broadcastAdded("com.other.app");
        broadcastAdded(pkg);
        JSONObject success = awaitEvent("statistic_install_success");
        assertEquals(pkg, success.getString("data"));
        assertEquals(Constants.CHANNEL, success.getString("channel"));
        assertEquals(1, BookingServer.received("/bilog").stream()
                .filter(b -> b.contains("statistic_install_success")).count());
    }

    @Test
    public void reinstallOverAnInstalledGameIsOverride() throws Exception {
        PackageInfo archive = app.getPackageManager().getPackageArchiveInfo(APK, 1);
        PackageInfo installed = new PackageInfo();
        installed.packageName = archive.packageName;
        // Registering a package with the archive's name makes it look installed, so beforeInstall
        // reports an override.
        shadowOf(app.getPackageManager()).installPackage(installed);

        ApkTools.beforeInstall(app, APK);
        JSONObject start = new JSONObject(awaitEvent("statistic_install_start").getString("data"));
        assertEquals(StaticApkInfo.INSTALLTYPE_OVERRIDE, start.getInt("type"));
    }

    @Test
    public void statisticToolsEventReachesServer() throws Exception {
        StatisticTools.getInstance(app).statistic_order_launch();
        JSONObject json = awaitEvent("statistic_order_launch");
        // Besides the event name, each post carries device id and screen fields.
        assertTrue(json != null && json.has("deviceid") && json.has("screen"));
    }
}
