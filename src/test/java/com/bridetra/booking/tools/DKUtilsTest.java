/*
 * Checks DKUtils.getGameCacheTimes. It reads semicolon-separated file names saved under one
 * preference key, skips names with no file in the SD card folder, and returns the oldest existing
 * file's modification time formatted as yyyy-MM-dd HH:mm:ss. When no listed file exists, it
 * returns an empty string.
 */
package com.bridetra.booking.tools;

import static org.junit.Assert.*;

import android.content.Context;

import com.bridetra.applib.utils.SharedUtil;
import com.bridetra.booking.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DKUtilsTest {

    private static final String KEY = "com.bridetra.3rdcache";

    @Test
    public void cacheTimeIsTheOldestExistingFile() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("", DKUtils.getGameCacheTimes(app));

        File dir = new File(Constants.SDCARD_FOLDER);
        dir.mkdirs();
        long older = 1500000000000L;
        File a = new File(dir, "a.dat");
        File b = new File(dir, "b.dat");
        assertTrue(a.createNewFile() && b.createNewFile());
        // File a is one day (86400000 ms) newer than b, and b is listed last, so the result must
        // come from comparing times rather than from taking the first entry.
        a.setLastModified(older + 86400000L);
        b.setLastModified(older);
        SharedUtil.getInstance(app).saveString(KEY, "a.dat;gone.dat;b.dat");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(older)),
                DKUtils.getGameCacheTimes(app));

        // A list whose only name has no file gives an empty string again.
        SharedUtil.getInstance(app).saveString(KEY, "gone.dat");
        assertEquals("", DKUtils.getGameCacheTimes(app));
    }
}
