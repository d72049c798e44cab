/*
 * Tests the result rules of DefaultSubscriber and JsonResponseBodyConverter directly, without a
 * server. onError maps exception types to user messages, onNext sends each server code to
 * onSuccess or onError, and the converter parses into the requested type or falls back to a plain
 * BaseResult. NetManagerTest.Sub captures each outcome.
 */
package com.bridetra.dknet.retrofit;

import static org.junit.Assert.*;

import com.bridetra.dknet.NetManagerTest.Sub;
import com.bridetra.dknet.bean.BaseResult;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ResultRulesTest {

    /**
     * A target type whose result must be an object with a name, so a result that is a JSON array
     * does not fit it.
     */
    public static class Typed extends BaseResult {
        Inner result;

        public static class Inner {
            String name;
        }
    }

    private static BaseResult result(int code, String msg) {
        BaseResult r = new BaseResult();
        r.setCode(code);
        r.setMsg(msg);
        return r;
    }

    /**
     * Sets the kept result that the converter would have left, calls the one-argument onError, and
     * reads the BaseResult that Sub.onError received.
     */
    private static String errorMsg(BaseResult kept, Throwable e) {
        Sub<BaseResult> s = new Sub<>();
        s.baseResult = kept;
        s.onError(e);
        return s.error.getMsg();
    }

    /**
     * Feeds a result whose message is "server" through onNext, as a reply would arrive, and
     * returns the subscriber for inspection.
     */
    private static Sub<BaseResult> next(int code) {
        Sub<BaseResult> s = new Sub<>();
        s.onNext(result(code, "server"));
        return s;
    }

    @Test
    public void subscriberCodesAndMessages() {
        assertEquals("网络环境不佳~", errorMsg(null, new SocketException()));
        assertEquals("网络环境不佳~", errorMsg(null, new SocketTimeoutException()));
        // Cast and state errors both count as data errors.
        assertEquals("数据错误", errorMsg(null, new ClassCastException()));
        assertEquals("数据错误", errorMsg(null, new IllegalStateException()));
        // on a kept result a socket error replaces the server's message, a data error keeps it
        assertEquals("网络环境不佳~", errorMsg(result(0, "server"), new SocketException()));
        assertEquals("server", errorMsg(result(0, "server"), new ClassCastException()));

        Sub<BaseResult> ok = next(0);
        assertNotNull(ok.data);
        assertNull(ok.error);
        // Codes 600 and 601 both mean an expired login and replace the server's message. Code 500
        // keeps the message, 503 gets the data-error message, and an unlisted code such as 7 gets
        // the poor-network message.
        assertNull(next(600).data);
        assertEquals(600, next(600).error.getCode());
        assertEquals("登录失效", next(600).error.getMsg());
        assertEquals("登录失效", next(601).error.getMsg());
        assertEquals("server", next(500).error.getMsg());
        assertEquals("数据错误", next(503).error.getMsg());
        assertEquals("网络环境不佳~", next(7).error.getMsg());
    }

    private static ResponseBody body(String s) {
        return ResponseBody.create(MediaType.parse("application/json"), s);
    }

    @Test
    public void converterFallsBackToBaseResultWhenBodyDoesNotFit() throws Exception {
        Gson gson = new Gson();
        // The BaseResult adapter is the fallback, and Typed.class is the type the converter tries
        // first.
        JsonResponseBodyConverter<BaseResult> c =
                new JsonResponseBodyConverter<>(gson, gson.getAdapter(BaseResult.class), Typed.class);
        assertEquals("n", ((Typed) c.convert(body("{\"code\":0,\"result\":{\"name\":\"n\"}}"))).result.name);

        // An array cannot fill Inner, so the converter returns a plain BaseResult. With code 0 the
        // message becomes 获取数据错误.
        BaseResult misfit = c.convert(body("{\"code\":0,\"msg\":\"ok\",\"result\":[1]}"));
        assertEquals(BaseResult.class, misfit.getClass());
        assertEquals(0, misfit.getCode());
        assertEquals("获取数据错误", misfit.getMsg());
        // With a non-zero code such as 5, the fallback keeps the server's own message, "busy".
        BaseResult failed = c.convert(body("{\"code\":5,\"msg\":\"busy\",\"result\":[1]}"));
        assertEquals(5, failed.getCode());
        assertEquals("busy", failed.getMsg());
    }
}
