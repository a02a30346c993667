/*
 * Exercises the older booking screens, each opened directly by Intent, against the test backend
 * with a logged-in user who has one address, added in setUp. A booking screen starts helper
 * screens for a result: the address manager and the item pickers. The tests build each helper
 * themselves from the captured intent, act in it, and hand its result intent back with
 * receiveResult. This is needed because Robolectric does not run a started activity by itself.
 * Loads that arrive over the network are waited on with OrdersTesting.waitFor, and server state is
 * checked by posting with the same token. The repeated round trips live in chooseAddress,
 * backFromAddresses and successPage.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.post;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.infrastructure.utils.SystemUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;
import com.lib.jiabao.view.main.order.large.LargeOrderDetailsActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** 旧的预约页面，按 Intent 打开：预约大件（按重量）与大件代扔到预约成功页，选大件品类（楼层费），选小区。 */
@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest {

    private static final String ME = "13800138000";
    /**
     * Login token from setUp. The tests use it to read or change server state directly, apart from
     * the screens.
     */
    private String token;

    @Before
    public void setUp() {
        TestBackend.start();
        token = TestBackend.login(ME);
        // The only address the user has, so every address pick takes row 0.
        OrdersTesting.addAddress(token, "周九", ME);
    }

    @Test
    public void bulkPickupByWeight() {
        BigShopActivity shop = Robolectric.buildActivity(BigShopActivity.class).setup().get();
        chooseAddress(shop);

        shop.findViewById(R.id.ll_choice_type).performClick();
        // Taking the request keeps the exact intent, so the result can be handed back against it
        // and the picker can be built from it.
        Intent toItems = shadowOf(shop).getNextStartedActivityForResult().intent;
        AddBigShopActivity items = Robolectric.buildActivity(AddBigShopActivity.class, toItems).setup().get();
        RecyclerView right = items.findViewById(R.id.add_big_recy_right);
        waitFor("items", () -> right.getAdapter().getItemCount() > 0);
        row(right, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        // Gives the booking the picker's result the way onActivityResult would receive it.
        shadowOf(shop).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).getResultIntent());

        // 时间：第一天的第一个时段（时段列表前后各有两行空白）
        RecyclerView days = shop.findViewById(R.id.time_one);
        waitFor("days", () -> days.getAdapter().getItemCount() > 0);
        shop.findViewById(R.id.ll_choice_time).performClick();
        row(shop.findViewById(R.id.time_two), 2).performClick();
        assertTrue(((TextView) shop.findViewById(R.id.tv_time)).getText().length() > 0);

        shop.findViewById(R.id.tv_submit).performClick();
        // The booking closes itself once the order is placed. After that, successPage finds the
        // success page among the started activities.
        waitFor("booked", shop::isFinishing);
        Intent success = successPage();
        String serial = success.getBundleExtra("bundle").getString("serial");
        // The serial shown on the success page must also be in the server's appointment-order list
        // for this user.
        assertTrue(post(token, "/customer/appointment-order/list").contains(serial));

        // 成功页“查看订单”按路由打开大件订单详情
        BigShopSucceedActivity done = Robolectric.buildActivity(BigShopSucceedActivity.class, success).setup().get();
        assertEquals("订单编号：" + serial, ((TextView) done.findViewById(R.id.tv_serial)).getText().toString());
        done.findViewById(R.id.tv_order_detail).performClick();
        // The detail start is read from the application's queue, not the success activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LargeOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serial, detail.getStringExtra("serial"));
    }

    /** The time panel lists the periods of the day picked, the first day at first, however often the days are drawn. */
    @Test
    public void bulkPickupTimeIsOfTheDayPicked() {
        BigShopActivity shop = Robolectric.buildActivity(BigShopActivity.class).setup().get();
        RecyclerView days = shop.findViewById(R.id.time_one);
        RecyclerView periods = shop.findViewById(R.id.time_two);
        TextView time = shop.findViewById(R.id.tv_time);
        // At least two days are needed, because the second day is picked later.
        waitFor("days", () -> days.getAdapter().getItemCount() > 1);
        shop.findViewById(R.id.ll_choice_time).performClick();
        // Redrawing the day list twice must leave the selection on the first day. HomeUi.layout
        // lays the list out again after each change.
        for (int i = 0; i < 2; i++) {
            days.getAdapter().notifyDataSetChanged();
            HomeUi.layout(days);
        }
        // Worked count: 3 periods, plus 2 blank rows before and 2 after, gives 7 rows.
        assertEquals("3 periods between two blank rows at each end", 7, periods.getAdapter().getItemCount());
        // Row 2 is the first period, just after the two blank rows, and it reads 09:00-11:00.
        row(periods, 2).performClick();
        assertEquals(shop.dataList.get(0).getDay() + " 09:00-11:00", time.getText().toString());

        shop.findViewById(R.id.ll_choice_time).performClick();
        // Picking day 1 and then row 3, which is the second period, gives that day's 13:00-15:00.
        row(days, 1).performClick();
        row(periods, 3).performClick();
        assertEquals(shop.dataList.get(1).getDay() + " 13:00-15:00", time.getText().toString());
    }

    @Test
    public void bulkPickupDropsAnAddressDeletedInTheManager() {
        BigShopActivity shop = Robolectric.buildActivity(BigShopActivity.class).setup().get();
        chooseAddress(shop);
        TextView address = shop.findViewById(R.id.tv_village_address);
        String chosen = address.getText().toString();
        assertFalse(chosen.isEmpty());

        // Going back without choosing anything must keep the address chosen before.
        backFromAddresses(shop);
        assertEquals("looked only", chosen, address.getText().toString());

        // The address id is taken from the pre-appointment reply for type 2, and then that address
        // is deleted on the server.
        String id = OrdersTesting.data(post(token, "/customer/big-order/pre-appointment", "type", "2"))
                .getAsJsonObject().getAsJsonObject("address").get("id").getAsString();
        post(token, "/customer/address/delete", "id", id);
        backFromAddresses(shop);
        // Coming back from the manager after the delete empties the address field.
        assertEquals("deleted", "", address.getText().toString());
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

        // The click is repeated inside the wait until the shared popup holds the day picker, since
        // the times may not have loaded at the first click.
        waitFor("time picker", () -> {
            substitute.findViewById(R.id.ll_choice_time).performClick();
            return SystemUtils.parentpopupWindow != null && SystemUtils.parentpopupWindow.isShowing()
                    && SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.pickerDay) != null;
        });
        // Confirm takes whatever the picker shows by default.
        SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.txtConfirm).performClick();

        substitute.findViewById(R.id.tv_submit).performClick();
        waitFor("booked", substitute::isFinishing);
        String serial = successPage().getBundleExtra("bundle").getString("serial");
        assertTrue(post(token, "/customer/big-order/list", "status", "4").contains(serial));
    }

    @Test
    public void largeItemFloorTypedBeforeItemsIsCharged() {
        SubstituteActivity substitute = Robolectric.buildActivity(SubstituteActivity.class).setup().get();
        // The lift choice and floor 3 are set before any item is chosen. The fee must still count
        // them once items arrive.
        substitute.findViewById(R.id.rb2).performClick();
        ((EditText) substitute.findViewById(R.id.et_floor)).setText("3");

        substitute.findViewById(R.id.ll_choice_type).performClick();
        Intent toItems = shadowOf(substitute).getNextStartedActivityForResult().intent;
        AddSubstituteActivity items = Robolectric.buildActivity(AddSubstituteActivity.class, toItems).setup().get();
        RecyclerView list = items.findViewById(R.id.recycle_data);
        waitFor("large items", () -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.big_right_add_iv).performClick();
        items.findViewById(R.id.tv_submit).performClick();
        Intent chosen = shadowOf(items).getResultIntent();
        shadowOf(substitute).receiveResult(toItems, Activity.RESULT_OK, chosen);

        // 楼层费每层 5 元
        assertEquals(5, chosen.getDoubleExtra("floor_service", 0), 0.001);
        // Worked value: the 3 typed floors times the 5 per floor passed back gives the 15.0 shown.
        assertEquals("¥15.0元", ((TextView) substitute.findViewById(R.id.txt_price)).getText().toString());
    }

    @Test
    public void largeTypePricesItemsAndFloors() {
        LargeTypeActivity type = Robolectric.buildActivity(LargeTypeActivity.class).setup().get();
        RecyclerView items = type.findViewById(R.id.recycle_type);
        waitFor("large items", () -> items.getAdapter().getItemCount() > 0);
        type.findViewById(R.id.big_updata).performClick();
        // Submitting with no item chosen must leave the screen open.
        assertFalse("nothing chosen", type.isFinishing());

        View first = row(items, 0);
        first.findViewById(R.id.imgCategoryAdd).performClick();
        // Two taps bring the first item's count to 2, and the same 2 is checked in category_info
        // below.
        first.findViewById(R.id.imgCategoryAdd).performClick();
        double price = Double.parseDouble(((TextView) first.findViewById(R.id.txtCategoryPrice)).getText().toString());
        type.findViewById(R.id.rb2).performClick();
        ((EditText) type.findViewById(R.id.et_floor)).setText("3");
        // Runs the main-looper work that is pending after the floor text changes, before submit
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        type.findViewById(R.id.big_updata).performClick();
        Intent result = shadowOf(type).getResultIntent();
        // 楼层费每层 5 元
        assertEquals(2 * price + 3 * 5, result.getDoubleExtra("floor_price", 0), 0.001);
        // whether_elevator carries the typed floor count.
        assertEquals("3", result.getStringExtra("whether_elevator"));
        assertTrue(result.getStringExtra("category_info").contains("\"num\":2"));
    }

    @Test
    public void largeTypeHandsBackThePhotosThatUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen is built, so choosing photos does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LargeTypeActivity type = Robolectric.buildActivity(LargeTypeActivity.class).setup().get();
        RecyclerView items = type.findViewById(R.id.recycle_type);
        waitFor("large items", () -> items.getAdapter().getItemCount() > 0);
        row(items, 0).findViewById(R.id.imgCategoryAdd).performClick();

        // two photos, the second one empty: the server refuses it
        File sofa = new File(app.getCacheDir(), "sofa.jpg");
        Files.write(sofa.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        File empty = new File(app.getCacheDir(), "empty.jpg");
        assertTrue(empty.createNewFile());
        // The first thumbnail cell starts the photo picker for a result.
        row(type.findViewById(R.id.rv_images), 0).findViewById(R.id.iv_thum).performClick();
        Intent picker = shadowOf(type).getNextStartedActivityForResult().intent;
        // Both files go in one ClipData, the way a picker that allows several choices returns
        // them.
        ClipData photos = ClipData.newRawUri("", Uri.fromFile(sofa));
        photos.addItem(new ClipData.Item(Uri.fromFile(empty)));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(type).receiveResult(picker, Activity.RESULT_OK, picked);
        // The wait ends when the screen counts 3 after taking in the two picked photos.
        waitFor("photos", () -> type.getmSelectPathSize() == 3);

        type.findViewById(R.id.big_updata).performClick();
        waitFor("handed back", type::isFinishing);
        String images = shadowOf(type).getResultIntent().getStringExtra("image");
        // Only the upload the server accepted is handed back, so the image JSON array holds one
        // entry and the empty file is dropped.
        assertEquals(images, 1, new JSONArray(images).length());
    }

    @Test
    public void housingSearchHandsBackTheBlock() {
        HousingActivity housing = Robolectric.buildActivity(HousingActivity.class).setup().get();
        RecyclerView list = housing.findViewById(R.id.housing_rv);
        // More than one block must load first, so that narrowing to exactly one shows the search
        // filtering.
        waitFor("blocks", () -> list.getAdapter().getItemCount() > 1);
        EditText name = housing.findViewById(R.id.housing_et);
        name.setText("无此小区");
        // A name with no match must show the empty view.
        waitFor("none found", () -> housing.findViewById(R.id.housing_empty).getVisibility() == View.VISIBLE);
        name.setText("金都");
        waitFor("found", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent result = shadowOf(housing).getResultIntent();
        assertEquals("金都花园", result.getStringExtra("name"));
        // -1 is only the default for a missing extra, and a real block id is positive.
        assertTrue(result.getIntExtra("id", -1) > 0);
    }

    /** Picks the user's address in the address manager, which hands it back. */
    private static void chooseAddress(Activity booking) {
        booking.findViewById(R.id.ll_choice_address).performClick();
        Intent toAddresses = shadowOf(booking).getNextStartedActivityForResult().intent;
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, toAddresses).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // The adapter is null until the list first loads, so it is checked before its count.
        waitFor("addresses", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Tapping the row body picks this address and makes the manager set it as its result.
        row(list, 0).findViewById(R.id.cl_main_body).performClick();
        shadowOf(booking).receiveResult(toAddresses, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // Runs the pending work so the booking has applied the result to its address view before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the address manager from the booking, lets its list load, and goes back without choosing. */
    private static void backFromAddresses(Activity booking) {
        booking.findViewById(R.id.ll_choice_address).performClick();
        Intent toAddresses = shadowOf(booking).getNextStartedActivityForResult().intent;
        AddressManageActivity addresses = Robolectric.buildActivity(AddressManageActivity.class, toAddresses).setup().get();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        // Ends either on a loaded list or on a hidden one, so the wait also finishes once the only
        // address has been deleted.
        waitFor("addresses", () -> list.getAdapter().getItemCount() > 0 || list.getVisibility() == View.GONE);
        addresses.onBackPressed();
        // Passes on whatever result code and intent the back press left, which may carry no data.
        shadowOf(booking).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The success page the booking opened (by route). */
    private static Intent successPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Pops the application's started intents one by one, skipping other starts, until the
        // success page. Each intent read is removed from the queue.
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(BigShopSucceedActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("no success page");
    }
}
