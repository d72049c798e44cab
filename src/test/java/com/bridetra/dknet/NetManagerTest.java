/*
 * Tests, under Robolectric, that NetManager.requestData and the GameService from RetrofitHelper
 * carry a booking-info JSON body to BookingServer and hand the outcome on. setUp starts the server
 * through TestSupport and builds that body before each test. Sub records what reaches onSuccess
 * and onError, so each test can poll with TestSupport.waitFor. The tests cover a typed reply, a
 * reply type that cannot hold the data, an unknown path, and failure with no active network or
 * with an unreachable proxy port.
 */
package com.bridetra.dknet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.booking.BuildConfig;
import com.bridetra.booking.TestSupport;
import com.bridetra.booking.config.Constants;
import com.bridetra.booking.json.JSONBuilder;
import com.bridetra.booking.netresult.HomeDataResult;
import com.bridetra.dknet.bean.BaseResult;
import com.bridetra.dknet.retrofit.DefaultSubscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    /** Its "result" cannot hold the home reply's object. */
    public static class ListResult extends BaseResult {
        /**
         * Declared as a list so that the home reply, whose result BookingServer.home builds as a
         * JSON object, does not fit this type.
         */
        List<String> result;
    }

    /**
     * Captures the outcome of a request for polling. The tests also set and read baseResult, a
     * field that comes from DefaultSubscriber and is not declared here.
     */
    public static class Sub<T> extends DefaultSubscriber<T> {
        public T data;
        public BaseResult error;

        @Override
        public void onSuccess(T d) {
            data = d;
        }

        @Override
        public void onError(Throwable e, BaseResult r) {
            // Keeps only the BaseResult that DefaultSubscriber built for the failure and drops the
            // throwable, so tests assert on its code and message.
            error = r;
        }
    }

    private String json;

    @Before
    public void setUp() {
        TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        // BookingServer answers 502 unless the body's bookingId matches the one in its data file,
        // so this body must carry Constants.BOOKING_ID.
        json = JSONBuilder.getInstance().buildBookingInfo(app, Constants.BOOKING_ID);
    }

    @Test
    public void typedResultThroughServerAndServiceFromAppStart() throws Exception {
        Sub<HomeDataResult> sub = new Sub<>();
        NetManager.requestData(BuildConfig.SERVERHOST, "/api/booking/home", json, sub, "", HomeDataResult.class);
        // requestData answers asynchronously; ending the wait on either field lets the next line
        // show which callback arrived.
        assertTrue(TestSupport.waitFor(() -> sub.data != null || sub.error != null));
        assertNotNull(sub.data.getResult());
        // the body is the JSON object JSONBuilder built, not a quoted string
        assertEquals(json, BookingServer.received("/api/booking/home").get(0));
        // a release build writes no request or reply to the log
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            // The log text is the failure message, so a failing run shows the line that leaked the
            // body.
            assertFalse(l.msg, l.msg.contains(json));
        }

        // The same request made straight through the Retrofit service and run synchronously,
        // without NetManager or a subscriber.
        Response<BaseResult> r = RetrofitHelper.getInstance().createService(GameService.class)
                .requestPostDataByAction(json, "/api/booking/home", "").execute();
        // This is the HTTP status. BookingServer sends 200 for every JSON reply, even when the
        // reply's own code field is an error.
        assertEquals(200, r.code());
        assertNotNull(r.body());
    }

    @Test
    public void wrongTypeIsKeptAndThrownEmptyBodyGoesToOnError() {
        Sub<ListResult> wrong = new Sub<>();
        NetManager.requestData(BuildConfig.SERVERHOST, "/api/booking/home", json, wrong, "", ListResult.class);
        // The converter hands back a plain BaseResult, which is kept in baseResult before the cast
        // to ListResult fails. The ClassCastException surfaces through waitFor, and neither
        // onSuccess nor onError is reached.
        try {
            TestSupport.waitFor(() -> wrong.baseResult != null);
            fail("no ClassCastException");
        } catch (ClassCastException expected) {
        }
        // The fallback message that JsonResponseBodyConverter sets when the body does not fit the
        // type (see ResultRulesTest).
        assertEquals("获取数据错误", wrong.baseResult.getMsg());
        assertNull(wrong.data);
        assertNull(wrong.error);

        Sub<HomeDataResult> none = new Sub<>();
        // BookingServer answers this path with HTTP 404, so Retrofit gives no body to convert, and
        // DefaultSubscriber reports the data-error message.
        NetManager.requestData(BuildConfig.SERVERHOST, "/no-such-path", json, none, "", HomeDataResult.class);
        assertTrue(TestSupport.waitFor(() -> none.error != null));
        assertEquals("数据错误", none.error.getMsg());
        assertNull(none.data);
    }

    /**
     * Enqueues the call and waits for its callback. It returns the failure's throwable, or an
     * AssertionError naming the HTTP code if a reply arrived instead, so an unexpected reply fails
     * the caller's assertion with that code.
     */
    static Throwable failure(Call<BaseResult> call) {
        // A one-element array lets the anonymous callback set a value that this method reads
        // afterwards.
        Throwable[] t = new Throwable[1];
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> c, Response<BaseResult> r) {
                t[0] = new AssertionError("a reply: " + r.code());
            }

            @Override
            public void onFailure(Call<BaseResult> c, Throwable e) {
                t[0] = e;
            }
        });
        assertTrue(TestSupport.waitFor(() -> t[0] != null));
        return t[0];
    }

    @Test
    public void serviceCallsFailWithTheirErrorOfflineOrUnreachable() {
        GameService service = RetrofitHelper.getInstance().createService(GameService.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no active network, the call fails with the no-connection message and a toast is
        // shown, without any request being sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            assertEquals("无网络连接", failure(service.requestPostDataByAction(json, "/api/booking/home", "")).getMessage());
            assertEquals("无网络连接，请联网后重试.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restores the network so that later tests can reach the server.
            shadowOf(cm).setActiveNetworkInfo(net);
        }
        System.setProperty("https.proxyPort", "1"); // nothing listens there
        try {
            assertTrue(failure(service.requestPostDataByAction(json, "/api/booking/home", "")) instanceof ConnectException);
        } finally {
            // Puts back the port given in stub.port so that later requests reach BookingServer
            // again.
            System.setProperty("https.proxyPort", System.getProperty("stub.port"));
        }
    }
}
