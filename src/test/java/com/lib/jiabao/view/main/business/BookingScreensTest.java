package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.infrastructure.utils.SystemUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 预约大件（按重量）与大件代扔的页面，按 Intent 打开：地址、品类、时间选好后提交，到预约成功页。 */
@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest {

    private static final String ME = "13800138000";
    private String token;

    @Before
    public void setUp() {
        OrdersTesting.keepThreadsAlive();
        OrdersTesting.forgetLastTap();
        TestBackend.start();
        token = TestBackend.login(ME);
        OrdersTesting.addAddress(token, "周九", ME);
    }

    @Test
    public void bulkPickupByWeight() {
        BigShopActivity shop = Robolectric.buildActivity(BigShopActivity.class).setup().get();
        chooseAddress(shop);

        shop.findViewById(R.id.ll_choice_type).performClick();
        Intent toItems = shadowOf(shop).getNextStartedActivityForResult().intent;
        AddBigShopActivity items = Robolectric.buildActivity(AddBigShopActivity.class, toItems).setup().get();
        RecyclerView right = items.findViewById(R.id.add_big_recy_right);
        waitFor("items", () -> right.getAdapter().getItemCount() > 0);
        row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        shadowOf(shop).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());

        // 时间：第一天的第一个时段（时段列表前后各有两行空白）
        RecyclerView days = shop.findViewById(R.id.time_one);
        waitFor("days", () -> days.getAdapter().getItemCount() > 0);
        shop.findViewById(R.id.ll_choice_time).performClick();
        row(shop.findViewById(R.id.time_two), 2).performClick();
        assertTrue(((TextView) shop.findViewById(R.id.tv_time)).getText().length() > 0);

        shop.findViewById(R.id.tv_submit).performClick();
        waitFor("booked", shop::isFinishing);
        assertTrue(post(token, "/customer/appointment-order/list").contains(successSerial()));
    }

    @Test
    public void largeItemRemoval() {
        SubstituteActivity substitute = Robolectric.buildActivity(SubstituteActivity.class).setup().get();
        chooseAddress(substitute);

        substitute.findViewById(R.id.ll_choice_type).performClick();
        Intent toItems = shadowOf(substitute).getNextStartedActivityForResult().intent;
        AddSubstituteActivity items = Robolectric.buildActivity(AddSubstituteActivity.class, toItems).setup().get();
        RecyclerView list = items.findViewById(R.id.recycle_data);
        waitFor("large items", () -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        shadowOf(substitute).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());

        waitFor("time picker", () -> {
            substitute.findViewById(R.id.ll_choice_time).performClick();
            return SystemUtils.parentpopupWindow != null && SystemUtils.parentpopupWindow.isShowing()
                    && SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.pickerDay) != null;
        });
        SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.txtConfirm).performClick();

        substitute.findViewById(R.id.tv_submit).performClick();
        waitFor("booked", substitute::isFinishing);
        assertTrue(post(token, "/customer/big-order/list", "status", "4").contains(successSerial()));
    }

    /** Picks the user's address in the address manager, which hands it back. */
    private static void chooseAddress(Activity booking) {
        booking.findViewById(R.id.ll_choice_address).performClick();
        Intent toAddresses = shadowOf(booking).getNextStartedActivityForResult().intent;
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, toAddresses).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor("addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.cl_main_body).performClick();
        shadowOf(booking).receiveResult(toAddresses, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The success page the booking opened (by route), and the serial it shows. */
    private static String successSerial() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(BigShopSucceedActivity.class.getName())) {
                return next.getBundleExtra("bundle").getString("serial");
            }
        }
        throw new AssertionError("no success page");
    }
}
