/*
 * Opens the growth-detail screen for a freshly logged-in account and checks three things: the
 * shown growth value, the gap to the next level, and the first task row. The task list arrives
 * asynchronously, so every check waits until the adapter has data.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.GrowUpResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mine.adapter.GrowUpItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrowUpDetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
    }

    /** A new member: growth 0, what the next level needs, and the tasks that give growth. */
    @Test
    public void growthAndTasksAreShown() {
        GrowUpDetailActivity activity = Robolectric.buildActivity(GrowUpDetailActivity.class).setup().get();
        TextView value = activity.findViewById(R.id.tv_grow_values);
        GrowUpItemAdapter tasks = (GrowUpItemAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview)).getAdapter();
        // Adapter data is the sign that the backend reply has been applied; the text views are
        // read only after this wait.
        Ui.waitUntil(() -> !tasks.getData().isEmpty());

        assertEquals("0", value.getText().toString());
        assertEquals("还需要100成长值可升级为白银会员", ((TextView) activity.findViewById(R.id.tv_diff_value)).getText().toString());
        // Index 0 relies on the order the backend returns tasks in, with the daily sign-in task
        // first and worth "5".
        GrowUpResponse.TaskListBean signIn = tasks.getData().get(0);
        assertEquals("每日签到", signIn.getTask_name());
        assertEquals("5", signIn.getTask_reward());
    }
}
