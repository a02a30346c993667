/*
 * Tests the custom widgets on a bare FragmentActivity. The countdown button runs on Robolectric's
 * paused main looper, whose idle calls also advance the clock. SelectTime and CustomDialog are
 * shown and clicked, with results caught in local arrays. LoadingViewDialog is checked through the
 * activity's fragment manager. ShowButtonLayout is measured and laid out at fixed sizes to check
 * its wrapping, and TypefaceTextView must carry a non-default typeface.
 */
package com.lib.jiabao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lib.jiabao.R;
import com.lib.jiabao.view.personal.money.SelectTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** 倒计时按钮、时间选择、对话框与标签布局。 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void countDownCountsDownAndReEnables() {
        CountDownTextView view = new CountDownTextView(activity);
        // The frame state is set to false before the first checks, which then expect an enabled
        // view that is not counting.
        view.setFrameState(false);
        assertTrue(view.isEnabled());
        assertFalse(view.isCountDown());

        // The deadline is an absolute time 30 seconds ahead, so the label starts at 30s.
        view.startCountDown(System.currentTimeMillis() + 30 * 1000);
        assertTrue(view.isCountDown());
        assertFalse("no second request while counting", view.isEnabled());
        assertEquals("30s后重新获取", view.getText().toString());

        // Idling the main looper for ten simulated seconds runs the ticks due in that span, taking
        // the label from 30s to 20s.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("20s后重新获取", view.getText().toString());
        assertTrue(view.isCountDown());

        // The remaining twenty seconds reach the deadline, after which the view enables itself
        // again and shows the plain retry text.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(view.isCountDown());
        assertTrue(view.isEnabled());
        assertEquals("重新获取", view.getText().toString());
    }

    @Test
    public void selectTimeReturnsChosenMonthOrYear() {
        List<int[]> results = new ArrayList<>();
        int[] dismissed = {0};
        SelectTime selectTime = new SelectTime(activity);
        // Show type 1 with the default tab reports year and month; the second round switches to
        // the year tab, where month comes back as 0.
        selectTime.setShowType(1);
        selectTime.setOnFinishListener(new SelectTime.OnFinishListener() {
            @Override
            public void onComplete(int year, int month) {
                results.add(new int[]{year, month});
            }

            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;

        selectTime.show();
        NumberPicker year = selectTime.findViewById(R.id.select_time_year);
        NumberPicker month = selectTime.findViewById(R.id.select_time_month);
        year.setValue(lastYear);
        month.setValue(1);
        selectTime.findViewById(R.id.select_time_confirm).performClick();
        assertEquals(1, results.size());
        assertEquals(lastYear, results.get(0)[0]);
        assertEquals(1, results.get(0)[1]);
        // The dismissal runs through the looper, so it is idled before checking that the dialog
        // closed and onDismiss fired once.
        ShadowLooper.idleMainLooper();
        assertFalse(selectTime.isShowing());
        assertEquals(1, dismissed[0]);

        // The same SelectTime is shown again, so its answer is the second entry in results.
        selectTime.show();
        selectTime.findViewById(R.id.select_time_tab_year).performClick();
        ((NumberPicker) selectTime.findViewById(R.id.select_time_year)).setValue(lastYear);
        selectTime.findViewById(R.id.select_time_confirm).performClick();
        assertEquals("by year: month 0", 0, results.get(1)[1]);
        assertEquals(lastYear, results.get(1)[0]);
    }

    @Test
    public void customDialogViewsAreReachableBeforeShowAndClicksArrive() {
        int[] clicks = {0};
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .view(R.layout.widget_timeout_dialog)
                .widthdp(320)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.timeout_dialog_return, "取消订单")
                .addViewOnclick(R.id.timeout_dialog_recollect, v -> clicks[0]++)
                .build();
        // build() has already inflated the layout, so the view and the text set on it are
        // reachable before show().
        TextView cancel = dialog.findViewById(R.id.timeout_dialog_return);
        assertNotNull("looked up before show()", cancel);
        assertEquals("取消订单", cancel.getText().toString());
        dialog.show();
        dialog.findViewById(R.id.timeout_dialog_recollect).performClick();
        assertEquals(1, clicks[0]);
        dialog.dismiss();
    }

    @Test
    public void loadingDialogShowsOnceAndCloses() {
        // Calling beginLoading twice must still add only one fragment, which the count of one
        // below checks.
        LoadingViewDialog loading = new LoadingViewDialog();
        loading.beginLoading(activity);
        loading.beginLoading(activity);
        // Fragment transactions commit through the looper, so it is idled before each check.
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isShowing());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        loading.dismissLoading();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void showButtonLayoutWrapsChipsIntoRows() {
        ShowButtonLayout layout = new ShowButtonLayout(activity);
        for (int i = 0; i < 5; i++) {
            // 与热门搜索一样：带父布局参数地加载
            TextView chip = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, layout, false);
            chip.setText("标签" + i);
            layout.addView(chip);
            // The params are replaced after addView with fixed 300 by 100 margin params, which
            // makes the row arithmetic exact.
            chip.setLayoutParams(new ViewGroup.MarginLayoutParams(300, 100));
        }
        // Width is exactly 1000 and height unconstrained: three 300-wide chips fit in a row (900)
        // and the fourth wraps, so five chips give two rows of 100.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 1000, layout.getMeasuredHeight());
        assertEquals("three in a row, two rows", 200, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(2).getTop());
        assertEquals(100, layout.getChildAt(3).getTop());
        assertEquals(0, layout.getChildAt(3).getLeft());
    }

    @Test
    public void numbersFontComesFromAssets() {
        TypefaceTextView view = new TypefaceTextView(activity);
        assertNotNull(view.getTypeface());
        assertNotEquals(Typeface.DEFAULT, view.getTypeface());
    }
}
