package com.bridetra.dknet;

import static org.junit.Assert.*;

import android.content.Context;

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

import java.util.List;

import retrofit2.Response;
import stubserver.BookingServer;

@RunWith(RobolectricTestRunner.class)
public class NetManagerTest {

    /** Its "result" cannot hold the home reply's object. */
    public static class ListResult extends BaseResult {
        List<String> result;
    }

    public static class Sub<T> extends DefaultSubscriber<T> {
        public T data;
        public BaseResult error;

        @Override
        public void onSuccess(T d) {
            data = d;
        }

        @Override
        public void onError(Throwable e, BaseResult r) {
            error = r;
        }
    }

    private String json;

    @Before
    public void setUp() {
        TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        json = JSONBuilder.getInstance().buildBookingInfo(app, Constants.BOOKING_ID);
    }

    @Test
    public void typedResultThroughServerAndServiceFromAppStart() throws Exception {
        Sub<HomeDataResult> sub = new Sub<>();
        NetManager.requestData(BuildConfig.SERVERHOST, "/api/booking/home", json, sub, "", HomeDataResult.class);
        assertTrue(TestSupport.waitFor(() -> sub.data != null || sub.error != null));
        assertNotNull(sub.data.getResult());
        // the body is the JSON object JSONBuilder built, not a quoted string
        assertEquals(json, BookingServer.received("/api/booking/home").get(0));

        Response<BaseResult> r = RetrofitHelper.getInstance().createService(GameService.class)
                .requestPostDataByAction(json, "/api/booking/home", "").execute();
        assertEquals(200, r.code());
        assertNotNull(r.body());
    }

    @Test
    public void wrongTypeIsKeptAndThrownEmptyBodyGoesToOnError() {
        Sub<ListResult> wrong = new Sub<>();
        NetManager.requestData(BuildConfig.SERVERHOST, "/api/booking/home", json, wrong, "", ListResult.class);
        try {
            TestSupport.waitFor(() -> wrong.baseResult != null);
            fail("no ClassCastException");
        } catch (ClassCastException expected) {
        }
        assertEquals("获取数据错误", wrong.baseResult.getMsg());
        assertNull(wrong.data);
        assertNull(wrong.error);

        Sub<HomeDataResult> none = new Sub<>();
        NetManager.requestData(BuildConfig.SERVERHOST, "/no-such-path", json, none, "", HomeDataResult.class);
        assertTrue(TestSupport.waitFor(() -> none.error != null));
        assertEquals("数据错误", none.error.getMsg());
        assertNull(none.data);
    }
}
