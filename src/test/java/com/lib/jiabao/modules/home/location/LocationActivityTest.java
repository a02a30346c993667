package com.lib.jiabao.modules.home.location;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pick the area from the home tab: the service districts are listed; a tap sets the home area and reloads it. */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void pickedDistrictBecomesTheHomeArea() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.tvArea).performClick();
        LocationActivity location = HomeUi.next(main, LocationActivity.class);
        RecyclerView list = location.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("拱墅区", HomeUi.rowText(list, 1, R.id.tv_city));

        HomeUi.geocoderKnows("浙江省", "杭州市", "拱墅区");
        HomeUi.clickItem(list, 1);
        TextView count = main.findViewById(R.id.recycleCount);
        waitFor(() -> count.getText().toString().startsWith("拱墅区"));

        assertTrue(location.isFinishing());
        assertEquals("拱墅区", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
        assertEquals("拱墅区", MainActivity.Companion.getAreaResponse().getName());
        assertTrue(count.getText().toString().startsWith("拱墅区用户已经进行"));
    }
}
