/*
 * Drives the recycling-price screens from the real home screen against TestBackend. A category
 * shortcut opens RecyclePriceActivity, which has categories on the left and that category's price
 * rows on the right, and its search entry opens RecyclePriceSearchActivity. Each step clicks a
 * view, then takes the activity the click started with HomeUi.next. Waits use waitFor wherever
 * rows only appear after the backend answers.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recycling prices from the home tab's category shortcuts, and the local price search with its history. */
@RunWith(RobolectricTestRunner.class)
public class RecyclePriceActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so the screens' requests have a backend to answer them.
        TestBackend.start();
    }

    @Test
    public void pricesOfTheTappedCategoryThenAnotherCategory() throws Exception {
        MainActivity main = HomeUi.home();
        // 玻璃 opens position 4, 家电 position 5: the six categories in the order the shortcuts name them
        main.findViewById(R.id.hTab6).performClick();
        RecyclePriceActivity prices = HomeUi.next(main, RecyclePriceActivity.class);
        RecyclerView left = prices.findViewById(R.id.recycle_left);
        RecyclerView right = prices.findViewById(R.id.recycle_right);
        // The right list fills only once the prices arrive; asserting earlier would see an empty
        // adapter.
        waitFor(() -> right.getAdapter().getItemCount() > 0);

        assertEquals(6, left.getAdapter().getItemCount());
        // Position 4 is the category the hTab6 shortcut selected, and the right list shows its
        // items from row 0.
        assertEquals("玻璃", HomeUi.rowText(left, 4, R.id.title));
        assertEquals("平板玻璃", HomeUi.rowText(right, 0, R.id.recycle_right_title));
        assertEquals("green coins a kg, as bookings and orders show them", "10.0-30.0",
                HomeUi.rowText(right, 0, R.id.recycle_right_price));
        assertEquals("玻璃器皿", HomeUi.rowText(right, 1, R.id.recycle_right_title));

        // Lays out the left list so findViewHolderForAdapterPosition can return a holder for row
        // 5; without a layout pass it returns null.
        HomeUi.layout(left);
        left.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rl_item).performClick();
        // Switching category reloads the right list in place, so the wait is for its first title
        // to change, since a count alone could already be non-zero.
        waitFor(() -> "小家电".equals(HomeUi.rowText(right, 0, R.id.recycle_right_title)));
        assertEquals("家电", HomeUi.rowText(left, 5, R.id.title));
    }

    @Test
    public void searchFindsPricesKeepsHistoryAndShowsEmptyWhenNothingMatches() throws Exception {
        MainActivity main = HomeUi.home();
        // hTab1 is used only to reach the price screen; which category it selects does not matter
        // to the search.
        main.findViewById(R.id.hTab1).performClick();
        RecyclePriceActivity prices = HomeUi.next(main, RecyclePriceActivity.class);
        RecyclerView right = prices.findViewById(R.id.recycle_right);
        waitFor(() -> right.getAdapter().getItemCount() > 0);
        prices.findViewById(R.id.clSearch).performClick();
        RecyclePriceSearchActivity search = HomeUi.next(prices, RecyclePriceSearchActivity.class);

        EditText field = search.findViewById(R.id.etSearch);
        field.setText("瓶");
        // Enter runs the search. Nothing waits after the key event, so the results and visibility
        // must be in place as soon as it returns.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView results = search.findViewById(R.id.recycleRight);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("塑料瓶 by name, 硬塑料 by its description", 2, results.getAdapter().getItemCount());
        assertEquals("塑料瓶", HomeUi.rowText(results, 0, R.id.recycle_right_title));

        field.setText("钢琴");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // When nothing matches, the empty view is shown and the results list is hidden, rather
        // than left visible and empty.
        assertEquals(View.VISIBLE, search.findViewById(R.id.emty).getVisibility());
        assertEquals(View.GONE, results.getVisibility());

        // Clearing the field brings back the history panel, which lists the latest search first:
        // 钢琴 was searched after 瓶, so it comes first.
        field.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.llSeekSearch).getVisibility());
        String history = HomeUi.texts(search.findViewById(R.id.fblRecord));
        // startsWith rather than equals leaves room for further entries after the two searched
        // here.
        assertTrue(history, history.startsWith("钢琴|瓶|"));
    }
}
