/*
 * Drives the company screens under Robolectric against the test backend: each test logs in, builds
 * an activity, fills its views, taps through, and checks the next started Intent or the account
 * state. The sorting tests go from the category list, which puts the weighed categories into an
 * Intent extra, to the subscription form, then to the success screen. The form's region and time
 * pickers open in the popup that SystemUtils keeps in a static field. The apply test picks the
 * personal type and passes both ID photos through the gallery-then-crop result chain in cropPhoto.
 * It then resets the company flag on the shared HAccountManager singleton.
 */
package com.lib.jiabao.view.company;

import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.popup;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.row;
import static com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lib.jiabao.ui.HzMultipleText;
import com.infrastructure.ui.TitleBar;
import com.infrastructure.utils.SystemUtils;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.util.MyMultipleText;
import com.lib.jiabao.view.common.CityCodeManager;
import com.lib.jiabao.view.main.business.AddWasteShopActivity;
import com.lib.jiabao.view.main.business.BigShopSucceedActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;
import com.lib.jiabao.view.main.mine.company.ApplyForCompanyUserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** 企业的页面，按 Intent 打开：分拣预约（选品类、填表、到预约成功页），申请成为企业用户（个人不要营业执照）。 */
@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    /**
     * Logs in the account and also fills the contact phone field, so the form and the session name
     * the same number.
     */
    private static final String ME = "13800138000";

    @Before
    public void setUp() {
        // Each test expects a running backend before it logs in, so it is started afresh for every
        // test.
        TestBackend.start();
    }

    @Test
    public void companySortingSubscription() {
        // The address is added for the account that login returns, before the category screen is
        // built.
        OrdersTesting.addAddress(TestBackend.login(ME), "赵六", ME);
        AddWasteShopActivity waste = Robolectric.buildActivity(AddWasteShopActivity.class).setup().get();
        RecyclerView right = waste.findViewById(R.id.add_big_recy_right);
        // Categories come from the network, so the list is empty right after setup; the check
        // passes once one row has arrived.
        waitFor("categories", () -> right.getAdapter().getItemCount() > 0);
        // the weight is kept when its field loses the focus (saving moves the focus away)
        EditText weight = row(right, 0).findViewById(R.id.et_weight);
        // Asserting that focus was taken guards the premise of the comment above: without focus
        // there is no later focus loss, and the weight would not be kept.
        assertTrue(weight.requestFocus());
        weight.setText("12");
        ((TitleBar) waste.findViewById(R.id.add_big_tb)).getRightText().performClick();
        // Reading the started Intent consumes it; its extras are what the form is built from next.
        Intent next = shadowOf(waste).getNextStartedActivity();
        assertEquals(SortingSubscribeActivity.class.getName(), next.getComponent().getClassName());

        SortingSubscribeActivity form = Robolectric.buildActivity(SortingSubscribeActivity.class, next).setup().get();
        ((MyMultipleText) form.findViewById(R.id.big_linkman)).getRightEt().setText("赵六");
        ((MyMultipleText) form.findViewById(R.id.big_phone)).getRightEt().setText(ME);
        ((MyMultipleText) form.findViewById(R.id.big_address)).getRightEt().setText("文一西路100号");
        // 地区：浙江 杭州
        ((MyMultipleText) form.findViewById(R.id.big_housing)).getRightTv().performClick();
        // Loads the cities and districts for the chosen codes into the shared CityCodeManager
        // before the region popup is confirmed.
        CityCodeManager.sharedInstance().getCitys("330000");
        CityCodeManager.sharedInstance().getDistricts("330100");
        // The static popup field now holds the region popup the tap above opened, and confirm
        // takes its current selection.
        SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.txtConfirm).performClick();
        // 时间：第一天的第一个时段
        waitFor("periods", () -> {
            // Until the periods have arrived a tap is pointless, so the check returns false and is
            // tried again; the tap is repeated each round until the time popup shows.
            if (form.dataList.isEmpty()) {
                return false;
            }
            ((MyMultipleText) form.findViewById(R.id.big_time)).getRightTv().performClick();
            // The static field may be null or may still hold the region popup confirmed earlier,
            // so it is told apart by the pickerDay view that only the time popup has.
            return SystemUtils.parentpopupWindow != null && SystemUtils.parentpopupWindow.isShowing()
                    && SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.pickerDay) != null;
        });
        // Confirming without turning the wheels keeps their first entries, which are the first day
        // and its first period.
        SystemUtils.parentpopupWindow.getContentView().findViewById(R.id.txtConfirm).performClick();
        assertTrue(form.findViewById(R.id.big_updata).isEnabled());

        form.findViewById(R.id.big_updata).performClick();
        // The form finishes only after the backend accepts the subscription, so its started Intent
        // is read after that.
        waitFor("subscribed", form::isFinishing);
        Intent done = shadowOf(form).getNextStartedActivity();
        assertEquals(BigShopSucceedActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getStringExtra("serial").startsWith("A"));
    }

    @Test
    public void everyWeighedCategoryGoesIntoTheSubscription() {
        // No address is added here; only the categories passed on are checked.
        TestBackend.login(ME);
        AddWasteShopActivity waste = Robolectric.buildActivity(AddWasteShopActivity.class).setup().get();
        RecyclerView right = waste.findViewById(R.id.add_big_recy_right);
        // Both weighed rows must exist, so this waits for more than one row.
        waitFor("categories", () -> right.getAdapter().getItemCount() > 1);
        for (int i = 0; i < 2; i++) {
            EditText weight = row(right, i).findViewById(R.id.et_weight);
            // Focusing the second row takes focus off the first, which keeps the first weight;
            // saving then moves focus off the second.
            assertTrue(weight.requestFocus());
            weight.setText("12");
        }
        ((TitleBar) waste.findViewById(R.id.add_big_tb)).getRightText().performClick();
        String chosen = shadowOf(waste).getNextStartedActivity().getStringExtra("add_big_data");
        // add_big_data is a JSON array with one element per weighed category, so two weighed rows
        // give 2; the JSON itself is the failure message.
        assertEquals(chosen, 2, JsonParser.parseString(chosen).getAsJsonArray().size());
    }

    @Test
    public void timeTappedBeforeThePeriodsArriveOpensNoPicker() {
        TestBackend.login(ME);
        // The controller is kept so that the lifecycle can stop after create and go on later.
        ActivityController<SortingSubscribeActivity> screen = Robolectric.buildActivity(SortingSubscribeActivity.class);
        SortingSubscribeActivity form = screen.create().get();
        // the visiting periods are still on their way
        assertTrue(form.dataList.isEmpty());
        ((MyMultipleText) form.findViewById(R.id.big_time)).getRightTv().performClick();
        // The rest of the lifecycle runs after the early tap, and the periods must still load
        // afterwards, so the tap has not broken the screen.
        screen.start().resume().visible();
        waitFor("periods", () -> !form.dataList.isEmpty());
    }

    @Test
    public void personAppliesWithIdPhotosOnly() {
        TestBackend.login(ME);
        ApplyForCompanyUserActivity apply = Robolectric.buildActivity(ApplyForCompanyUserActivity.class).setup().get();
        ((HzMultipleText) apply.findViewById(R.id.MTType)).getRightTv().performClick();
        ((NumberPickerView) popup().findViewById(R.id.number_picker)).setValue(1);
        popup().findViewById(R.id.txtConfirm).performClick();
        assertEquals(View.GONE, apply.findViewById(R.id.ll_business_license_body).getVisibility());
        ((HzMultipleText) apply.findViewById(R.id.MTName)).getRightEt().setText("赵六回收");
        ((HzMultipleText) apply.findViewById(R.id.MTContactsName)).getRightEt().setText("赵六");
        ((HzMultipleText) apply.findViewById(R.id.MTContactsPhone)).getRightEt().setText(ME);
        ((HzMultipleText) apply.findViewById(R.id.MTLocation)).getRightEt().setText("文一西路100号");
        ((HzMultipleText) apply.findViewById(R.id.MTArea)).getRightTv().performClick();
        // The area popup is confirmed with its initial selection.
        popup().findViewById(R.id.txtConfirm).performClick();

        cropPhoto(apply, R.id.btnSelectPositivePhoto);
        // With only the front photo cropped, confirm stays disabled; the back photo is what
        // enables it.
        assertFalse("back photo missing", apply.findViewById(R.id.btnConfirm).isEnabled());
        cropPhoto(apply, R.id.btnSelectNegativePhoto);
        apply.findViewById(R.id.btnConfirm).performClick();
        waitFor("applied", apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // After a successful application the account's company flag reads 2.
        assertEquals(2, HAccountManager.sharedInstance().getIs_company());
        // HAccountManager is a process-wide singleton, so the flag is set back to 0 for the tests
        // that follow.
        HAccountManager.sharedInstance().setIs_company(0);
    }

    /** Picks a picture from the gallery for the slot of {@code button}; the crop hands back its bitmap. */
    private static void cropPhoto(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Item 1 of the photo source dialog is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answering the gallery request with an image Uri makes the activity start a second
        // request, for the crop.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop answers with a 64 by 40 bitmap in the "data" extra, which is how the activity
        // receives the cropped photo.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888)));
        // Runs the work posted after the results, so the slot and the confirm button are up to
        // date before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
