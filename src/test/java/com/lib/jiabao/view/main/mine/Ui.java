/*
 * Helpers shared by the mine-screen tests for waiting on asynchronous results and reading toasts.
 * waitUntil hands the condition to TestBackend.waitFor. settle pumps the main looper for a fixed
 * time. lastToast looks inside toasts that carry their own view.
 */
package com.lib.jiabao.view.main.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.jiabao.TestBackend;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Waits for the answers of the backend stand-in, which arrive on OkHttp threads and are posted to the main looper. */
public final class Ui {
    private Ui() {
    }

    /**
     * Blocks until the condition holds; a failure is labelled "the screen".
     */
    public static void waitUntil(BooleanSupplier condition) {
        TestBackend.waitFor("the screen", condition);
    }

    /** The text of the latest toast: a plain one, or the text view of one with its own view (the utility library's). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view has no plain text, so the first TextView found in that view is
        // used. Without one, it falls back to the plain toast text.
        if (toast != null && toast.getView() != null) {
            TextView text = firstText(toast.getView());
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first search: returns the view itself if it is a TextView, otherwise the first match
     * among its children in index order, or null when there is none.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView t = firstText(((ViewGroup) view).getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Lets pending answers land (for checks that nothing changed). */
    public static void settle() {
        // Runs ten rounds of idle plus a 50 ms sleep, about 500 ms in all. The final idle runs
        // replies posted during the last sleep, and an interrupt becomes an AssertionError.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
