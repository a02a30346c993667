/*
 * Form for one withdrawal account. onCreate reads the extras and picks the title. When modifying,
 * it also fills the fields with the old values. submit checks that both fields are filled, then
 * asks the presenter either to modify the account by id or to add one for the platform.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.personal.money.AddWithdrawalNumberPresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 添加 / 修改提现账号。带 "id" 时修改该账号（"number"、"card_holder" 为原值），否则按 "platform" 添加
 */
@RequiresPresenter(AddWithdrawalNumberPresenter.class)
public class AddWithdrawalNumberActivity extends BaseActivity<AddWithdrawalNumberPresenter> {

    private EditText etCardHolder;
    private EditText etNumber;
    private String id;
    private String platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_withdrawal_number);
        etCardHolder = findViewById(R.id.et_card_holder);
        etNumber = findViewById(R.id.et_number);
        id = getIntent().getStringExtra("id");
        platform = getIntent().getStringExtra("platform");
        // An empty id counts the same as none, so the screen adds an account rather than modifying
        // one.
        boolean modify = !TextUtils.isEmpty(id);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(modify ? "修改提现账号" : "添加提现账号");
        if (modify) {
            etCardHolder.setText(getIntent().getStringExtra("card_holder"));
            etNumber.setText(getIntent().getStringExtra("number"));
        }
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String cardHolder = etCardHolder.getText().toString().trim();
        // The number is only trimmed, so spaces inside the account stay as typed.
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(cardHolder)) {
            ToastTools.showToast("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(number)) {
            ToastTools.showToast("请输入提现账号");
            return;
        }
        // The id or platform extra must parse as an int. A missing or non-numeric value, e.g.
        // opening to add with no "platform" extra, throws NumberFormatException. It is caught
        // below, so nothing is sent.
        try {
            // 接口依次发送 id（或 platform）、cardholder、number
            if (!TextUtils.isEmpty(id)) {
                getPresenter().modifyWithdrawType(Integer.parseInt(id), cardHolder, number);
            } else {
                getPresenter().addWithdrawType(Integer.parseInt(platform), cardHolder, number);
            }
        } catch (NumberFormatException e) {
            ToastTools.showToastError(6, e);
        }
    }
}
