/*
 * Binds one community to the logged-in phone in backend State and opens the housing-estate list.
 * It checks that the list shows exactly that community, with its name and address, and that the
 * empty view is hidden.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.MyHousingEstateBean;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.adapter.MyHousingEstateListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MyHousingEstateActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
    }

    @Test
    public void boundCommunityIsListed() {
        State.bindBlock("13800138000", "文新花园");
        MyHousingEstateActivity activity = Robolectric.buildActivity(MyHousingEstateActivity.class).setup().get();
        MyHousingEstateListAdapter adapter = (MyHousingEstateListAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
        // The adapter is filled from an asynchronous reply; the list is read only once it is
        // non-empty.
        Ui.waitUntil(() -> !adapter.getData().isEmpty());
        List<MyHousingEstateBean.DataBean.ListBean> list = adapter.getData();
        assertEquals(1, list.size());
        assertEquals("文新花园", list.get(0).getBlock_name());
        assertEquals("杭州市西湖区西溪街道文新社区", list.get(0).getBlock_address());
        // Once a community is listed, the empty view must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty_view).getVisibility());
    }
}
