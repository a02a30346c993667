/*
 * Builds KnowledgeActivity directly and checks its pull-to-refresh list. After the first load
 * three rows show, and a row click starts WebActivity with an article URL and a fixed title.
 * Dragging up past the end asks for another page; none comes, and a toast says so.
 */
package com.lib.jiabao.view.main.home;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.modules.home.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The old sorting-knowledge list (its Intent: only the old home opens it): articles, an article's page, the last page. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void articlesOpenTheirPageAndPullingUpPastTheLastPageSaysSo() throws Exception {
        KnowledgeActivity knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        PullToRefreshListView pull = knowledge.findViewById(R.id.pullRefreshListView);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3);
        // getView with no convertView and a throwaway FrameLayout parent inflates row 1 on its
        // own, without laying out the ListView.
        TextView title = list.getAdapter().getView(1, null, new FrameLayout(knowledge)).findViewById(R.id.txtTitle);
        assertEquals("旧衣物如何回收", title.getText().toString());

        // Clicks position 1 through the list's item listener. The null view and id 0 are enough,
        // as the started Intent shows.
        list.performItemClick(null, 1, 0);
        Intent page = shadowOf(knowledge).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The URL must end in a numeric article id.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches("https://apis\\.recycle-app\\.example/news/\\d+"));
        assertEquals("垃圾分类知识", page.getStringExtra("title"));

        // Lays out the pull view so the touch coordinates below fall inside it.
        HomeUi.layout(pull);
        long t = SystemClock.uptimeMillis();
        // All four events share time t and x 500. The finger goes down at y 1500 and moves to
        // 1400, then to 200, a 1300-pixel upward drag, and lifts at 200, which starts the pull-up
        // load.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 1400}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_UP, 200}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, e[0], 500, e[1], 0));
        }
        // The load brings no rows, so the toast appears and the count stays 3.
        waitFor(() -> "没有更多数据了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有更多数据了~", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
    }
}
