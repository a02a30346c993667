/*
 * Covers the card package screen: the voucher list, the voucher history, and binding a card by
 * typing its account into the scanner's input dialog. setUp signs in, gives the phone two coupons
 * and grants the camera permission before opening CardPackageActivity, then waits for the card
 * area to settle. typeCard opens ScanQRCodeActivity from tvScan, types the account and confirms.
 * Depending on the backend's lookup, that leads either to BindCardActivity or to an error dialog.
 * Binding then asks the backend for an SMS code, reads it back through BackendServer.lastSmsCode
 * and confirms.
 */
package com.lib.jiabao.modules.cardpackage;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.toasted;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.modules.cardpackage.bind.BindCardActivity;
import com.lib.jiabao.modules.cardpackage.scan.ScanQRCodeActivity;
import com.lib.jiabao.view.personal.money.WalletTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.State;

/** 卡包：兑换券列表；手动输入绿卡账号，短信验证后绑定到本人。 */
@RunWith(RobolectricTestRunner.class)
public class CardPackageTest {

    private CardPackageActivity cards;
    private View root;

    @Before
    public void setUp() {
        WalletTestSupport.signIn(true);
        // Of these two coupons, the list test expects only the first, and the history test only
        // the second.
        State.grantCoupon(PHONE, "洗衣液兑换券", 5.0, 30);
        State.grantCoupon(PHONE, "过期的抽纸券", 2.0, -1);
        // The permission is granted before any test taps scan, which opens the scanner screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        cards = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        root = cards.getWindow().getDecorView();
        // Setup waits until clCard is GONE. The bind test later checks it VISIBLE on a new screen
        // once a card is bound.
        until("card info", () -> root.findViewById(R.id.clCard).getVisibility() == View.GONE);
    }

    /** Taps scan, types the account into the scanner's input dialog; answers the scanner. */
    private ScanQRCodeActivity typeCard(String account) {
        root.findViewById(R.id.tvScan).performClick();
        // getNextStartedActivity consumes the intent, so later checks on this activity see only
        // what starts after it.
        Intent scan = shadowOf(cards).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scan.getComponent().getClassName());
        ScanQRCodeActivity activity = Robolectric.buildActivity(ScanQRCodeActivity.class, scan).setup().get();
        activity.findViewById(R.id.packageImg).performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(input.getWindow().getDecorView()).setText(account);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs what the positive button posted, which sends the account to the backend.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Depth-first; returns the first EditText found, or null if the tree has none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void vouchersAreListed() {
        // The list sits inside the couponList include, so it is looked up under that view.
        RecyclerView list = root.findViewById(R.id.couponList).findViewById(R.id.recyclerview);
        // One item: the coupon kept for history does not appear here.
        until("vouchers", () -> list.getAdapter().getItemCount() == 1);
        // RecyclerView builds its rows only during layout, so without measure and layout
        // getChildAt(0) would be null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals("洗衣液兑换券", text(list.getChildAt(0), R.id.tv_coupon_name));
    }

    @Test
    public void usedAndExpiredVouchersAreInTheHistory() {
        // textView5 opens the history on the same activity.
        root.findViewById(R.id.textView5).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        until("history", () -> {
            RecyclerView history = cards.findViewById(R.id.recyclerview);
            // Once tvScan is gone, the card page has been replaced, so the recyclerview found is
            // the history list and not the coupon list.
            return cards.findViewById(R.id.tvScan) == null && history != null && history.getAdapter().getItemCount() == 1;
        });
        View page = cards.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        RecyclerView history = page.findViewById(R.id.recyclerview);
        assertEquals("过期的抽纸券", text(history.getChildAt(0), R.id.tv_coupon_name));
    }

    @Test
    public void aTypedCardIsBoundWithTheSmsCode() {
        String account = State.issueCard(PHONE);
        ScanQRCodeActivity scan = typeCard(account);
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        until("bind screen", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), next.getComponent().getClassName());

        BindCardActivity bind = Robolectric.buildActivity(BindCardActivity.class, next).setup().get();
        // The bind screen gets the typed account prefilled from the intent.
        assertEquals(account, ((EditText) bind.findViewById(R.id.etCardCode)).getText().toString());
        // the card's phone, as the app stores the user's: no mismatch tip, and the code can be asked for at once
        assertEquals(PHONE, ((EditText) bind.findViewById(R.id.etPhone)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.errorTips).getVisibility());
        bind.findViewById(R.id.sendCode).performClick();
        // The code exists only after the backend has sent one for this phone; the test types back
        // exactly that code.
        until("sms code", () -> BackendServer.lastSmsCode(PHONE) != null);
        ((EditText) bind.findViewById(R.id.etCode)).setText(BackendServer.lastSmsCode(PHONE));
        bind.findViewById(R.id.tvConfirm).performClick();
        until("bound", () -> toasted("绑定成功"));
        assertTrue(bind.isFinishing());

        // A new screen reads the card again from the backend, which shows that the binding was
        // stored and not just shown on the old screen.
        CardPackageActivity again = Robolectric.buildActivity(CardPackageActivity.class).setup().get();
        until("card shown", () -> "G330106000003".equals(((TextView) again.findViewById(R.id.tvCardNum)).getText().toString()));
        assertEquals(View.VISIBLE, again.findViewById(R.id.clCard).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.llCardEmty).getVisibility());
    }

    @Test
    public void anUnknownCardIsRefused() {
        // An account the backend never issued.
        ScanQRCodeActivity scan = typeCard("889999999");
        until("tip", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "绿卡不存在"));
        // null: the lookup failed, so nothing was started after the error tip.
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    /**
     * Exact match on the full text, searched depth-first through every descendant.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
