/*
 * Robolectric tests that drive UserRepository against a local MockWebServer and check both what
 * each callback receives and what each request carried. setUp starts the server, stores "tk-1" as
 * the cookie, and points the repository's clientHelper at the server. await pumps the main looper
 * until a callback fires. The tests cover success for codes 200 and 0, failure for another code
 * and for HTTP 500, and the merging of Set-Cookie headers into the stored cookie.
 */
package com.lanlatro.httplib.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.net.HttpClientHelper;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.SpEditor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * RxJava stack: UserRepository → HttpClientHelper (interceptors) → MagicBoxObservableCallHelper →
 * CallBackObserver → IResponseCallBack, against a MockWebServer standing in for the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    /**
     * A new server is created for each test instance, so queued responses do not carry over
     * between tests.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private UserRepository repository;

    /** Records what reached the callback. */
    private static class Result<T extends BaseBean> implements IResponseCallBack<T> {
        T success;
        OkHttpException failure;
        /**
         * Set by either callback, so await stops on success and on failure alike.
         */
        boolean done;

        @Override
        public void onSuccess(T t) {
            success = t;
            done = true;
        }

        @Override
        public void onFailed(OkHttpException e) {
            failure = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cookie is stored before the repository is built, so the first request already
        // carries it.
        SpEditor.getInstance(activity).saveStringInfo("cookie", "tk-1");
        repository = Injection.provideUserRepository(activity);
        // the repository's own address is fixed; the helper is pointed at the stand-in server
        repository.clientHelper = HttpClientHelper.getInstance(activity, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void await(Result<?> result) throws InterruptedException {
        // When the 10 second limit passes, await returns quietly. A missing callback then shows up
        // as a failed assertion on a null field.
        long end = System.currentTimeMillis() + 10_000;
        while (!result.done && System.currentTimeMillis() < end) {
            // Callbacks are delivered on the main looper, which Robolectric only runs when idled.
            // The sleep gives the network thread time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs any work that the callback itself posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void codes0And200AreSuccessAndCarryStoredCookieAsCookieAndToken() throws Exception {
        // MockWebServer answers requests in the order the responses were queued, so this body goes
        // to getMyBalance.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"data\":{\"balance\":\"12.5\",\"income\":\"20\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"已发送\"}"));

        Result<BalanceBean> balance = new Result<>();
        repository.getMyBalance(balance);
        await(balance);
        assertEquals("12.5", balance.success.getData().getBalance());
        assertEquals("20", balance.success.getData().getIncome());

        Result<BaseBean> code = new Result<>();
        repository.verifyCode("13800000000", code);
        await(code);
        assertNotNull(code.success);
        assertNull(code.failure);

        // takeRequest also returns requests in the order they arrived.
        RecordedRequest first = server.takeRequest();
        assertEquals("/customer/account/my-balance", first.getPath());
        assertEquals("tk-1", first.getHeader("Cookie"));
        assertEquals("tk-1", first.getHeader("token"));
        RecordedRequest second = server.takeRequest();
        assertEquals("/common/message/verify-code", second.getPath());
        // The phone number is sent as a form-encoded body.
        assertEquals("phone=13800000000", second.getBody().readUtf8());
        assertEquals("tk-1", second.getHeader("token"));
    }

    @Test
    public void otherCodesAndHttpErrorsReachOnFailed() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"验证码错误\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));

        Result<BaseBean> serverCode = new Result<>();
        repository.verifyCode("13800000000", serverCode);
        await(serverCode);
        assertNull(serverCode.success);
        // The code and msg from the JSON body become the failure's ecode and emsg.
        assertEquals(1, serverCode.failure.getEcode());
        assertEquals("验证码错误", serverCode.failure.getEmsg());

        Result<BalanceBean> httpError = new Result<>();
        repository.getMyBalance(httpError);
        await(httpError);
        assertNull(httpError.success);
        // An HTTP error status is reported through the same ecode field.
        assertEquals(500, httpError.failure.getEcode());
    }

    @Test
    public void receivedCookiesJoinTheStoredOnesAndGoWithTheNextRequest() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "PHPSESSID=s-9; path=/")
                .setBody("{\"code\":0,\"msg\":\"\"}"));
        // a later answer that sets one other cookie keeps the session
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "lang=zh")
                .setBody("{\"code\":0,\"msg\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\"}"));

        for (int i = 0; i < 3; i++) {
            Result<BaseBean> result = new Result<>();
            repository.verifyCode("13800000000", result);
            await(result);
        }
        // Trace of the stored value: it starts as "tk-1", becomes "tk-1; PHPSESSID=s-9" after the
        // first answer (path dropped), then has "lang=zh" appended after the second. The third
        // answer has no Set-Cookie and leaves it unchanged.
        assertEquals("tk-1; PHPSESSID=s-9; lang=zh", SpEditor.getInstance(activity).loadStringInfo("cookie"));
        // The first two requests are taken only to reach the third.
        server.takeRequest();
        server.takeRequest();
        assertEquals("tk-1; PHPSESSID=s-9; lang=zh", server.takeRequest().getHeader("Cookie"));
    }
}
