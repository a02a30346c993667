/*
 * Shows one paged message list for a type taken from its arguments, with pull-to-refresh,
 * load-more and an empty placeholder. Every load goes through initData, which asks the presenter
 * for page mPageNum of 20 items; results come back through updateMessageData. refreshSatus and
 * mPageNum are shared by the refresh listener, the event handler and the load-more callback: 1
 * means replace the list from page 1, 2 means append the next page.
 */
package com.lib.jiabao.view.main.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.MessageListBean;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MessageCenterAdapter;
import com.lib.jiabao.event.MessageEvent;
import com.lib.jiabao.presenter.main.mine.MessagePresenter;
import com.lib.jiabao.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(MessagePresenter.class)
public class MessageFragment extends BaseFragment<MessagePresenter> {

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview_message)
    RecyclerView recyclerviewMessage;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    private MessageCenterAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place on refresh and
     * appended to on load-more.
     */
    private List<MessageListBean.DataBean.ListBean> mMessageList = new ArrayList<>();

    private int type;
    private int refreshSatus = 1;
    private int mPageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Needs a "type" argument, as updateUI in MessageCenterActivity sets; a missing one throws
        // here.
        type = Integer.parseInt(getArguments().get("type").toString());
        // Pages 2 and 3 swap their request types: page index 2 asks for type 3 and index 3 for
        // type 2, while 0 and 1 pass through unchanged.
        if (type == 2){
            type = 3;
        }else if (type == 3){
            type = 2;
        }
        initData();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSatus = 1;
                mPageNum = 1;
                initData();

            }
        });

        return view;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any MessageEvent delivered on the main thread resets to page 1 and reloads, the same as
        // a pull-to-refresh.
        refreshSatus = 1;
        mPageNum = 1;
        initData();
    }

    public void updateMessageData(MessageListBean messageListBean) {
        // Stops the pull-to-refresh spinner whether the result is a first page or an appended one.
        refreshLayout.setRefreshing(false);
        setAdapter(messageListBean);
    }

    private void setAdapter(MessageListBean messageListBean){
        switch (refreshSatus){
            case 1:
                // A first page with items builds a fresh adapter over mMessageList; an empty first
                // page shows ll_empty and hides the list instead.
                if (messageListBean.getData().getList().size() > 0) {
                    ll_empty.setVisibility(View.GONE);
                    recyclerviewMessage.setVisibility(View.VISIBLE);

                    mMessageList.clear();
                    mMessageList.addAll(messageListBean.getData().getList());

                    mAdapter = new MessageCenterAdapter(R.layout.itemview_message_center,mMessageList);
                    recyclerviewMessage.setLayoutManager(new LinearLayoutManager(context));
                    recyclerviewMessage.setAdapter(mAdapter);

                    // Load-more stays enabled while pages remain: with getTotalPage 3, pages 1 and
                    // 2 enable it, and after the second load-more mPageNum is 3, so it is turned
                    // off.
                    if (mPageNum < messageListBean.getTotalPage()){
                        mAdapter.setEnableLoadMore(true);
                        // Each load-more switches to append mode, advances the page and fetches
                        // it; the next result lands in case 2.
                        mAdapter.setOnLoadMoreListener(() -> {
                            refreshSatus = 2;
                            mPageNum++;
                            initData();
                        });
                    }else{
                        mAdapter.setEnableLoadMore(false);
                    }

                }else {
                    ll_empty.setVisibility(View.VISIBLE);
                    recyclerviewMessage.setVisibility(View.GONE);
                }
                break;
            case 2:
                // Relies on mAdapter from an earlier non-empty first page, since case 2 is only
                // reached through its load-more listener.
                mAdapter.loadMoreComplete();
                mMessageList.addAll(messageListBean.getData().getList());
                mAdapter.notifyDataSetChanged();
                if (mPageNum < messageListBean.getTotalPage()){
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.setOnLoadMoreListener(() -> {
                        refreshSatus = 2;
                        mPageNum++;
                        initData();
                    });
                }else{
                    mAdapter.setEnableLoadMore(false);
                }
                break;
        }

    }

    private void initData(){
        // Page size is fixed at "20", and type and page number are passed as the presenter
        // expects.
        getPresenter().getMessageList(type,"20",String.valueOf(mPageNum));

    }
}
