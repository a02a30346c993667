/*
 * Lists the user's bank cards, opens AddBankCardActivity from the title bar's right text, and
 * opens BankCardDetailActivity with a tapped card's fields. The list is fetched again through the
 * presenter on every onResume. The result comes back through updateBankCardList, which replaces
 * the adapter data and toggles the empty view.
 */
package com.lib.jiabao.view.personal.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.SelectBankCardAdapter;
import com.lib.jiabao.presenter.personal.money.MyBankCardPresenter;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列表，添加，点开看详情（可删除）
 */
@RequiresPresenter(MyBankCardPresenter.class)
public class MyBankCardActivity extends BaseActivity<MyBankCardPresenter> {

    private SelectBankCardAdapter adapter;
    private View llEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("我的银行卡");
        titleBar.setRightText("添加");
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AddBankCardActivity.class));
            }
        });
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; data arrives only through updateBankCardList after the presenter's fetch.
        adapter = new SelectBankCardAdapter(R.layout.item_my_bank_card, new ArrayList<MyBankCardBean.DataBean.ListBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Read from the adapter at click time, so the extras match the list as it is
                // currently shown.
                MyBankCardBean.DataBean.ListBean item = adapter.getItem(position);
                Intent intent = new Intent(context, BankCardDetailActivity.class);
                // 银行卡接口不返回卡的 id，删除时以卡在列表中的位置作为标识（同选择银行卡页）
                intent.putExtra("account_id", String.valueOf(position));
                intent.putExtra("bank_name", item.getBank_name());
                intent.putExtra("bank_number", item.getBank_number());
                intent.putExtra("bank_icon", item.getBank_icon());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs on the first start, so onCreate needs no fetch of its own.
        super.onResume();
        // 从添加、详情（删除）页回来时刷新
        getPresenter().getMyBankCard();
    }

    public void updateBankCardList(MyBankCardBean response) {
        // A fresh list is built, so a null data or null list gives an empty list instead of an
        // exception, and the empty view then shows.
        List<MyBankCardBean.DataBean.ListBean> list = new ArrayList<>();
        if (response.getData() != null && response.getData().getList() != null) {
            list.addAll(response.getData().getList());
        }
        adapter.setNewData(list);
        // Example: zero cards shows ll_empty_view; one or more cards hides it.
        llEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
