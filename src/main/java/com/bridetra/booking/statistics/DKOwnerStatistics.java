/*
 * Implements every DKStatistics event by building JSON from the common header that JSONBuilder
 * supplies, adding the event name and, for events with an argument, a data field, then POSTing it
 * asynchronously with its own OkHttpClient. Each event name equals its method name, so the ids
 * line up with those MTAStatistics reports. Callers never block and never see a failure: a JSON
 * error drops that event, and network errors and responses are discarded.
 */
package com.bridetra.booking.statistics;

import android.content.Context;

import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 自有统计：每个事件带公共头以 JSON 异步 POST 到 BI 地址（event 为事件名，data 为事件参数），失败忽略
 */
public class DKOwnerStatistics implements DKStatistics {

    /**
     * Content type sent with every event body.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Used on each event to build the common header.
     */
    private Context mContext;
    /**
     * One client per instance, reused for all events so OkHttp can pool connections.
     */
    private OkHttpClient mClient = new OkHttpClient();

    public DKOwnerStatistics(Context context) {
        this.mContext = context;
    }

    /**
     * Only the JSON building and enqueue run on the caller's thread; the request and its callbacks
     * run on OkHttp's dispatcher threads.
     */
    private void postEvent(String event, String data) {
        JSONObject json;
        try {
            // A JSONException from the header or from either put skips sending this event.
            json = JSONBuilder.getInstance().initCommonJsonHeader(mContext);
            json.put("event", event);
            // Null data leaves the key out instead of sending a JSON null, as happens for every
            // argument-free event below.
            if (data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // The body is the whole object's JSON text, for example the header fields plus event
        // statistic_install_start and data set to the package name.
        Request request = new Request.Builder().url(Constants.BDPLATFORM_BI_ANALYTICS_URL)
                .post(RequestBody.create(JSON, json.toString())).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 统计失败不影响使用
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing releases the connection back to the pool; the body is never read.
                response.close();
            }
        });
    }

    @Override
    public void statistic_showUpdateDialog() {
        // Every event method below follows this shape: the name string equals the method name, and
        // data is null unless the method takes a parameter.
        postEvent("statistic_showUpdateDialog", null);
    }

    @Override
    public void statistic_showDownloadDialog() {
        postEvent("statistic_showDownloadDialog", null);
    }

    @Override
    public void statistic_ClickDownloadGame() {
        postEvent("statistic_ClickDownloadGame", null);
    }

    @Override
    public void statistic_show_StartGame() {
        postEvent("statistic_show_StartGame", null);
    }

    @Override
    public void statistic_click_updateGame() {
        postEvent("statistic_click_updateGame", null);
    }

    @Override
    public void statistic_click_StartGame() {
        postEvent("statistic_click_StartGame", null);
    }

    @Override
    public void statistic_Home_click_playVideo() {
        postEvent("statistic_Home_click_playVideo", null);
    }

    @Override
    public void statistic_Home_click_Gallery() {
        postEvent("statistic_Home_click_Gallery", null);
    }

    @Override
    public void statistic_Home_click_GamePkg() {
        postEvent("statistic_Home_click_GamePkg", null);
    }

    @Override
    public void statistic_Home_click_JoinQQgroup() {
        postEvent("statistic_Home_click_JoinQQgroup", null);
    }

    @Override
    public void statistic_Home_click_NewsItem() {
        postEvent("statistic_Home_click_NewsItem", null);
    }

    @Override
    public void statistic_SignIn_click() {
        postEvent("statistic_SignIn_click", null);
    }

    @Override
    public void statistic_SignIn_click_Succ() {
        postEvent("statistic_SignIn_click_Succ", null);
    }

    @Override
    public void statistic_ative_gift_click() {
        postEvent("statistic_ative_gift_click", null);
    }

    @Override
    public void statistic_ative_gift_succ() {
        postEvent("statistic_ative_gift_succ", null);
    }

    @Override
    public void statistic_active_show() {
        postEvent("statistic_active_show", null);
    }

    @Override
    public void statistic_reaward_click() {
        postEvent("statistic_reaward_click", null);
    }

    @Override
    public void statistic_login_show() {
        postEvent("statistic_login_show", null);
    }

    @Override
    public void statistic_login_success() {
        postEvent("statistic_login_success", null);
    }

    @Override
    public void statistic_videolist_click() {
        postEvent("statistic_videolist_click", null);
    }

    @Override
    public void statistic_order_launch() {
        postEvent("statistic_order_launch", null);
    }

    @Override
    public void statistic_lebian_showupdate() {
        postEvent("statistic_lebian_showupdate", null);
    }

    @Override
    public void statistic_lebian_clickupdate() {
        postEvent("statistic_lebian_clickupdate", null);
    }

    @Override
    public void statistic_lebian_updatesuccess() {
        postEvent("statistic_lebian_updatesuccess", null);
    }

    @Override
    public void statistic_install_start(String packagename) {
        // The package name goes into data; a null name sends the event without a data key.
        postEvent("statistic_install_start", packagename);
    }

    @Override
    public void statistic_install_success(String packagename) {
        postEvent("statistic_install_success", packagename);
    }

    @Override
    public void statistic_download_success() {
        postEvent("statistic_download_success", null);
    }

    @Override
    public void statistic_submit_gameinfo(String game_info) {
        // The game info string is sent as data without change.
        postEvent("statistic_submit_gameinfo", game_info);
    }
}
