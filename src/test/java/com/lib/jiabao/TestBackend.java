package com.lib.jiabao;

import android.content.Context;

import com.lanlatro.httplib.repository.RetrofitFactory;
import com.lanlatro.httplib.utils.SpEditor;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.BackendServer;

/** Test support: the backend stand-in, and a signed-in user for jobs that start behind the login. */
public final class TestBackend {

    private TestBackend() {
    }

    /** Starts the stand-in with its initial state and points this JVM at it; call before the app makes requests. */
    public static void start() {
        BackendServer.start();
        BackendServer.reset();
        forgetCoroutineClient();
    }

    /**
     * The coroutine stack's client (RetrofitFactory) is a singleton that keeps the TLS trust of the moment it was
     * made; one made before the stand-in's trust was set (e.g. by a test against a MockWebServer) would refuse the
     * stand-in. The app makes it again on its next request.
     */
    private static void forgetCoroutineClient() {
        try {
            Field retrofit = RetrofitFactory.class.getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs {@code phone} in through the stand-in's SMS login and keeps the token where the app keeps it after its
     * own login ({@code SpEditor "cookie"}). For tests of jobs that start behind the login; the login job itself is
     * tested through its screens.
     */
    public static String login(String phone) {
        String token = BackendServer.loginForTest(phone);
        Context context = RuntimeEnvironment.getApplication();
        SpEditor.getInstance(context).saveStringInfo("cookie", token);
        return token;
    }
}
