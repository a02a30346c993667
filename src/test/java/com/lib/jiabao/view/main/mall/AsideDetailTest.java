/*
 * Robolectric tests drive the detail screen of a good against TestBackend. setUp resets the
 * backend through IdleTests and puts two goods of the same seller on sale, keeping the first one's
 * id. open() launches the detail for that id and waits until its title and view count have loaded.
 * The tests then follow the screen's buttons: to the seller's page, to login and then the order
 * screen for a buyer, and to the edit screen for the seller. tearDown closes every screen
 * IdleTests started, so none of them answers the next test.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.aside.AsideDetailResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** A good's page and its seller's page; buying waits for a login, the seller edits his own good instead. */
@RunWith(RobolectricTestRunner.class)
public class AsideDetailTest {

    /**
     * Id of the first good, set in setUp; every intent below that opens the detail carries it.
     */
    private String goodsId;

    @Before
    public void setUp() {
        IdleTests.begin();
        goodsId = State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        // The second good exists so the seller's page can list at least two items, which the first
        // test waits for.
        State.idleGoodOnSale(SELLER, "旧书桌", 800);
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    private AsideDetailActivity open() {
        AsideDetailActivity a = IdleTests.start(AsideDetailActivity.class, new Intent().putExtra("goods_id", goodsId)
                .putExtra("longitude", 120.1102).putExtra("latitude", 30.2891));
        // The view count must read as digits before tests check it, so waiting on the title alone
        // could return too early.
        waitFor("detail", () -> text(a, R.id.tv_title).equals("儿童自行车") && text(a, R.id.tv_scan_num).matches("\\d+"));
        return a;
    }

    @Test
    public void detailShowsTheGoodAndItsSellerWhosePageListsHisGoods() {
        AsideDetailActivity detail = open();
        assertEquals("儿童自行车，九成新", text(detail, R.id.tv_content));
        // A fresh good opened once shows exactly one view.
        assertEquals("1次浏览", text(detail, R.id.tv_page_view));
        assertEquals("立即购买", text(detail, R.id.tv_go_pay));
        String seller = text(detail, R.id.tv_user_name);
        assertFalse(seller.isEmpty());

        detail.findViewById(R.id.tv_home_page).performClick();
        // Robolectric only records the started intent, and getNextStartedActivity consumes it, so
        // the seller's page is started by hand from it.
        Intent next = shadowOf(detail).getNextStartedActivity();
        AsideUserActivity user = IdleTests.start(AsideUserActivity.class, next);
        RecyclerView goods = user.findViewById(R.id.recyclerView);
        waitFor("seller page", () -> text(user, R.id.tv_user_name).equals(seller)
                && goods.getAdapter().getItemCount() >= 2 && goods.getVisibility() == View.VISIBLE);
        assertEquals("0", text(user, R.id.tv_sell_num));
    }

    @Test
    public void buyingWaitsForALoginThenOpensTheOrder() {
        AsideDetailActivity detail = open();
        detail.findViewById(R.id.tv_go_pay).performClick();
        // No one is logged in yet, so the buy button routes to the login screen instead of an
        // order.
        assertEquals("com.lib.jiabao.view.login.view.OneKeyLoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // After login the same button opens the order screen, carrying the whole detail response
        // as a serializable extra.
        TestBackend.login(BUYER);
        detail.findViewById(R.id.tv_go_pay).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AsideOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(goodsId, ((AsideDetailResponse) next.getSerializableExtra("response")).getGoods_id());
    }

    @Test
    public void theSellerEditsHisOwnGood() {
        // Logging in before opening lets the detail know that the viewer owns the good.
        TestBackend.login(SELLER);
        AsideDetailActivity detail = open();
        // The label turns to "编辑" only once the detail answer arrives, so the test waits for it
        // instead of asserting it at once.
        waitFor("edit button", () -> text(detail, R.id.tv_go_pay).equals("编辑"));
        detail.findViewById(R.id.tv_go_pay).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishAsideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("edit", next.getStringExtra("state"));
        assertEquals(goodsId, next.getStringExtra("goodsId"));
    }
}
