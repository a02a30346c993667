/*
 * Lets the user pick one bank card and return it to the caller, and also add or delete cards. The
 * selection lives in selectedPosition. Item taps set it, and markSelected copies it into each
 * item's selected flag for the adapter to draw. updateBankCardList rebuilds the data from the
 * presenter and drops a selection that no longer fits. Confirm returns RESULT_OK with position,
 * bank_name and bank_number. Delete asks for confirmation and passes the position to the
 * presenter. A successful add fetches the list again.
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
import com.lib.jiabao.presenter.personal.money.SelectBankCardPresenter;
import com.lib.jiabao.util.CustomStyleDialog;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡：选中一张带回上一页（"position"、"bank_name"、"bank_number"），也可添加或删除
 */
@RequiresPresenter(SelectBankCardPresenter.class)
public class SelectBankCardActivity extends BaseActivity<SelectBankCardPresenter> {

    /**
     * Request code that links onActivityResult to the add-card screen started from tv_add_card.
     */
    private static final int REQUEST_ADD_BANK_CARD = 1;
    /**
     * 选中的银行卡在列表中的位置，-1 表示未选；删除成功后由 presenter 置回 -1
     */
    public int selectedPosition = -1;
    private SelectBankCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_card);
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("选择银行卡");
        titleBar.setRightText("删除");
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectBankCardAdapter(R.layout.item_select_bank_card, new ArrayList<MyBankCardBean.DataBean.ListBean>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // markSelected writes the flag into the data, then notifyDataSetChanged redraws
                // every row, so the previous check mark clears too.
                selectedPosition = position;
                markSelected(adapter.getData());
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.tv_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, AddBankCardActivity.class), REQUEST_ADD_BANK_CARD);
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is selected, as after a delete or after a refresh that shrank
                // the list.
                if (selectedPosition < 0) {
                    ToastTools.showToast("请选择银行卡");
                    return;
                }
                // updateBankCardList resets a position that falls past the end of a new list, and
                // taps only set positions of shown rows.
                MyBankCardBean.DataBean.ListBean item = adapter.getItem(selectedPosition);
                Intent data = new Intent();
                data.putExtra("position", selectedPosition);
                data.putExtra("bank_name", item.getBank_name());
                data.putExtra("bank_number", item.getBank_number());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getPresenter().getMyBankCard();
    }

    private void deleteSelected() {
        if (selectedPosition < 0) {
            ToastTools.showToast("请选择要删除的银行卡");
            return;
        }
        // selectedPosition is read when the dialog's delete button is pressed, not when the dialog
        // opens.
        CustomStyleDialog.defaultDialog(context, "删除银行卡", "确定删除选中的银行卡吗？", "取消", "删除",
                new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        getPresenter().deleteBankCard(selectedPosition);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加成功（RESULT_OK）后重新取列表
        if (requestCode == REQUEST_ADD_BANK_CARD && resultCode == RESULT_OK) {
            getPresenter().getMyBankCard();
        }
    }

    public void updateBankCardList(MyBankCardBean response) {
        List<MyBankCardBean.DataBean.ListBean> list = new ArrayList<>();
        if (response.getData() != null && response.getData().getList() != null) {
            list.addAll(response.getData().getList());
        }
        // Example: position 3 with a new list of 3 cards (indices 0 to 2) resets to -1, so no
        // stale check mark is drawn.
        if (selectedPosition >= list.size()) {
            selectedPosition = -1;
        }
        markSelected(list);
        adapter.setNewData(list);
    }

    /**
     * 选中状态放在数据里，适配器按它勾选
     */
    private void markSelected(List<MyBankCardBean.DataBean.ListBean> list) {
        // Every item is written, so exactly one item is flagged, or none when the position is -1.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == selectedPosition);
        }
    }
}
