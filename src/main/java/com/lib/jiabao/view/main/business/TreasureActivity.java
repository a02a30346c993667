/*
 * Two-pane category browser. The left list shows top-level categories, the right list shows the
 * children of the selected one, and a random tip text appears below. onCreate builds both lists
 * over leftData and rightData, then requests categories and tips page 1 from TreasurePresenter;
 * updateCateGory and updateLittleKnowLedge receive those results. A left click swaps the right
 * pane's items and requests the tips again. An optional "currentPos" extra preselects any category
 * whose name contains it.
 */
package com.lib.jiabao.view.main.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.CateGoryBean;
import com.lanlatro.httplib.model.LittleKnowledgeBean;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyRecycleLeftAdapter;
import com.lib.jiabao.adapter.TreasureRightAdapter;
import com.lib.jiabao.listener.LeftCategoryListener;
import com.lib.jiabao.presenter.main.business.TreasurePresenter;
import com.lib.jiabao.ui.searchbox.SearchFragment;
import com.lib.jiabao.util.MathTool;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(TreasurePresenter.class)
public class TreasureActivity extends BaseActivity<TreasurePresenter> {

    @BindView(R.id.big_titlebar)
    TitleBar bigTitlebar;

    @BindView(R.id.recycle_left)
    RecyclerView recycleLeft;

    @BindView(R.id.recycle_right)
    RecyclerView recycleRight;

    MyRecycleLeftAdapter leftAdapter;

    TreasureRightAdapter rightAdapter;

    /**
     * leftData and rightData are the lists given to the two adapters; they are cleared and
     * refilled, never replaced.
     */
    private List<CateGoryBean.DataBean.ListBean> leftData;

    private List<CateGoryBean.DataBean.ListBean.ChildBean> rightData;

    private SearchFragment searchFragment;
    private String currentPos;

    @BindView(R.id.tv_little_knowledge)
    TextView tvLittleKnowLedge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure);
        this.unbinder = ButterKnife.bind(this);
        initView();
        getPresenter().getCategoryList();
        getPresenter().getLittleKnowLedgeList(1);
    }

    private void initView() {
        initTitleBar();
        searchFragment = SearchFragment.newInstance();
        // May be null or empty, in which case no category is preselected.
        currentPos = getIntent().getStringExtra("currentPos");
        leftData = new ArrayList<>();
        rightData = new ArrayList<>();
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
        recycleLeft.setLayoutManager(leftLayoutManager);
        leftAdapter = new MyRecycleLeftAdapter<>(R.layout.recycle_left_item, leftData, new LeftCategoryListener<CateGoryBean.DataBean.ListBean>() {
            @Override
            public void onConvert(BaseViewHolder helper, CateGoryBean.DataBean.ListBean item) {
                helper.setText(R.id.item_txt, item.getName());
            }

            @Override
            public void onLeftCLick(int position) {
                // The position indexes leftData, which holds the rows the left adapter shows.
                requestRightRecycle(position);
                // Each click requests tips page 1 again, so a new random tip can be shown.
                getPresenter().getLittleKnowLedgeList(1);
            }
        });
        recycleLeft.setAdapter(leftAdapter);

        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);
        recycleRight.setLayoutManager(rightLayoutManager);
        rightAdapter = new TreasureRightAdapter(R.layout.activity_treasure_right_item, rightData, this);
        recycleRight.setAdapter(rightAdapter);
    }

    private void requestRightRecycle(int position) {
        // A null child list leaves the right pane showing the previous category's items rather
        // than clearing it.
        List<CateGoryBean.DataBean.ListBean.ChildBean> child = leftData.get(position).getChild();
        if (child != null) {
            rightData.clear();
            rightData.addAll(leftData.get(position).getChild());
            rightAdapter.notifyDataSetChanged();
        }
    }

    public void updateLittleKnowLedge(LittleKnowledgeBean.DataBean knowledgeBean) {
        // An empty tip list returns early and keeps the previous text; otherwise the random value
        // is used as an index into the list.
        if (knowledgeBean.getList().size() == 0) return;
        int random = MathTool.getRandom(knowledgeBean.getList().size());
        tvLittleKnowLedge.setText(knowledgeBean.getList().get(random).getContent());
    }


    public void updateCateGory(CateGoryBean.DataBean dataBean) {
        leftData.clear();
        // leftData is filled before requestRightRecycle runs, because that method reads categories
        // from leftData by index.
        leftData.addAll(dataBean.getList());
        // By default the right pane shows the first category's children.
        if (dataBean.getList().size() != 0) {
            requestRightRecycle(0);
        }
        // Every matching name is selected in turn, so the last match wins. For example, with
        // currentPos "ab" and names "ab", "x", "abc", index 2 ends up selected.
        if (!TextUtils.isEmpty(currentPos)) {
            for (int i = 0; i < dataBean.getList().size(); i++) {
                if(dataBean.getList().get(i).getName().contains(currentPos)){
                    leftAdapter.setCurrentPos(i);
                    requestRightRecycle(i);
                }
            }
        }
        // A single notify after setCurrentPos refreshes the new rows and the highlight together.
        leftAdapter.notifyDataSetChanged();
    }


    private void initTitleBar() {
        bigTitlebar.setTitle(R.string.treasure_text);
        bigTitlebar.setLeftText("");
        bigTitlebar.getLeftText().setVisibility(View.VISIBLE);
        bigTitlebar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.ll_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The same SearchFragment instance, created in initView, is shown each time.
                searchFragment.showFragment(getSupportFragmentManager(), "SearchFragment");
                break;
            default:
                break;
        }
    }
}
