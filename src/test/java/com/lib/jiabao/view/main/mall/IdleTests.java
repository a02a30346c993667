/*
 * Shared helpers for the market tests. begin() resets TestBackend, fetches the green-coin rate
 * again and empties the app's LiveDataBus. start() launches screens through Robolectric and
 * records their controllers, so closeAll() can destroy them after each test. waitFor() is how the
 * tests wait for network answers: it idles the main looper in short steps until a condition holds,
 * so callbacks posted from other threads get delivered. text(), shows(), clickText() and toast()
 * read and press what a screen displays, knowing only view ids and texts.
 */
package com.lib.jiabao.view.main.mall;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.jiabao.util.BuryingUtil;
import com.lib.jiabao.util.ConvertRateUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support for the idle-market jobs: waiting for the stand-in's answers, reading what a screen shows. */
public final class IdleTests {
    /**
     * Accounts the tests log in with and put goods on sale for.
     */
    public static final String BUYER = "13800138000";
    public static final String SELLER = "13900000009";

    private IdleTests() {
    }

    /** Runs the main looper until {@code done} holds (answers come on OkHttp threads), at most 30 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        // The deadline is 30 s from the call. The condition is checked before the deadline, so a
        // condition that holds in the last round still passes.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Idling 20 ms runs whatever the main looper has due, including callbacks posted by
            // network threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The latest toast goes into the failure message, since the screens report errors
                // by toast.
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                // A real sleep gives the background threads time to work between rounds; idling
                // alone only advances the looper's clock.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Controllers of every screen started since the last closeAll, in start order.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /**
     * Starts the backend stand-in afresh and gives the app a fresh event bus: the bus is process-wide, and screens
     * other tests left open would otherwise answer this test's events. The green-coin rate is the stand-in's, fetched
     * as the splash does.
     */
    public static void begin() {
        com.lib.jiabao.TestBackend.start();
        ConvertRateUtils.setRate(0f);
        BuryingUtil.getExchangeRate(RuntimeEnvironment.getApplication());
        // waitFor runs the main looper, which lets the rate request's answer reach
        // ConvertRateUtils.
        waitFor("the green-coin rate", () -> ConvertRateUtils.getRate() != Float.POSITIVE_INFINITY);
        try {
            // The map behind LiveDataBus is reached through its declared field "bus" and cleared,
            // dropping every channel with its last value and observers.
            java.lang.reflect.Field f = com.calnevik.modulebase.bus.LiveDataBus.class.getDeclaredField("bus");
            f.setAccessible(true);
            // The field may be static or belong to the INSTANCE object; Field.get ignores its
            // argument for a static field, so null is passed then.
            Object owner = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : com.calnevik.modulebase.bus.LiveDataBus.INSTANCE;
            ((java.util.Map<?, ?>) f.get(owner)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of leaving the old bus in place.
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the way {@code intent} asks (extras included) and brings it to the screen. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass overrides any component the intent named, so an intent recorded from another
        // screen opens cls. setup() takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), cls)).setup();
        // Recorded so closeAll can take the screen down after the test.
        OPEN.add(c);
        return c.get();
    }

    /**
     * Closes the screens a test opened (call in @After): the app's event bus is process-wide, and a screen left open
     * would still answer the next test's events.
     */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                // A screen that already finished may throw when moved through the lifecycle again;
                // it is skipped.
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        // Emptied so the next test starts with no controllers.
        OPEN.clear();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if no
        // view with that id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some visible TextView under {@code root} shows exactly {@code text}. */
    public static boolean shows(View root, String text) {
        // A hidden view hides its whole subtree, so nothing below it counts.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Searches depth first, in child order.
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view under {@code root} that shows {@code text} (a key of a keypad, say). */
    public static void clickText(View root, String text) {
        // Unlike shows, find ignores visibility, so a hidden view with the text can still be
        // clicked.
        View v = find(root, text);
        if (v == null) {
            // fail throws, so performClick is never reached with null.
            fail("nothing shows " + text);
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first TextView found depth first, or null; toast() uses it when a custom view
     * has no custom_toast_text.
     */
    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast, plain or with the app's custom (icon) view. */
    public static String toast() {
        // Gives null when no toast has been shown.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        String plain = ShadowToast.getTextOfLatestToast();
        // An empty plain text means the toast carries a custom view, read below.
        if (plain != null && !plain.isEmpty()) {
            return plain;
        }
        View v = ShadowToast.getLatestToast().getView();
        // The app's own toast layout puts its text in custom_toast_text; a view without that id
        // falls back to its first TextView.
        TextView t = v == null ? null : v.findViewById(com.lib.jiabao.R.id.custom_toast_text);
        if (t == null) {
            t = firstText(v);
        }
        return t == null ? null : t.getText().toString();
    }
}
