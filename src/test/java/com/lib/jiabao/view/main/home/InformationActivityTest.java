/*
 * Checks the news screen behind the home tab's news button. When logged in, InformationActivity
 * hosts an InformationFragment whose own ViewPager holds three article pages. An article opens
 * InformationDetailActivity, where the read and like counts come from the backend. Without a login
 * the same button leads to OneKeyLoginActivity. The page helper walks the nested fragment managers
 * to reach a page fragment.
 */
package com.lib.jiabao.view.main.home;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.login.view.OneKeyLoginActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.home.appointrecycling.OrdersTesting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News from the home tab (behind the login): tabs of articles, the newest on top; an article counts reads and likes. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void newsTabsListArticlesAndAnArticleCanBeLiked() throws Exception {
        // Logs in before the home screen is built, so the news button opens the news rather than
        // the login.
        String token = TestBackend.login("13900000002");
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.ivNewsRightBottom).performClick();
        InformationActivity news = HomeUi.next(main, InformationActivity.class);
        ViewPager pager = news.findViewById(R.id.view_pager);
        // Polls page(), which returns null until the nested pager and the page's view exist. It
        // then waits until the page shows text from the backend.
        waitFor(() -> pager.getAdapter() != null && page(news, 0) != null
                && "旧衣物如何回收".equals(((TextView) page(news, 0).getView().findViewById(R.id.txt_title)).getText().toString()));
        Fragment first = page(news, 0);
        RecyclerView list = first.getView().findViewById(R.id.recycleView);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("垃圾分类小知识：可回收物有哪些", HomeUi.rowText(list, 0, R.id.txt_title));

        // Lays out the article list so row 0 gets a view holder to click.
        HomeUi.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_out).performClick();
        InformationDetailActivity detail = HomeUi.next(news, InformationDetailActivity.class);
        TextView likes = detail.findViewById(R.id.txt_thumbs);
        TextView reads = detail.findViewById(R.id.txt_watch);
        // Opening the article counts one read, so the count shows 1 once the detail has loaded,
        // and no like has been counted yet.
        waitFor(() -> "1".equals(reads.getText().toString()));
        assertEquals("1", reads.getText().toString());
        assertEquals("0", likes.getText().toString());

        detail.findViewById(R.id.ll_thumbs).performClick();
        // The like count rises at once on the click, with no wait for the backend.
        assertEquals("1", likes.getText().toString());
        // the like's answer shows nothing; the list the stand-in serves counts it
        waitFor(() -> OrdersTesting.post(token, "/customer/homepage/new-knowledge-list", "type_id", "1").contains("\"click_num\":\"1\""));
        // Loads the detail again through the presenter, with the id parsed from the Intent's
        // string extra. This second load counts another read, so reads reach 2, while likes come
        // back as 1.
        detail.getPresenter().netKnowlegeDetail(Integer.parseInt(detail.getIntent().getStringExtra("id")));
        waitFor(() -> "2".equals(reads.getText().toString()));
        assertEquals("the like is kept by the server", "1", likes.getText().toString());
    }

    @Test
    public void visitorIsSentToLogin() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.ivNewsRightBottom).performClick();
        HomeUi.next(main, OneKeyLoginActivity.class);
    }

    /**
     * Returns the page fragment at index once the first InformationFragment and that page's view
     * exist, else null. instantiateItem hands back the pager's fragment for the index, creating it
     * if needed.
     */
    private static Fragment page(InformationActivity news, int index) {
        for (Fragment host : news.getSupportFragmentManager().getFragments()) {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof InformationFragment) {
                    ViewPager pager = f.getView().findViewById(R.id.view_pager);
                    Object page = pager.getAdapter().instantiateItem(pager, index);
                    return page instanceof Fragment && ((Fragment) page).getView() != null ? (Fragment) page : null;
                }
            }
        }
        return null;
    }
}
