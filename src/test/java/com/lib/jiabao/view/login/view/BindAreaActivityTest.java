package com.lib.jiabao.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BindAreaActivityTest {

    @Before
    public void setUp() {
        LoginScreens.start();
        TestBackend.login("13800138000");
        LoginScreens.simNumber(null);
        // the carrier SDK's context, as at every app start through one-tap login
        com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.getInstance(RuntimeEnvironment.getApplication(), null);
    }

    private static BindAreaActivity open(Intent intent) {
        BindAreaActivity a = Robolectric.buildActivity(BindAreaActivity.class, intent).setup().get();
        // the bound community (if any) has been asked for: the button reads 绑定 or 确定
        LoginScreens.waitFor(() -> !"提交".equals(((TextView) a.findViewById(R.id.tv_submit)).getText().toString()));
        return a;
    }

    /** Picks the district in the bottom picker, searches the block and taps it in the list. */
    private static void choose(BindAreaActivity a, String district, String search, String block) {
        a.findViewById(R.id.ll_area).performClick();
        LoginScreens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(district));
        picker.findViewById(R.id.tv_confirm).performClick();

        ((EditText) a.findViewById(R.id.edit_block)).setText(search);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        LoginScreens.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (block.equals(((TextView) row.findViewById(R.id.tv_area)).getText().toString())) {
                row.performClick();
            }
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void firstLoginBindsCommunityThenMain() {
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), BindAreaActivity.class).putExtra("origin", 1);
        BindAreaActivity a = open(fromLogin);
        assertEquals("绑定", ((TextView) a.findViewById(R.id.tv_submit)).getText().toString());
        assertFalse(a.findViewById(R.id.tv_submit).isEnabled());

        choose(a, "西湖区", "金都", "金都花园");
        assertEquals("浙江省杭州市西湖区", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());
        assertTrue(a.findViewById(R.id.tv_submit).isEnabled());
        a.findViewById(R.id.tv_submit).performClick();
        LoginScreens.waitFor(a::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), LoginScreens.next(a).getComponent().getClassName());
    }

    @Test
    public void minePageShowsTheBoundCommunityAndRebinds() {
        Intent fromLogin = new Intent(RuntimeEnvironment.getApplication(), BindAreaActivity.class).putExtra("origin", 1);
        BindAreaActivity first = open(fromLogin);
        choose(first, "西湖区", "金都", "金都花园");
        first.findViewById(R.id.tv_submit).performClick();
        LoginScreens.waitFor(first::isFinishing);
        LoginScreens.next(first);

        // the mine page puts its origin as the text "2"
        Intent fromMine = new Intent(RuntimeEnvironment.getApplication(), BindAreaActivity.class).putExtra("origin", "2");
        BindAreaActivity a = open(fromMine);
        assertEquals(2, a.getOrigin());
        assertEquals("确定", ((TextView) a.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("浙江省杭州市西湖区", ((TextView) a.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("金都花园", ((EditText) a.findViewById(R.id.edit_block)).getText().toString());

        choose(a, "拱墅区", "左家", "左家新村");
        a.findViewById(R.id.tv_submit).performClick();
        LoginScreens.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // back to the mine page after the toast, not to a new main screen
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
        assertNull(LoginScreens.next(a));
    }
}
