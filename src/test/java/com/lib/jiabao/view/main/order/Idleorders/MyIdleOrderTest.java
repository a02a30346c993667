/*
 * Tests the signed-in user's lists of their own idle goods and orders, opened with a state extra
 * that selects the list. Each test signs in, starts the list screen and uses list() to wait until
 * the tab on screen has loaded and laid out the expected rows before it reads a row's views. Shelf
 * actions pass through a confirm dialog answered by confirm(), and their effect is checked both in
 * the good's status from State and in the toast and tab the screen moves to. Opening an order from
 * a row is checked only through the intent it starts.
 */
package com.lib.jiabao.view.main.order.Idleorders;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.toast;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mall.IdleTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

/** My idle goods and orders (from the mine page): published goods off and on the shelf and deleted; sold and bought orders. */
@RunWith(RobolectricTestRunner.class)
public class MyIdleOrderTest {

    /**
     * Seeded afresh for each test, so every list starts with this one good on sale.
     */
    private String goodsId;

    @Before
    public void setUp() {
        IdleTests.begin();
        goodsId = State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    private MyIdleOrderActivity open(String phone, String state) {
        TestBackend.login(phone);
        return IdleTests.start(MyIdleOrderActivity.class, new Intent().putExtra("state", state));
    }

    /** The list of the tab on screen, once it shows {@code rows} rows. */
    private RecyclerView list(MyIdleOrderActivity a, int rows) {
        // A one-element array lets the lambda hand back the list it found.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(rows + " rows", () -> {
            int tab = ((ViewPager2) a.findViewById(R.id.viewPager)).getCurrentItem();
            // ViewPager2 tags the fragments it adds as "f" plus the item id, which with default
            // ids is the position; a page not yet created gives null and the wait goes on.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("f" + tab);
            if (f == null || f.getView() == null) {
                return false;
            }
            rv[0] = f.getView().findViewById(R.id.recyclerView);
            // The adapter count includes footer views, so they are taken off before comparing with
            // rows; the child count check also waits for layout, since callers read getChildAt(0)
            // right after.
            return rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() - footers(rv[0]) == rows
                    && rv[0].getChildCount() >= rows;
        });
        return rv[0];
    }

    private static int footers(RecyclerView rv) {
        // Holds only for lists whose adapter is a BaseQuickAdapter; any other adapter throws
        // ClassCastException.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getFooterLayoutCount();
    }

    private static void confirm(String question) {
        // This dialog carries its question in tv_title and confirms with tvConfirm, unlike the
        // detail screen's dialog.
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
    }

    @Test
    public void publishedGoodsGoOffAndOnTheShelfAndAreDeleted() {
        MyIdleOrderActivity mine = open(SELLER, "publish");
        assertEquals("我发布的", text(mine, R.id.tvTitleName));
        View row = list(mine, 1).getChildAt(0);
        assertEquals("儿童自行车", text(row, R.id.tvName));
        assertEquals("下架", text(row, R.id.tvBtn));

        row.findViewById(R.id.tvBtn).performClick();
        confirm("确定要下架这个宝贝吗？");
        // Both conditions are tested in the same poll: status "2" and the success toast.
        waitFor("off the shelf", () -> "2".equals(State.idleGoodStatus(goodsId)) && "下架成功".equals(toast()));

        // the off-shelf tab (shown by the app after taking it down) offers it again, or deletes it
        ViewPager2 pager = mine.findViewById(R.id.viewPager);
        waitFor("off-shelf tab", () -> pager.getCurrentItem() == 1);
        // The same list() helper now reads the off-shelf tab, because it follows the pager's
        // current item.
        View off = list(mine, 1).getChildAt(0);
        assertEquals("删除", text(off, R.id.tvBtn));
        // On an off-shelf row tvBtn deletes, so putting the good back on sale goes through
        // tvAgain.
        off.findViewById(R.id.tvAgain).performClick();
        confirm("确定要上架这个宝贝吗？");
        waitFor("on sale again", () -> "1".equals(State.idleGoodStatus(goodsId)) && "上架成功".equals(toast()));

        // Switches without animation so the next list() reads page 0 at once.
        pager.setCurrentItem(0, false);
        list(mine, 1).getChildAt(0).findViewById(R.id.tvBtn).performClick();
        confirm("确定要下架这个宝贝吗？");
        // The screen moves to the off-shelf tab by itself again, and the wait checks that before
        // the row is used.
        waitFor("off again", () -> "2".equals(State.idleGoodStatus(goodsId)) && pager.getCurrentItem() == 1);
        list(mine, 1).getChildAt(0).findViewById(R.id.tvBtn).performClick();
        confirm("确定要删除这个宝贝吗？");
        // A deleted good reads as "deleted" from State instead of a status number.
        waitFor("deleted", () -> "deleted".equals(State.idleGoodStatus(goodsId)) && "删除成功".equals(toast()));
    }

    @Test
    public void boughtAndSoldListsOpenTheOrderForEachSide() {
        // One order on the seeded good, so the bought list and the sold list each hold exactly one
        // row.
        String orderId = State.idleBought(BUYER, goodsId);

        MyIdleOrderActivity bought = open(BUYER, "buy");
        assertEquals("我买到的", text(bought, R.id.tvTitleName));
        View row = list(bought, 1).getChildAt(0);
        assertEquals("待取件", text(row, R.id.state));
        assertEquals("实付", text(row, R.id.payType));
        row.performClick();
        Intent next = shadowOf(bought).getNextStartedActivity();
        assertEquals(MyIdleOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        // The buyer's list opens the detail with type "2" and the seller's with "1", the values
        // the detail tests pass.
        assertEquals("2", next.getStringExtra("type"));

        // A second list screen, started after signing in as the seller, so its row comes from the
        // seller's side.
        MyIdleOrderActivity sold = open(SELLER, "sell");
        assertEquals("我卖出的", text(sold, R.id.tvTitleName));
        View soldRow = list(sold, 1).getChildAt(0);
        assertEquals("实收", text(soldRow, R.id.payType));
        soldRow.performClick();
        next = shadowOf(sold).getNextStartedActivity();
        assertEquals(orderId, next.getStringExtra("orderId"));
        assertEquals("1", next.getStringExtra("type"));
    }
}
