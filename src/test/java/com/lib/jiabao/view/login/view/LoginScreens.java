/*
 * Shared setup and steps for the login screen tests. start brings up the backend and gives the
 * device an Android id. simNumber sets the SIM number, or no number when given null, that one-tap
 * login reads. openSmsLogin reaches the SMS login screen the way the app does, by letting one-tap
 * login fail without a number and building the screen from the Intent it starts. waitFor and next
 * wrap the backend wait and the reading of started Intents.
 */
package com.lib.jiabao.view.login.view;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lib.jiabao.TestBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the login tests: waiting for the stand-in's answers, the one-tap start, the click guard. */
final class LoginScreens {
    private LoginScreens() {
    }

    /** The backend stand-in, and the device id every Android device has (Robolectric leaves it unset). */
    static void start() {
        TestBackend.start();
        // Writes the id into the secure settings of the test application.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "9774d56d682e549c");
    }

    /** Runs the main looper until {@code done} holds (network answers come from OkHttp threads), at most 60 s. */
    static void waitFor(BooleanSupplier done) {
        TestBackend.waitFor("the login screen", done);
    }

    /** The number the SIM holds, which the carrier one-tap stand-in answers with (null: no SIM number). */
    static void simNumber(String number) {
        // Grants the phone-state permissions before setting the number, which the tests expect
        // one-tap login to read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setLine1Number(number);
    }

    /** Opens the login screen the way the app does: one-tap login without a SIM number falls back to it. */
    static LoginActivity openSmsLogin() {
        simNumber(null);
        OneKeyLoginActivity oneKey = Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
        // One-tap login finishes only after it decides to fall back, so its Intent is read after
        // that.
        waitFor(oneKey::isFinishing);
        Intent next = shadowOf(oneKey).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    /**
     * Takes the oldest started Intent off the activity's queue; a second call gives the next one,
     * or null when none are left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
