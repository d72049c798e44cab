/*
 * Reads a channel id stored in the zip archive comment of an APK. The file is opened, the comment
 * is checked for the prefix and the rest is returned trimmed, and the archive is always closed.
 */
package com.bridetra.applib.channel;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 从 APK 的 zip 注释中读取渠道号，注释格式为 "channelId=<id>"
 */
public class ApkExternalInfoTool {

    private static final String CHANNEL_PREFIX = "channelId=";

    /**
     * 没有渠道注释时返回 null
     */
    public static String readChannelId(File apkFile) throws IOException {
        ZipFile zipFile = new ZipFile(apkFile);
        try {
            String comment = zipFile.getComment();
            // getComment is null when the archive has no comment, and any comment without the
            // prefix is treated the same as no channel.
            if (comment == null || !comment.startsWith(CHANNEL_PREFIX)) {
                return null;
            }
            // For the comment "channelId= 1001 " this returns "1001".
            return comment.substring(CHANNEL_PREFIX.length()).trim();
        } finally {
            zipFile.close();
        }
    }
}
