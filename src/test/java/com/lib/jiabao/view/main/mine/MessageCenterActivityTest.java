/*
 * Checks the message centre's pager: the page count, the welcome message listed unread on the
 * first two pages, the empty state on the fourth page, and the title bar's right button marking
 * everything read. Two helpers read each page fragment's view. messages returns the list adapter's
 * data, or null while no adapter is attached. emptyShown tells whether the empty layout has
 * replaced the list.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanlatro.httplib.model.MessageListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.adapter.FragmentPageAdapter;
import com.lib.jiabao.adapter.MessageCenterAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
    }

    /** Four tabs; the welcome message is listed unread under "全部" and "系统消息", none under "订单消息"; "全部已读" reads it. */
    @Test
    public void tabsListAndMarkAllRead() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPageAdapter pages = (FragmentPageAdapter) pager.getAdapter();
        assertEquals(4, pages.getCount());

        // Null from messages means that page has no adapter yet, so this wait covers both list
        // pages loading and page 3 switching to its empty state.
        Ui.waitUntil(() -> messages(pages.getItem(0)) != null && messages(pages.getItem(1)) != null
                && emptyShown(pages.getItem(3)));
        MessageListBean.DataBean.ListBean welcome = messages(pages.getItem(0)).get(0);
        assertEquals("欢迎加入绿色回收", welcome.getTitle());
        assertEquals("0", welcome.getRead());
        assertEquals("欢迎加入绿色回收", messages(pages.getItem(1)).get(0).getTitle());

        // After the click, the read flag of the first message on page 0 changes from "0" to "1"
        // once the backend reply is applied.
        activity.findViewById(com.lib.jiabao.R.id.infra_title_right_layout).performClick();
        Ui.waitUntil(() -> "1".equals(messages(pages.getItem(0)).get(0).getRead()));
    }

    private static List<MessageListBean.DataBean.ListBean> messages(Fragment page) {
        // Works only for pages whose view already exists, because getView is dereferenced without
        // a null check.
        RecyclerView list = page.getView().findViewById(R.id.recyclerview_message);
        return list.getAdapter() == null ? null : ((MessageCenterAdapter) list.getAdapter()).getData();
    }

    /**
     * True only when the empty layout is VISIBLE and the list is GONE; a list that is merely empty
     * does not count.
     */
    private static boolean emptyShown(Fragment page) {
        LinearLayout empty = page.getView().findViewById(R.id.ll_empty);
        return empty.getVisibility() == View.VISIBLE && page.getView().findViewById(R.id.recyclerview_message).getVisibility() == View.GONE;
    }
}
