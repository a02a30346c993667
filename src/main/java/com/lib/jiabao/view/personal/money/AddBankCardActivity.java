/*
 * Adds a bank card. onCreate asks the presenter for the bank list, which arrives in
 * updateBankList. Tapping a bank marks it as the single selected one and records its position in
 * bankPosition. On confirm, addBankCard checks the holder name, the chosen bank and the card
 * number, in that order, and sends them; the first failed check shows a toast and stops.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.BankListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.SelectBankAdapter;
import com.lib.jiabao.presenter.personal.money.AddBankCardPresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡：持卡人、开户银行（从银行列表中选）、卡号
 */
@RequiresPresenter(AddBankCardPresenter.class)
public class AddBankCardActivity extends BaseActivity<AddBankCardPresenter> {

    private EditText etCardUser;
    private EditText etBankNumber;
    private SelectBankAdapter adapter;
    /**
     * 选中的银行在列表中的位置，-1 表示未选
     */
    private int bankPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("添加银行卡");
        etCardUser = findViewById(R.id.et_card_user);
        etBankNumber = findViewById(R.id.et_bank_number);
        RecyclerView rvBank = findViewById(R.id.rv_bank);
        rvBank.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectBankAdapter(R.layout.item_select_bank, new ArrayList<BankListBean.DataBean.ListBean>());
        rvBank.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Marks exactly one bank as selected and clears the rest, then redraws every row
                // so the old choice loses its mark.
                List<BankListBean.DataBean.ListBean> banks = adapter.getData();
                for (int i = 0; i < banks.size(); i++) {
                    banks.get(i).setSelected(i == position);
                }
                bankPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCard();
            }
        });
        getPresenter().getBankList();
    }

    private void addBankCard() {
        String cardUser = etCardUser.getText().toString().trim();
        // Only spaces are removed, so "6222 0000 0000 0000" becomes 16 digits and passes. A dash
        // or a letter still fails the check below.
        String number = etBankNumber.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardUser)) {
            ToastTools.showToast("请输入持卡人姓名");
            return;
        }
        if (bankPosition < 0) {
            ToastTools.showToast("请选择开户银行");
            return;
        }
        // Accepts 16 to 19 digits only. E.g. 15 or 20 digits bring up the card number toast.
        if (!number.matches("\\d{16,19}")) {
            ToastTools.showToast("请输入正确的银行卡号");
            return;
        }
        // 接口依次发送 bank_id、bank_number、cardholder；银行列表不带 id，以银行在列表（服务器给出的顺序）中的位置作为 bank_id
        getPresenter().addBankCard(String.valueOf(bankPosition), number, cardUser);
    }

    /**
     * 银行列表
     */
    public void updateBankList(BankListBean data) {
        // A reply with no data or no list gives an empty list, leaving nothing to select.
        List<BankListBean.DataBean.ListBean> list = new ArrayList<>();
        if (data.getData() != null && data.getData().getList() != null) {
            list.addAll(data.getData().getList());
        }
        // A new list can reorder or shorten the banks, so the old position is dropped and the user
        // must choose again.
        bankPosition = -1;
        adapter.setNewData(list);
    }
}
