/*
 * Checks the exchange point screen and both exchange record screens against data seeded through
 * State. The first test credits 12000 and spends 3000 offline and 1500 online, so the balance is
 * 12000 − 3000 − 1500 = 7500, shown as "7500.0". It then follows the record button into
 * V2ExchangeRecordActivity, whose ViewPager2 holds one ExchangeFragment per kind. store() digs the
 * first store name out of a tab's nested month and row lists, returning null until they are built.
 * The second test opens the older record screen, which lists one month and can step back a month.
 */
package com.lib.jiabao.modules.exchangepoint;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.PHONE;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.text;
import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.view.main.mine.ExchangeFragment;
import com.lib.jiabao.view.main.mine.V2ExchangeRecordActivity;
import com.lib.jiabao.view.personal.money.WalletTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** 兑换点：附近的兑换点与绿叶币余额；兑换记录分线下兑换点和线上商城。 */
@RunWith(RobolectricTestRunner.class)
public class ExchangePointTest {

    /**
     * Exact 1080×1920 so that RecyclerViews create their rows; the idle afterwards runs anything
     * the layout posted.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pointsThenRecordsOfBothKinds() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        // The flag picks the tab: false shows up under tab 0 and true under tab 1 below.
        State.exchange(PHONE, "洗衣液", 3000, false);
        State.exchange(PHONE, "抽纸", 1500, true);

        ExchangePointActivity points = Robolectric.buildActivity(ExchangePointActivity.class).setup().get();
        RecyclerView list = points.findViewById(R.id.recyclerView);
        until("points", () -> list.getAdapter().getItemCount() == 2);
        until("balance", () -> text(points.getWindow().getDecorView(), R.id.greenMoney).equals("7500.0"));
        layout(points.getWindow().getDecorView());
        assertEquals("文新花园", text(list.getChildAt(0), R.id.tv_block)); // the block the point serves

        points.findViewById(R.id.record).performClick();
        Intent intent = shadowOf(points).getNextStartedActivity();
        V2ExchangeRecordActivity records = Robolectric.buildActivity(V2ExchangeRecordActivity.class, intent).setup().get();
        layout(records.getWindow().getDecorView());
        until("offline records", () -> store(records, 0) != null);
        assertEquals("洗衣液", store(records, 0));
        // false skips the scroll animation, so tab 1's fragment is attached before the next
        // layout.
        records.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.viewPager).setCurrentItem(1, false);
        layout(records.getWindow().getDecorView());
        until("online records", () -> store(records, 1) != null);
        assertEquals("抽纸", store(records, 1));
    }

    @Test
    public void theOldRecordScreenListsTheMonthsExchanges() {
        WalletTestSupport.signIn(true);
        State.credit(PHONE, "回收纸板", 12000);
        State.exchange(PHONE, "洗衣液", 3000, false);
        com.lib.jiabao.view.main.home.ExchangeRecordActivity old =
                Robolectric.buildActivity(com.lib.jiabao.view.main.home.ExchangeRecordActivity.class).setup().get();
        RecyclerView list = old.findViewById(R.id.recyclerView);
        until("records", () -> list.getAdapter().getItemCount() == 1);
        layout(old.getWindow().getDecorView());
        assertEquals("洗衣液", text(list.getChildAt(0), R.id.tv_title));
        // The row text carries the amount spent, 3000 here.
        assertEquals("兑换消耗3000绿叶币", text(list.getChildAt(0), R.id.tv_content));
        old.findViewById(R.id.tv_prev_month).performClick();
        // The exchange was made during this month, so the month before has none and the empty view
        // appears.
        until("last month", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, old.findViewById(R.id.ll_empty_view).getVisibility());
    }

    /** The first store name the tab's record list shows, once it shows one. */
    private static String store(V2ExchangeRecordActivity activity, int tab) {
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which is the
        // position here, so "f1" is the second tab.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("f" + tab);
        // null while the page has not been created or its view is not inflated yet; until() then
        // tries again.
        if (!(page instanceof ExchangeFragment) || page.getView() == null) {
            return null;
        }
        // The page may have attached after the last layout, so lay out again before reading its
        // lists.
        layout(activity.getWindow().getDecorView());
        RecyclerView months = page.getView().findViewById(R.id.recyclerView);
        if (months.getChildCount() == 0) {
            return null;
        }
        // Each month row holds its own child list; the first row of the first month is read.
        RecyclerView rows = months.getChildAt(0).findViewById(R.id.child_recycleView);
        return rows.getChildCount() == 0 ? null : text(rows.getChildAt(0), R.id.tv_store);
    }
}
