/*
 * Walks the app's startup as a user would, printing each screen's visible texts. Each loop round
 * builds the activity named by the current Intent, runs the main looper and prints the screen. It
 * clicks btnAgree in a showing dialog, and for the guide ViewPager it pages to the end and clicks
 * ll_start. It then takes the next activity the app started, ending when none was started or
 * MAX_SCREENS is reached.
 */
package com.lib.jiabao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the backend stand-in, lets Robolectric create the Application named in the
 * manifest, launches the manifest's launcher activity and follows the activities the app itself starts, printing
 * each screen it reaches. Where the app waits for a first user (the privacy terms, the guide pages), it taps "agree"
 * and the guide's start button as that user does. Run with {@code mvn -B -q test -Dtest=StartApp}; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Bounds the walk, so a chain of screens that keep starting each other still ends after six.
     */
    private static final int MAX_SCREENS = 6;

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        // Built from the manifest's launcher entry; a null intent means no launcher activity and
        // the loop never runs.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            // getNextStartedActivity returns explicit intents here, so getComponent names the
            // class to build.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            Activity activity = controller.get();
            idle();
            print(activity);
            // isShowing filters out a dialog left from an earlier screen that has since been
            // dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                printDialog(dialog);
                View agree = dialog.findViewById(R.id.btnAgree);
                if (agree != null) {
                    System.out.println("  (tap: " + ((TextView) agree).getText() + ")");
                    agree.performClick();
                    idle();
                }
            }
            ViewPager guide = activity.findViewById(R.id.vp_guide);
            if (guide != null) {
                // Pages to count minus one before clicking, so 3 guide pages means item 2.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                System.out.println("  (guide: last page, tap start)");
                activity.findViewById(R.id.ll_start).performClick();
                idle();
            }
            // Pops the oldest activity start recorded by the application; null ends the loop.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void idle() {
        // Advances the main looper's clock by 5 seconds, so tasks delayed by up to that long, such
        // as a timed splash, run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + texts);
    }

    private static void printDialog(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("  dialog: " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Skips INVISIBLE and GONE views together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and ones that are empty after trimming are skipped.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
