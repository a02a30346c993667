/*
 * Drives the door-to-door booking screen, AppointRecyclingActivity opened with origin 0, whose
 * first fragment holds the form the tests read through getters. setUp logs in, adds an address and
 * builds the activity through a controller kept in a field, so the screen can be recreated. After
 * a recreate, showPage must run again to pick up the new activity and fragment. pickFirstCategory
 * and pickTomorrowMorning work the category and time popups. A submit with a field missing is
 * refused with a toast, and a complete one ends on the result page, with the order listed in My
 * Orders.
 */
package com.lib.jiabao.view.main.home.appointrecycling;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.clickItem;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.popup;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.home.AppointResultActivity;
import com.lib.jiabao.view.main.order.AppointOrderFragment;
import com.lib.jiabao.view.main.order.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** 上门预约：品类、重量、时间、地址、备注、照片，提交后到结果页；少一项就不提交。 */
@RunWith(RobolectricTestRunner.class)
public class AppointDoorTest {

    /**
     * Kept so the screen can be recreated. The activity and fragment fields must be refreshed from
     * it after a recreate.
     */
    private ActivityController<AppointRecyclingActivity> controller;
    private AppointRecyclingActivity activity;
    private AppointRecyclingFragment fragment;

    @Before
    public void setUp() {
        TestBackend.start();
        String token = TestBackend.login("13800138000");
        OrdersTesting.addAddress(token, "张三", "13800138000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRecyclingActivity.class).putExtra("origin", 0);
        controller = Robolectric.buildActivity(AppointRecyclingActivity.class, intent).setup();
        showPage();
    }

    /** The door-to-door page of the shown screen, once its categories have come. */
    private void showPage() {
        activity = controller.get();
        // The form fragment is the first one in the manager's list.
        fragment = (AppointRecyclingFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView categories = activity.findViewById(R.id.recyclerView);
        // The categories come from the backend, and the adapter stays null until they do.
        waitFor("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
    }

    @Test
    public void bookDoorPickup() {
        // The address added in setUp is filled in already.
        assertEquals("张三 先生  13800138000", ((TextView) activity.findViewById(R.id.tv_user_info)).getText().toString());

        pickFirstCategory();
        // 5-10 kg of 纸箱 at 60-100 green coins a kg
        TextView estimate = activity.findViewById(R.id.tv_money);
        // Worked range: 5 × 60 = 300 and 10 × 100 = 1000.
        waitFor("estimate", () -> estimate.getText().toString().equals("300.0-1000.0"));
        pickTomorrowMorning();

        // 备注
        activity.findViewById(R.id.rv_remark).performClick();
        Intent toRemark = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppointRemarkActivity remark = Robolectric.buildActivity(AppointRemarkActivity.class, toRemark).setup().get();
        ((EditText) remark.findViewById(R.id.edit_remark)).setText("放在门口");
        remark.findViewById(R.id.tv_finish).performClick();
        shadowOf(activity).receiveResult(toRemark, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("放在门口", ((TextView) activity.findViewById(R.id.tv_remark)).getText().toString());

        OrdersTesting.pickPhoto(activity, activity.findViewById(R.id.rv_picture_bg));
        // The picked photo ends up in the fragment's selection.
        assertEquals(1, fragment.getSelectList().size());

        activity.findViewById(R.id.tv_submit).performClick();
        waitFor("result screen", () -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointResultActivity.class.getName(), next.getComponent().getClassName());
        // The result page gets origin "1", even though the screen was opened with origin 0.
        assertEquals("1", next.getStringExtra("origin"));

        // 查看订单：我的订单的预约上门页签里有这一单
        AppointResultActivity result = Robolectric.buildActivity(AppointResultActivity.class, next).setup().get();
        result.findViewById(R.id.lookTv).performClick();
        Intent toOrders = shadowOf(result).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), toOrders.getComponent().getClassName());
        assertEquals(2, toOrders.getIntExtra("type", -1));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, toOrders).setup().get();
        // Passes once an AppointOrderFragment's list shows exactly one order, the one just booked.
        waitFor("my door orders", () -> orders.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof AppointOrderFragment && f.getView() != null
                        && ((RecyclerView) f.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1));
    }

    @Test
    public void missingFieldsAreRefused() {
        activity.findViewById(R.id.tv_submit).performClick();
        // With nothing filled in, the time is the first thing checked.
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
        pickTomorrowMorning();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择回收物品", ShadowToast.getTextOfLatestToast());
        // Items are still missing here, so the address message shows that the address is checked
        // before the items.
        fragment.setAddress_id("");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先选择地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    /** After a recreate (rotation) the screen submits what the restored page holds. */
    @Test
    public void recreatedScreenReadsItsRestoredPage() {
        // The restored page has no items, so the items message shows that submit reads the
        // recreated fragment.
        controller.recreate();
        showPage();
        pickTomorrowMorning();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择回收物品", ShadowToast.getTextOfLatestToast());
    }

    private void pickFirstCategory() {
        clickItem(activity.findViewById(R.id.recyclerView), 0);
        // The popup opens only after the category row is clicked, so the wait covers its load.
        waitFor("category popup", () -> fragment.getCategory_pop() != null && fragment.getCategory_pop().isShowing());
        RecyclerView ranges = (RecyclerView) fragment.getCategory_pop().getItemView(R.id.right_recyler);
        // The first weight range of the chosen category.
        clickItem(ranges, 0);
        fragment.getCategory_pop().getItemView(R.id.tv_sure).performClick();
        // Confirming adds exactly one item to the fragment's list.
        assertEquals(1, fragment.getMList().size());
    }

    private void pickTomorrowMorning() {
        activity.findViewById(R.id.rv_select_time).performClick();
        // Day row 1 and period row 0 are chosen.
        clickItem(popup().findViewById(R.id.time_recyclerView), 1);
        clickItem(popup().findViewById(R.id.period_recyclerView), 0);
        popup().findViewById(R.id.tvSubmit).performClick();
        assertNotNull(fragment.getAppoint_date());
        // Worked value: the first period carries time id "1".
        assertEquals("1", fragment.getTime_id());
    }
}
