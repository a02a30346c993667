/*
 * Helpers shared by the wallet's Robolectric tests: signIn puts a user on the test backend and
 * into the app's account singletons, and openWallet, bindWechat, askPayPassword and type then
 * drive GreenMoneyActivity through a withdrawal up to and through the pay-password keypad. Network
 * answers arrive off the main thread, so each step that depends on one polls with until, and
 * checks read the screen through text, toasted and clickText, which walk the view tree. The
 * helpers lean on static state that outlives one activity (HAccountManager, ConvertRateUtils,
 * AppExistTool.appPackages, ShareSDK's client user, the backend's State), which is why the tests
 * call signIn in setUp before building any screen.
 */
package com.lib.jiabao.view.personal.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.util.AppExistTool;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.MD5Tool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.State;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Wallet tests: a signed-in user as the app's login leaves it, the wallet's steps, and waiting for the backend. */
public final class WalletTestSupport {
    /**
     * The backend login, HAccountManager and every State call use this one number, and the SMS
     * tests look up the sent code by it, so they must all agree.
     */
    public static final String PHONE = "13800138000";
    /**
     * The backend only receives its MD5Tool digest through walletReady; tests enter the plain
     * digits one keypad key at a time.
     */
    public static final String PAY_PASSWORD = "135790";

    private WalletTestSupport() {
    }

    /** Backend up, {@link #PHONE} signed in; the login keeps the phone and the real-name state, the splash the rate (1). */
    public static void signIn(boolean realName) {
        TestBackend.start();
        TestBackend.login(PHONE);
        HAccountManager.sharedInstance().setPhone(PHONE);
        HAccountManager.sharedInstance().setAuthentication(realName ? "1" : "0");
        ConvertRateUtils.setRate(1);
        // Only a real-name user gets wallet data on the backend (name, ID number and hashed pay
        // password); signIn(false) sets none of it.
        if (realName) {
            State.walletReady(PHONE, "张三", "110101199003070011", MD5Tool.encryptionStr(PAY_PASSWORD));
        }
    }

    /** Runs the main looper until {@code condition} holds (network answers come on OkHttp threads), at most 60 s. */
    public static void until(String what, BooleanSupplier condition) {
        TestBackend.waitFor(what, condition);
    }

    /** Taps a button that ignores a second tap within 1 s, a moment after the last one. */
    public static void tap(View button) {
        // The main looper's clock is moved 2 s ahead, running any tasks due in that time, so the
        // click always lands outside the button's 1 s window since any earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.performClick();
    }

    /** Whether a toast (a plain one, or one with its own view, as ToastUtils makes) showed {@code message}. */
    public static boolean toasted(String message) {
        // showedToast matches toasts made from text; a toast given its own view carries no such
        // text, so those toasts' view trees are searched next.
        if (ShadowToast.showedToast(message)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && findText(toast.getView(), message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search for a TextView, Button included, whose whole text equals message exactly;
     * a partial match does not count.
     */
    private static boolean findText(View view, String message) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(message)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks the id up in root's subtree only; a missing id ends in a NullPointerException and a
     * view that is not a TextView in a ClassCastException.
     */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable text view showing {@code text} (the pay-password keypad's keys, dialog buttons). */
    public static void clickText(View root, String text) {
        View key = findByText(root, text);
        assertTrue("no key " + text, key != null);
        key.performClick();
    }

    /**
     * Requires an attached click listener, so a plain label showing the same digit or word is
     * passed over; the first clickable match in depth-first order wins, and contentEquals compares
     * styled text without converting it first.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ the wallet's steps

    public static GreenMoneyActivity openWallet() {
        // setup() runs create, start and resume; the wait then lasts until the balance view is no
        // longer empty, meaning the wallet's first answer has been shown.
        GreenMoneyActivity activity = Robolectric.buildActivity(GreenMoneyActivity.class).setup().get();
        until("balance", () -> !text(activity.getWindow().getDecorView(), R.id.tv_balance).isEmpty());
        return activity;
    }

    /** WeChat is installed and signed in as the user; the wallet binds it and picks it as the withdrawal account. */
    public static void bindWechat(GreenMoneyActivity activity) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = AppExistTool.WECHAT_PACKAGE_NAME;
        // Platform.clientInstalled asks the PackageManager for this package, so without it the
        // WeChat sign-in would end in onError.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The check keeps the static list from gaining a duplicate entry when several tests run in
        // the same process.
        if (!AppExistTool.appPackages.contains(wechat.packageName)) {
            AppExistTool.appPackages.add(wechat.packageName); // the app lists installed apps once, when it starts
        }
        // authorize and showUser in Platform hand back this user, so the binding the wallet sends
        // carries these ids.
        ShareSDK.setClientUser(Wechat.NAME, "wx-open-1", "wx-union-1", "张三");
        // The first click starts the binding; the second one, once the screen shows it bound, is
        // the click that picks WeChat as the account.
        activity.findViewById(R.id.cl_wx_pay).performClick();
        until("wechat bound", () -> "已绑定".equals(text(activity.getWindow().getDecorView(), R.id.tv_wx_bind)));
        activity.findViewById(R.id.cl_wx_pay).performClick();
    }

    public static boolean isPayDialog(Dialog dialog) {
        // The latest dialog may be another one, such as a loading dialog, so the pay-password
        // dialog is recognised by its close view; a dismissed one is rejected by isShowing.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pay_pass_close) != null;
    }

    /** Types the amount (green coins) and taps withdraw; answers the pay-password dialog. */
    public static Dialog askPayPassword(GreenMoneyActivity activity, String coins) {
        ((EditText) activity.findViewById(R.id.et_withdrawals_amount)).setText(coins);
        // the typing enables the button at once; the answer for the amount names it (above the risk line, 50 yuan: 申请提现)
        until("withdraw info", () -> activity.findViewById(R.id.tv_withdrawal).isEnabled() && text(activity.getWindow().getDecorView(),
                R.id.tv_withdrawal).equals(Double.parseDouble(coins) > 5000 ? "申请提现" : "确认提现"));
        // With coins "6000" the wait above expects 申请提现 (6000 > 5000); with "1000", 确认提现. tap is
        // used because this button ignores a quick second tap.
        tap(activity.findViewById(R.id.tv_withdrawal));
        until("pay password dialog", () -> isPayDialog(ShadowDialog.getLatestDialog()));
        // The wait above ensures the latest dialog is the pay-password one before it is returned.
        return ShadowDialog.getLatestDialog();
    }

    public static void type(Dialog payDialog, String digits) {
        // Each character must be a clickable key of the keypad, found by its text; a missing key
        // fails the assertion in clickText, and the dialog must still be showing for its window to
        // be searched.
        for (char c : digits.toCharArray()) {
            clickText(payDialog.getWindow().getDecorView(), String.valueOf(c));
        }
    }
}
