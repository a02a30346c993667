/*
 * Tests of the market search screen. setUp puts two goods on sale and opens the screen with a
 * position. search() types words and clicks search. results() reads the goods' names from the list
 * adapter, but only while the result area is shown, and otherwise gives an empty list. The history
 * of searched words is checked in the flow layout after going back, and again after the screen is
 * closed and reopened, which shows it is kept beyond the activity.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.shows;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.model.aside.AsideListResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mall.adapter.AsideListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Searching the idle market by keyword, with the history of searches kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class AsideSearchTest {

    private AsideSearchActivity activity;

    @Before
    public void setUp() {
        IdleTests.begin();
        State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        State.idleGoodOnSale(SELLER, "旧书桌", 800);
        // The field is reassigned when a test reopens the screen, so results() and search() always
        // act on the newest one.
        activity = open();
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    private AsideSearchActivity open() {
        return IdleTests.start(AsideSearchActivity.class,
                new Intent().putExtra("longitude", 120.1102).putExtra("latitude", 30.2891));
    }

    private List<String> results() {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        List<String> out = new ArrayList<>();
        // The visibility check keeps stale adapter data from counting as results while the empty
        // view or the history shows.
        if (activity.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE) {
            // getData is iterated as plain objects, so each entry is cast to ListBean.
            for (Object o : ((AsideListAdapter) rv.getAdapter()).getData()) {
                out.add(((AsideListResponse.ListBean) o).getGoods_name());
            }
        }
        return out;
    }

    private void search(String words) {
        ((EditText) activity.findViewById(R.id.search_edit)).setText(words);
        activity.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void searchShowsMatchesAndKeepsTheWordsInTheHistory() {
        View history = activity.findViewById(R.id.history_ll);
        // A screen with no stored history hides the history area.
        assertEquals(View.GONE, history.getVisibility());

        search("书桌");
        // "书桌" matches only "旧书桌", not "儿童自行车".
        waitFor("results", () -> results().equals(List.of("旧书桌")));

        // Going back from the results returns to the history view, which now lists the searched
        // word.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, history.getVisibility());
        ViewGroup chips = activity.findViewById(R.id.flowLayout);
        assertTrue(shows(chips, "书桌"));

        // a history entry searches again
        chips.getChildAt(0).performClick();
        // Clicking the first chip runs the same search again.
        waitFor("results again", () -> results().equals(List.of("旧书桌")));

        // the history outlives the screen
        activity.finish();
        // A new instance still shows the word, so the history is stored outside the activity.
        activity = open();
        assertTrue(shows(activity.findViewById(R.id.flowLayout), "书桌"));
    }

    @Test
    public void noMatchShowsTheEmptyView() {
        search("钢琴");
        // Both conditions must hold: the empty view shown and the result area hidden.
        waitFor("empty view", () -> activity.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.ll_result).getVisibility() == View.GONE);
    }

    @Test
    public void clearingTheHistoryAsksFirst() {
        search("自行车");
        waitFor("results", () -> results().equals(List.of("儿童自行车")));
        activity.onBackPressed();

        activity.findViewById(R.id.iv_delete).performClick();
        // The confirm dialog's tv_cancel is the button clicked here; afterwards the history area
        // is hidden, and it stays hidden after reopening.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll).getVisibility());

        activity.finish();
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.history_ll).getVisibility());
    }
}
