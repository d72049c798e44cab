/*
 * Builds small zip files in a temporary folder and checks that ApkExternalInfoTool.readChannelId
 * takes the value after channelId= in the archive comment, and returns null with no comment or a
 * comment without that form.
 */
package com.bridetra.applib.channel;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApkExternalInfoToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes one AndroidManifest.xml entry of a single byte and, when comment is non-null, the
     * archive comment that ZipOutputStream writes at the end of the file on close.
     */
    private File apk(String comment) throws IOException {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.write(1);
            out.closeEntry();
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return f;
    }

    @Test
    public void channelIdComesFromTheZipComment() throws IOException {
        assertEquals("5510119", ApkExternalInfoTool.readChannelId(apk("channelId=5510119")));
        assertNull(ApkExternalInfoTool.readChannelId(apk(null)));
        assertNull(ApkExternalInfoTool.readChannelId(apk("signed")));
    }
}
