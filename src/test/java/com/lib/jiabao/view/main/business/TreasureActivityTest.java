/*
 * Walks the sorting-knowledge screen, TreasureActivity, opened from two home shortcuts. The screen
 * has a left list of types, a right list of groups with a nested item list in each row, and a tip
 * text. Its search is a SearchFragment found by tag: the test types into the fragment's field and
 * waits for the results, both for a word with matches and for one with none.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.ui.searchbox.SearchFragment;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sorting knowledge from the home tab: types, their groups and items, a tip, and the search with popular words. */
@RunWith(RobolectricTestRunner.class)
public class TreasureActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void hazardousShortcutOpensItsTypeWithGroupsItemsAndATip() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.hTab7).performClick();
        TreasureActivity treasure = HomeUi.next(main, TreasureActivity.class);
        RecyclerView left = treasure.findViewById(R.id.recycle_left);
        RecyclerView right = treasure.findViewById(R.id.recycle_right);
        TextView tip = treasure.findViewById(R.id.tv_little_knowledge);
        // The wait needs both conditions, since the right list and the tip text can each still be
        // unfilled when the other is ready.
        waitFor(() -> right.getAdapter().getItemCount() > 0 && tip.getText().toString().startsWith("可回收物"));

        assertEquals(4, left.getAdapter().getItemCount());
        // The hTab7 shortcut selects the type at position 1, so its groups fill the right list.
        assertEquals("有害垃圾", HomeUi.rowText(left, 1, R.id.item_txt));
        assertEquals("电池", HomeUi.rowText(right, 0, R.id.appointment_right_tv));
        // Each group row holds its own RecyclerView of items, reached through the group's view
        // holder.
        RecyclerView items = (RecyclerView) right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle_trash);
        assertEquals("干电池", HomeUi.rowText(items, 0, R.id.tv_trash_name));

        // Without a layout pass, findViewHolderForAdapterPosition would return null for row 2.
        HomeUi.layout(left);
        left.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        // Asserted right after the click with no wait, so the right list must switch to the type
        // at position 2 at once.
        assertEquals("果皮", HomeUi.rowText(right, 0, R.id.appointment_right_tv));
    }

    @Test
    public void searchListsMatchingItemsAndNothingForAnUnknownWord() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.hTab10).performClick();
        TreasureActivity treasure = HomeUi.next(main, TreasureActivity.class);
        treasure.findViewById(R.id.ll_search).performClick();
        // The fragment is looked up again on every poll, because it exists only after the click's
        // transaction has run and its popular-word buttons appear later still.
        waitFor(() -> search(treasure) != null && search(treasure).getView() != null
                && ((ViewGroup) search(treasure).getView().findViewById(R.id.show_button_layout)).getChildCount() > 0);
        SearchFragment search = search(treasure);
        ViewGroup popular = search.getView().findViewById(R.id.show_button_layout);
        assertEquals("8 popular words", 8, popular.getChildCount());

        EditText field = search.getView().findViewById(R.id.et_search_keyword);
        RecyclerView results = search.getView().findViewById(R.id.rv_search_history);
        field.setText("电池");
        // Results update from typing alone, without Enter; the wait covers the time until the
        // matching rows arrive.
        waitFor(() -> results.getAdapter().getItemCount() == 2);
        assertEquals("干电池", HomeUi.rowText(results, 0, R.id.txt_name));
        assertEquals("有害垃圾", HomeUi.rowText(results, 0, R.id.txt_type));

        field.setText("钢琴");
        waitFor(() -> results.getAdapter().getItemCount() == 0);
        assertEquals(0, results.getAdapter().getItemCount());
        // An empty result leaves the fragment in place, so a word with no matches does not close
        // the search.
        assertTrue(search.isAdded());
    }

    /**
     * Returns null until a fragment tagged "SearchFragment" has been added; callers poll it
     * through waitFor.
     */
    private static SearchFragment search(TreasureActivity treasure) {
        return (SearchFragment) treasure.getSupportFragmentManager().findFragmentByTag("SearchFragment");
    }
}
