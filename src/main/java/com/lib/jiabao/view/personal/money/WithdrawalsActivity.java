/*
 * Withdrawal screen: it shows the balance, lists withdrawal accounts, checks the amount and asks
 * for the payment password before submitting. Every onResume asks the presenter for the balance,
 * the withdrawal types and the bank cards, and each answer arrives in its own update method. Both
 * list answers rebuild one RadioGroup whose buttons carry {id, platform} tags. Submitting runs
 * checkWithdraw and then getPayPassWord. updatePayPassWord either sends the user to set a password
 * or opens the password dialog. That dialog's completion sends the hashed password, the converted
 * amount and the selected account to withDraw.
 */
package com.lib.jiabao.view.personal.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.modules.CommonResultActivity;
import com.lib.jiabao.presenter.personal.money.WithdrawalsPresenter;
import com.lib.jiabao.ui.payPswDialog.PayPassDialog;
import com.lib.jiabao.ui.payPswDialog.PayPassView;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.CustomStyleDialog;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现：余额，选择提现账户（提现方式和银行卡），输入金额，输入支付密码后提交
 */
@RequiresPresenter(WithdrawalsPresenter.class)
public class WithdrawalsActivity extends BaseActivity<WithdrawalsPresenter> {

    /**
     * 银行卡的提现方式
     */
    private static final String BANK_CARD_PLATFORM = "3";
    private TextView tvBalance;
    private RadioGroup rgAccount;
    private EditText etAmount;
    private PayPassDialog dialog;
    /**
     * Empty until the balance arrives; while it is empty, checkWithdraw skips the over-balance
     * check.
     */
    private String mBalance = "";
    /**
     * Both lists are kept so that either answer, whichever comes first, can rebuild the whole
     * radio group.
     */
    private final List<WithDrawTypeListBean.DataBean.ListBean> accounts = new ArrayList<>();
    private final List<MyBankCardBean.DataBean.ListBean> bankCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("提现");
        tvBalance = findViewById(R.id.tv_balance);
        rgAccount = findViewById(R.id.rg_account);
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkWithdraw();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The three requests are independent, and the account group is rebuilt after each list
        // answer.
        getPresenter().getMyBalance();
        getPresenter().withDrawTypeList();
        getPresenter().getMyBankCard();
    }

    private void checkWithdraw() {
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastTools.showToast("请输入提现金额");
            return;
        }
        if (selectedAccount() == null) {
            ToastTools.showToast("请选择提现账户");
            return;
        }
        try {
            // Zero and negative amounts are rejected here. A non-number throws
            // NumberFormatException and reaches the same toast through the catch. Example: "0"
            // fails here and "abc" fails in the catch.
            if (Double.parseDouble(amount) <= 0) {
                ToastTools.showToast("请输入正确的提现金额");
                return;
            }
            // Both sides are parsed as double. Example: with mBalance "100", "100" passes and
            // "100.01" is rejected.
            if (!TextUtils.isEmpty(mBalance) && Double.parseDouble(amount) > Double.parseDouble(mBalance)) {
                ToastTools.showToast("输入金额超出可提现余额");
                return;
            }
        } catch (NumberFormatException e) {
            ToastTools.showToast("请输入正确的提现金额");
            return;
        }
        // Passing validation only asks for the password state; the actual submit happens later, in
        // the dialog callback.
        getPresenter().getPayPassWord();
    }

    /**
     * 选中的账户：{id, 提现方式}，未选时为 null
     */
    private String[] selectedAccount() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, so no view is found and null
        // is returned. Otherwise the tag set in addAccount is the {id, platform} pair.
        View checked = rgAccount.findViewById(rgAccount.getCheckedRadioButtonId());
        return checked == null ? null : (String[]) checked.getTag();
    }

    public void updateMyBalance(BalanceBean response) {
        // The balance that is shown and compared is the value returned by
        // ConvertRateUtils.execute, not the raw server field.
        mBalance = ConvertRateUtils.execute(response.getData().getBalance());
        tvBalance.setText(mBalance);
    }

    public void updateWithDrawTypeList(WithDrawTypeListBean response) {
        accounts.clear();
        if (response.getData() != null && response.getData().getList() != null) {
            accounts.addAll(response.getData().getList());
        }
        showAccounts();
    }

    public void updateBankCardList(MyBankCardBean response) {
        bankCards.clear();
        if (response.getData() != null && response.getData().getList() != null) {
            bankCards.addAll(response.getData().getList());
        }
        showAccounts();
    }

    /**
     * 提现方式和银行卡列成一组单选，重建时保留原来的选择
     */
    private void showAccounts() {
        // The selection is taken before removeAllViews clears it; addAccount then checks again the
        // new button whose id and platform both match.
        String[] old = selectedAccount();
        rgAccount.removeAllViews();
        for (WithDrawTypeListBean.DataBean.ListBean item : accounts) {
            // Withdrawal types come first and bank cards after them, all in one group.
            addAccount(item.getWithdraw_type() + "  " + item.getNumber(), new String[]{item.getId(), item.getPlatform()}, old);
        }
        for (int i = 0; i < bankCards.size(); i++) {
            MyBankCardBean.DataBean.ListBean card = bankCards.get(i);
            String number = card.getBank_number() == null ? "" : card.getBank_number();
            // Example: "12345678" gives "5678"; a shorter number such as "123" is shown whole, and
            // a null number becomes empty.
            String tail = number.length() >= 4 ? number.substring(number.length() - 4) : number;
            // Bank cards carry BANK_CARD_PLATFORM as their platform, which withDraw receives as
            // account[1].
            addAccount(card.getBank_name() + "（尾号" + tail + "）", new String[]{card.getId(), BANK_CARD_PLATFORM}, old);
        }
    }

    private void addAccount(String text, String[] account, String[] old) {
        RadioButton button = new RadioButton(this);
        // generateViewId gives each rebuilt button its own id, which RadioGroup uses for check and
        // getCheckedRadioButtonId.
        button.setId(View.generateViewId());
        button.setText(text);
        button.setTag(account);
        rgAccount.addView(button, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        // Both id and platform must match before the old choice is checked again.
        if (old != null && old[0].equals(account[0]) && old[1].equals(account[1])) {
            rgAccount.check(button.getId());
        }
    }

    /**
     * 提现申请已提交
     */
    public void updateWithDraw(BaseBean response) {
        CommonResultActivity.Companion.actionStart(this, getString(R.string.withdraw_result_title), R.mipmap.ic_withdraw_result_success,
                getString(R.string.withdraw_result_desc_success), getString(R.string.withdraw_result_btn_desc));
    }

    /**
     * 没有支付密码时先去设置，有则输入支付密码
     */
    public void updatePayPassWord(DefaultResponse response) {
        // A value of 0 leads to the setup prompt; any other value opens the password dialog.
        if (response.getData().getPay_password() == 0) {
            CustomStyleDialog.defaultDialog(context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行提现", "暂不设置", "前去设置",
                    new CustomStyleDialog.DialogOnClickCallBack() {
                        @Override
                        public void rightOnClick() {
                            Intent intent = new Intent(context, WithdrawPasswordSettingActivity.class);
                            intent.putExtra("origin", "1");
                            startActivity(intent);
                        }
                    });
        } else {
            showPayDialog();
        }
    }

    private void showPayDialog() {
        dialog = new PayPassDialog(this);
        dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent, TextView tv_hint) {
                dialog.dismiss();
                // The account is read again when the password is finished, so if the selection was
                // lost in a rebuild, nothing is submitted.
                String[] account = selectedAccount();
                if (account == null) {
                    return;
                }
                // The typed amount goes through ConvertRateUtils.executeMultiply before it is
                // sent.
                String amount = ConvertRateUtils.executeMultiply(etAmount.getText().toString().trim());
                getPresenter().withDraw(MD5Tool.encryptionStr(passContent), amount, account[0], account[1]);
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
                // Forgetting the password leads to the same setting screen, but without the origin
                // extra that updatePayPassWord adds.
                startActivity(new Intent(context, WithdrawPasswordSettingActivity.class));
            }
        });
    }
}
