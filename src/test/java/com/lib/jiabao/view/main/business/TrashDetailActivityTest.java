/*
 * Opens TrashDetailActivity directly with an Intent carrying a type id. Once the backend answers,
 * the test checks the type's name and tip, one pager tab per group, and the items listed on the
 * first group's page.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One sorting type (its Intent: nothing in the app opens it): the type's tip, a tab per group, the group's items. */
@RunWith(RobolectricTestRunner.class)
public class TrashDetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void typeShowsItsGroupsAsTabsAndTheirItems() throws Exception {
        // The extra is an int under "id"; type 2 is the one the test then expects to be named
        // 有害垃圾.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrashDetailActivity.class).putExtra("id", 2);
        TrashDetailActivity detail = Robolectric.buildActivity(TrashDetailActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        TextView name = detail.findViewById(R.id.tv_appointment);
        // Both the tab count and the name are awaited, because both are filled from the backend's
        // reply after setup returns.
        waitFor(() -> pager.getAdapter().getCount() == 3 && "有害垃圾".equals(name.getText().toString()));

        assertEquals("有害垃圾请轻放，防止破损泄漏。", ((TextView) detail.findViewById(R.id.txt_desc)).getText().toString());
        assertEquals("电池", pager.getAdapter().getPageTitle(0));
        assertEquals("药品", pager.getAdapter().getPageTitle(2));
        // instantiateItem hands back the pager's fragment for position 0, creating it if needed.
        // Its view and list still fill later, hence the second wait.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitFor(() -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.recycle_category)).getAdapter().getItemCount() == 2);
        RecyclerView items = first.getView().findViewById(R.id.recycle_category);
        assertEquals("干电池", HomeUi.rowText(items, 0, R.id.txt_name));
        assertEquals("纽扣电池", HomeUi.rowText(items, 1, R.id.txt_name));
    }
}
