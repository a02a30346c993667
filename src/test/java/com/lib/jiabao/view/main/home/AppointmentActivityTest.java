/*
 * Books through the two pages of AppointmentActivity, BigShopFragment and SubstituteFragment, for
 * a logged-in user who has one address. Each test fakes the address screen's result with the
 * user's first address, then builds the item picker from the Intent the page started and feeds its
 * result back. It then confirms the first time in the popup and submits. Finally it reads the new
 * order's serial from the success page's Intent and looks for it in the backend's order list.
 */
package com.lib.jiabao.view.main.home;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.data;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.infrastructure.utils.SystemUtils;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.business.AddBigShopActivity;
import com.lib.jiabao.view.main.business.AddSubstituteActivity;
import com.lib.jiabao.view.main.business.BigShopSucceedActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 旧的预约页（两个页签）：按重量预约上门回收，预约大件代扔；地址、品类、时间选好后提交，到预约成功页。 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentActivityTest {

    /**
     * One phone number is used both to log in and on the address, so the address belongs to the
     * logged-in user.
     */
    private static final String ME = "13800138000";

    private String token;
    private AppointmentActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        // Login comes first because adding the address needs its token; chooseAddress later reads
        // this address back from the list.
        token = TestBackend.login(ME);
        OrdersTesting.addAddress(token, "孙八", ME);
        activity = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
    }

    @Test
    public void bulkPickupByWeight() {
        View page = page(BigShopFragment.class);
        chooseAddress(page);

        tap(page.findViewById(R.id.ll_choice_type));
        // Robolectric does not launch started activities, so the picker is built from the started
        // Intent, and its result is later handed back with receiveResult.
        Intent toItems = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddBigShopActivity items = Robolectric.buildActivity(AddBigShopActivity.class, toItems).setup().get();
        RecyclerView right = items.findViewById(R.id.add_big_recy_right);
        waitFor("items", () -> right.getAdapter().getItemCount() > 0);
        // Adds the first item; tv_submit then sets the result Intent that is read back from the
        // picker's shadow.
        row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        shadowOf(activity).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());

        chooseFirstTime(page);
        // With address, items and time all chosen, the submit button is expected to be enabled.
        assertTrue(page.findViewById(R.id.tv_submit).isEnabled());
        tap(page.findViewById(R.id.tv_submit));
        String serial = succeeded();
        // The serial shown on the success page must appear in the user's appointment-order list,
        // so the booking reached the backend.
        assertTrue(post(token, "/customer/appointment-order/list").contains(serial));
    }

    @Test
    public void largeItemRemoval() {
        View page = page(SubstituteFragment.class);
        chooseAddress(page);

        tap(page.findViewById(R.id.ll_choice_type));
        Intent toItems = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddSubstituteActivity items = Robolectric.buildActivity(AddSubstituteActivity.class, toItems).setup().get();
        RecyclerView list = items.findViewById(R.id.recycle_data);
        waitFor("large items", () -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        shadowOf(activity).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());

        chooseFirstTime(page);
        tap(page.findViewById(R.id.tv_submit));
        String serial = succeeded();
        // Completing a large-item booking also finishes AppointmentActivity.
        assertTrue(activity.isFinishing());
        // The big-order list is filtered with status "4", and the new order must already be in it.
        assertTrue("to pay: " + serial, post(token, "/customer/big-order/list", "status", "4").contains(serial));
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void tap(View view) {
        // Idling first runs whatever the previous tap posted, and idling after runs what this
        // click posted, so each tap's effects are done when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View page(Class<? extends Fragment> type) {
        // The pages are fragments in the activity's manager; the wait lasts until the requested
        // type has a view, and that view is returned so callers can call findViewById on it.
        waitFor("pages", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst()
                .get().getView();
    }

    /** The address manager hands back the chosen address (the user's default one). */
    private void chooseAddress(View page) {
        tap(page.findViewById(R.id.ll_choice_address));
        Intent toAddresses = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first entry of the backend's address list is the one added in setUp. Its fields are
        // copied into the bean the address screen would return, with zone_name and floor joined
        // into one address string.
        JsonObject a = data(post(token, "/customer/order/address-list")).getAsJsonObject().getAsJsonArray("list").get(0)
                .getAsJsonObject();
        MyRecyleAddressBean.DataBean.ListBean address = new MyRecyleAddressBean.DataBean.ListBean();
        address.setId(a.get("id").getAsString());
        address.setBlock_id(a.get("block_id").getAsString());
        address.setName(a.get("name").getAsString());
        address.setGender(a.get("gender").getAsString());
        address.setPhone(a.get("phone").getAsString());
        address.setAddress(a.get("zone_name").getAsString() + a.get("floor").getAsString());
        // The page reads the chosen address from the "address_data" extra of the result.
        shadowOf(activity).receiveResult(toAddresses, Activity.RESULT_OK, new Intent().putExtra("address_data", address));
    }

    /** Opens the time picker (once its days are in) and takes the first day and period. */
    private static void chooseFirstTime(View page) {
        // The tap sits inside the poll so it is repeated until a showing popup with pickerDay
        // exists; an early tap may open nothing.
        waitFor("time picker", () -> {
            tap(page.findViewById(R.id.ll_choice_time));
            return SystemUtils.parentpopupWindow != null && SystemUtils.parentpopupWindow.isShowing()
                    && SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.pickerDay) != null;
        });
        SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.txtConfirm).performClick();
    }

    /** The booking opens the success page (by route) with the new order's serial. */
    private static String succeeded() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the found Intent, because locals captured by a
        // lambda must be effectively final.
        Intent[] done = new Intent[1];
        waitFor("success page", () -> {
            // Every poll drains all Intents started so far and keeps the success page's. Any other
            // Intents queued ahead of it are consumed and ignored.
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(BigShopSucceedActivity.class.getName())) {
                    done[0] = next;
                }
            }
            return done[0] != null;
        });
        // The serial sits inside a Bundle under the extra "bundle", not as a direct extra.
        return done[0].getBundleExtra("bundle").getString("serial");
    }
}
