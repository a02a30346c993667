/*
 * Checks the green-coin ledger screen: the entries and totals for the month, and the yearly
 * summary chosen from a time picker. The test credits 12000 coins and records a 3000-coin exchange
 * in the backend State, then opens the ledger through the wallet's own link, so the Intent it
 * builds is the one under test. Rows are read only after forcing a layout, because an unattached
 * RecyclerView creates no child views.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** 绿叶币明细：本月的收支条目，按年汇总。 */
@RunWith(RobolectricTestRunner.class)
public class GreenMoneyRecordActivityTest {

    @Test
    public void ledgerOfTheMonthAndTheYear() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        // Recorded after the credit, so the exchange is the newer of the two entries.
        State.exchange(PHONE, "洗衣液", 3000, false);

        GreenMoneyActivity wallet = Robolectric.buildActivity(GreenMoneyActivity.class).setup().get();
        wallet.findViewById(R.id.tv_green_money_record).performClick();
        // The ledger is built from the Intent the wallet started, keeping any extras the wallet
        // adds.
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        GreenMoneyRecordActivity activity = Robolectric.buildActivity(GreenMoneyRecordActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One credit plus one exchange gives exactly two rows.
        until("ledger", () -> list.getAdapter().getItemCount() == 2);
        View root = activity.getWindow().getDecorView();
        // The expected text keeps the screen's own spacing, with no space after "支出".
        assertEquals("收入 12000.0  支出3000.0", text(root, R.id.incomeTv));
        list.measure(0, 0);
        // Without measure and layout the list has no child views; 1080 by 1920 is big enough for
        // both rows.
        list.layout(0, 0, 1080, 1920);
        // The newer exchange is row 0, shown as a negative amount; the older credit follows with a
        // plus sign.
        assertEquals("兑换洗衣液", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("-3000.0", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("+12000.0", text(list.getChildAt(1), R.id.tv_money));

        activity.findViewById(R.id.year_select).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Switching the picker to its year tab and confirming asks for the whole year's totals.
        picker.findViewById(R.id.select_time_tab_year).performClick();
        picker.findViewById(R.id.select_time_confirm).performClick();
        // The year block must be visible and count one income order, the single 12000 credit,
        // before the sums are read.
        until("year totals", () -> activity.findViewById(R.id.year_ll).getVisibility() == View.VISIBLE
                && text(root, R.id.income_order_num).equals("共1笔订单"));
        assertEquals("12000.0", text(root, R.id.income_money));
        assertEquals("3000.0", text(root, R.id.expense_money));
    }
}
