/*
 * Shows one bank card from the extras the caller passes (name, number, icon, account id) and
 * offers deletion. Deleting opens a confirmation dialog, and only its right button asks the
 * presenter to delete the card by account_id.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.personal.money.BankCardDetailPresenter;
import com.lib.jiabao.util.CustomStyleDialog;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 银行卡详情：显示卡的信息，可删除
 */
@RequiresPresenter(BankCardDetailPresenter.class)
public class BankCardDetailActivity extends BaseActivity<BankCardDetailPresenter> {

    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_detail);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("银行卡详情");
        accountId = getIntent().getStringExtra("account_id");
        // A missing number, or one shorter than four characters, leaves nothing after the mask.
        // E.g. "6222000012345678" shows as "**** **** **** 5678".
        String number = getIntent().getStringExtra("bank_number");
        ((TextView) findViewById(R.id.tv_bank_name)).setText(getIntent().getStringExtra("bank_name"));
        // 卡号只显示后四位
        String tail = number != null && number.length() >= 4 ? number.substring(number.length() - 4) : "";
        ((TextView) findViewById(R.id.tv_bank_number)).setText("**** **** **** " + tail);
        MyImageLoader.loadImage(context, getIntent().getStringExtra("bank_icon"), (ImageView) findViewById(R.id.iv_bank));
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomStyleDialog.defaultDialog(context, "删除银行卡", "确定删除这张银行卡吗？", "取消", "删除",
                        new CustomStyleDialog.DialogOnClickCallBack() {
                            @Override
                            public void rightOnClick() {
                                // accountId is passed as read from the extra, which is null if the
                                // extra was missing.
                                getPresenter().deleteBankCard(accountId);
                            }
                        });
            }
        });
    }
}
