/*
 * Puts each Robolectric test in front of the local BackendServer and clears state that earlier
 * tests in the same JVM left behind. start() launches the server and resets its data. It then
 * drops the cached Retrofit client, the app's static singletons, the tap-debounce statics and the
 * Rx computation workers, so that each is made again for this test's Application. login() saves a
 * server-issued token under the preference key the app reads. waitFor and await turn the main
 * looper while answers come in on other threads. start() must run before the screen under test is
 * built.
 */
package com.lib.jiabao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanlatro.httplib.UserLocalData;
import com.lanlatro.httplib.repository.RetrofitFactory;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.util.ButtonClickUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.schedulers.Schedulers;

/** Test support: the backend stand-in, and a signed-in user for jobs that start behind the login. */
public final class TestBackend {

    /**
     * Static helpers only; no instances.
     */
    private TestBackend() {
    }

    /** Starts the stand-in with its initial state and points this JVM at it; call before the app makes requests. */
    public static void start() {
        BackendServer.start();
        // reset puts the server's data back to its initial state, so records made by an earlier
        // test never show up in this one.
        BackendServer.reset();
        // the coroutine client is made once per test JVM; one made before the stand-in's trust settings (a test with
        // its own server) would refuse the stand-in's certificate, so the next request makes it again
        try {
            Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // The receiver is null because the field is static. A renamed field throws here and
            // fails setup instead of letting an old client go on serving.
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The singletons, crash handler and tap statics are cleared after the server is up and
        // before any screen is built, because screens pick them up as they start.
        forgetPreviousApplication();
        keepThreadsAlive();
        forgetLastTap();
        // the home ticker's Rx interval of an earlier test's screen would go on posting to this test's main looper
        Schedulers.computation().shutdown();
        // shutdown alone would leave the scheduler unable to run this test's own Rx work, so it is
        // started again with fresh workers.
        Schedulers.computation().start();
    }

    /**
     * The stand-in's threads end on an uncaught exception when a request can't be parsed (Bugly's upload); the crash
     * handler the app installs would then end the test JVM. Tests keep such exceptions to the log.
     */
    private static void keepThreadsAlive() {
        // The handler only prints, so the failing thread still ends while the JVM and the test go
        // on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
    }

    /**
     * Taps are ignored shortly after the last one: ButtonClickUtils and PictureSelector's DoubleUtils by the device
     * clock, ButterKnife's debounced listeners until a message on the main looper runs. They keep their state in
     * statics while each test starts a new clock and an empty looper, so each test starts with no recent tap.
     */
    public static void forgetLastTap() {
        try {
            Field last = ButtonClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // With the last tap at time 0, the first tap of this test is always far enough from it
            // under any clock value larger than the debounce interval.
            last.setLong(null, 0);
            Field picker = DoubleUtils.class.getDeclaredField("lastClickTime");
            picker.setAccessible(true);
            picker.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // true lets the next ButterKnife click through right away, instead of waiting for a
            // re-enable message that the new looper never had.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Each test has a new Application, but the app's process-wide singletons were made once: UserLocalData keeps
     * the SpEditor (and so the preferences) of the test that made it, ARouter the Application it was started with
     * (it starts the routed pages from there), HAccountManager the account an earlier test signed in. All are made
     * again for this test's Application.
     */
    private static void forgetPreviousApplication() {
        try {
            Field instance = UserLocalData.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
            Field account = HAccountManager.class.getDeclaredField("mInstance");
            account.setAccessible(true);
            // Both getters see null and build their instances again from the current context on
            // the next call.
            account.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.getInstance().destroy();
        // destroy comes first, and init then ties ARouter to the Application Robolectric made for
        // this test.
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Signs {@code phone} in through the stand-in's SMS login and keeps the token where the app keeps it after its
     * own login ({@code SpEditor "cookie"}). For tests of jobs that start behind the login; the login job itself is
     * tested through its screens.
     */
    public static String login(String phone) {
        // The server issues the token directly, so no login screen or SMS step runs.
        String token = BackendServer.loginForTest(phone);
        Context context = RuntimeEnvironment.getApplication();
        SpEditor.getInstance(context).saveStringInfo("cookie", token);
        // The token is also returned for tests that must send it themselves.
        return token;
    }

    /**
     * Runs the main looper until {@code condition} holds, at most 60 s: answers of the stand-in arrive on OkHttp
     * threads and are posted to it. The test helpers' waits all come here.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock because the answers come from real threads, not from
        // looper time.
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            // idle() runs every task already posted, so answers that came in are applied before
            // the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The latest toast is part of the message because the app often reports a failed
            // request that way.
            assertTrue("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast(),
                    System.currentTimeMillis() < end);
            try {
                // The sleep gives OkHttp threads time between rounds; 60 s at 50 ms per round is
                // at most about 1200 rounds.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper (10 ms at a time) until the condition holds, at most about 30 s; answers of the stand-in
     * arrive on OkHttp threads. */
    public static void await(BooleanSupplier condition) {
        // At most 600 rounds: 600 × 50 ms of sleep is about 30 s of wall time, and 600 × 10 ms
        // lets about 6 s of looper time pass, so delayed posts up to that far ahead run.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // After the last round the condition is read once more, and the test fails without a
        // message if it still does not hold.
        assertTrue(condition.getAsBoolean());
    }
}
