/*
 * Exercises the coroutine request path end to end, with a MockWebServer answering in place of the
 * backend. setUp starts the server and stores a cookie. It then swaps the static retrofit field of
 * RetrofitFactory for a copy aimed at the server; tearDown puts the saved instance back. Each test
 * queues canned answers in the order its calls will consume them, triggers a view model method,
 * and waits for loadState through await. The test then checks the resulting State, the view
 * model's data and, where relevant, the recorded request.
 */
package com.lanlatro.httplib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lanlatro.httplib.BuildConfig;
import com.lanlatro.httplib.utils.SpEditor;
import com.lanlatro.httplib.utils.State;
import com.lanlatro.httplib.utils.StateType;
import com.lib.jiabao.view.login.viewmodel.SplashViewModel;
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;

/**
 * Coroutine stack: view model → initiateRequest → repository (BaseRepository.apiService from
 * RetrofitFactory) → dataConvert → State in loadState.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineRequestTest {

    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Kept along with `original` so tearDown can restore the singleton; otherwise later tests in
     * the same run would keep calling a server that has been shut down.
     */
    private Field retrofitField;
    private Retrofit original;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The stored cookie "tk-2" is what the tests expect to see as both the token and Cookie
        // headers.
        SpEditor.getInstance(RuntimeEnvironment.getApplication()).saveStringInfo("cookie", "tk-2");
        original = RetrofitFactory.getInstance();
        // same client, converter and interceptors; only the host is the stand-in server
        retrofitField = RetrofitFactory.class.getDeclaredField("retrofit");
        // The field is static, so set is called with a null receiver.
        retrofitField.setAccessible(true);
        retrofitField.set(null, original.newBuilder().baseUrl(server.url("/")).build());
    }

    @After
    public void tearDown() throws Exception {
        retrofitField.set(null, original);
        server.shutdown();
    }

    /**
     * Polls for up to 10 seconds, running the main looper each round so posted LiveData values are
     * delivered. It returns null if nothing arrives in time, and the caller's getCode then fails.
     */
    private static State await(LiveData<State> state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (state.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return state.getValue();
    }

    @Test
    public void successAnswerFillsLiveDataAndReportsSuccess() throws Exception {
        // Confirms that `original` still points at the configured SERVEL_URL, so the swap changed
        // only the installed instance.
        assertEquals(BuildConfig.SERVEL_URL + "/", original.baseUrl().toString());
        // A code 0 answer carrying an object in data is expected to count as success.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"msg\":\"\",\"data\":{\"cover\":\"/a.png\",\"title\":\"活动\",\"url\":\"https://h5/x\"}}"));

        SplashViewModel viewModel = new SplashViewModel();
        viewModel.advertInfo();
        State state = await(viewModel.getLoadState());

        assertEquals(StateType.SUCCESS, state.getCode());
        assertEquals("/a.png", viewModel.getMSplashData().getValue().getCover());
        // takeRequest returns the request this test's call made, since one answer was queued and
        // one call was made.
        RecordedRequest request = server.takeRequest();
        assertEquals("/customer/homepage/advertising-list", request.getPath());
        assertEquals("tk-2", request.getHeader("token"));
        assertEquals("tk-2", request.getHeader("Cookie"));
    }

    @Test
    public void listAnswersFillExtraDataWithTotalPageAndEmptyListsReportEmpty() throws Exception {
        // MockWebServer serves answers first in, first out: recycleList gets the code 200 answer
        // with totalPage "3", and cancelReasonList gets the code 0 answer with an empty array.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"\",\"totalPage\":\"3\",\"data\":{\"list\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":[]}"));

        OrderViewModel records = new OrderViewModel();
        records.recycleList("1");
        assertEquals(StateType.SUCCESS, await(records.getLoadState()).getCode());
        // totalPage from the top level of the answer lands in extraData as the same string.
        assertEquals("3", records.getExtraData().getValue());
        assertEquals(0, records.getData().getValue().getList().size());

        OrderViewModel reasons = new OrderViewModel();
        reasons.cancelReasonList();
        // An empty data array is reported as EMPTY rather than SUCCESS.
        assertEquals(StateType.EMPTY, await(reasons.getLoadState()).getCode());
    }

    @Test
    public void failuresBecomeNetworkOrParseErrors() throws Exception {
        // Closing the socket before any answer produces NETWORK_ERROR; the plain-text body queued
        // next produces ERROR with the parse message.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("not json"));

        SplashViewModel offline = new SplashViewModel();
        offline.advertInfo();
        assertEquals(StateType.NETWORK_ERROR, await(offline.getLoadState()).getCode());

        SplashViewModel garbled = new SplashViewModel();
        garbled.advertInfo();
        State state = await(garbled.getLoadState());
        assertEquals(StateType.ERROR, state.getCode());
        assertEquals("数据解析错误", state.getMessage());
    }

    @Test
    public void logoutAnswer400ReachesLoginOut() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":400,\"msg\":\"登录已过期\",\"data\":null}"));
        // setup() brings the activity to resumed, so the observer below is active and receives
        // values at once.
        ComponentActivity open = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> loggedOut = new ArrayList<>();
        // what NewBaseActivity registers
        LiveDataBus.get().with("login_out", String.class).observe(open, loggedOut::add);

        SplashViewModel viewModel = new SplashViewModel();
        viewModel.advertInfo();
        State state = await(viewModel.getLoadState());
        assertEquals(StateType.ERROR, state.getCode());
        // The answer's code 400 is carried in tip, and its msg in message, while the data LiveData
        // stays unset.
        assertEquals(400, state.getTip());
        assertEquals("登录已过期", state.getMessage());
        assertNull(viewModel.getMSplashData().getValue());

        // SplashActivity.showTip(msg, 400)
        LiveDataBus.get().with("login_out").setValue("");
        // Exactly one delivery reaches the observer registered before the event.
        assertEquals(1, loggedOut.size());

        // a screen opened afterwards (the login page itself) does not get the old event
        ComponentActivity later = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> late = new ArrayList<>();
        LiveDataBus.get().with("login_out", String.class).observe(later, late::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(late.isEmpty());
    }
}
