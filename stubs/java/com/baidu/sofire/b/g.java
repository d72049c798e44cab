/*
 * Stand-in for the Baidu security SDK's HTTP helper: a small working replacement with the one
 * member com.baidu.sofire.rp.d.a.a calls, a plain POST over HttpURLConnection.
 */
package com.baidu.sofire.b;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class g {

    private g() {
    }

    /**
     * Posts body to url with the extra query part ("&amp;topic=x", or null) and returns the answer's
     * text, or null when the post fails. The two flags change nothing here.
     */
    public static String a(Context context, String url, String body, boolean b1, boolean b2, String extra) {
        HttpURLConnection conn = null;
        try {
            if (extra != null) {
                url += url.contains("?") ? extra : "?" + extra.substring(1);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                text.write(buf, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } catch (Exception e) {
            d.a(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
