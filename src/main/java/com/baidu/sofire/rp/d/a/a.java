/*
 * Posts a report string to the plugin/v1/report path under d.a()'s base address and reads the JSON
 * reply as a success flag.
 */
package com.baidu.sofire.rp.d.a;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sofire.b.d;
import com.baidu.sofire.b.g;

import org.json.JSONObject;

/**
 * 插件行为统计入口
 *
 */
public final class a {
    public Context a;

    /**
     * 构造
     *
     * @param context context
     */
    public a(Context context) {
        this.a = context;
    }

    /**
     * 发送rp上传数据
     *
     * @param rpInfo rp数据
     * @param topic  topic
     * @return 是否发送成功；数据为空或出错时也返回true
     */
    public final boolean a(String rpInfo, String topic) {
        if (TextUtils.isEmpty(rpInfo)) {
            return true;
        }

        boolean isSuccess;
        try {
            String t = null;
            if (!TextUtils.isEmpty(topic)) {
                t = "&topic=" + topic;
            }
            isSuccess = false;
            final String url = d.a() + "plugin/v1/report";
            final String response = g.a(a, url, rpInfo, false, false, t);
            if (!TextUtils.isEmpty(response)) {
                int flag = new JSONObject(response).getInt("response");
                // Only a response field of exactly 1 counts as success; an empty reply or any
                // other value returns false.
                if (flag == 1) {
                    isSuccess = true;
                }
            }
        } catch (final Throwable e) {
            d.a(e);
            // Any throwable, including a reply that is not JSON or lacks the field, is passed to
            // d.a and counted as success.
            isSuccess = true;
        }

        return isSuccess;
    }
}
