/*
 * Sets or resets the payment password on one screen. The user requests an SMS code for the bound
 * phone, then enters the code and the six-character password twice. The presenter's setPayPassWord
 * receives the password's MD5 together with the code. The phone is read once in onCreate, and both
 * buttons share onViewClicked. updateView is the success path: it records pay_password as 1 in
 * HAccountManager and closes the screen.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.ui.CountDownButton;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.personal.money.WithdrawPasswordSettingPresenter;
import com.lib.jiabao.ui.payPswDialog.PasswordInputView;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.PhoneTool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.VerificationCodeTool;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 设置 / 找回支付密码：短信验证绑定的手机号后设置 6 位数字支付密码
 */
@RequiresPresenter(WithdrawPasswordSettingPresenter.class)
public class WithdrawPasswordSettingActivity extends BaseActivity<WithdrawPasswordSettingPresenter> {

    private EditText etCode;
    private CountDownButton cdbCode;
    private PasswordInputView pivPassword;
    private PasswordInputView pivPasswordAgain;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_password_setting);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("设置支付密码");
        etCode = findViewById(R.id.et_code);
        cdbCode = findViewById(R.id.cdb_code);
        pivPassword = findViewById(R.id.piv_password);
        pivPasswordAgain = findViewById(R.id.piv_password_again);

        // Read once; an empty value blocks code requests in onViewClicked.
        mPhone = HAccountManager.sharedInstance().getPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码将发送至" + PhoneTool.maskPhone(mPhone));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        cdbCode.setOnClickListener(listener);
        findViewById(R.id.btn_confirm).setOnClickListener(listener);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdb_code: //获取验证码
                if (TextUtils.isEmpty(mPhone)) {
                    ToastTools.showToast("未绑定手机号");
                    return;
                }
                // Taps during a running countdown do nothing, so at most one request goes out per
                // 60,000 ms window.
                if (!cdbCode.isCountDown()) {
                    cdbCode.setTextString("重新发送");
                    cdbCode.startCountDown(System.currentTimeMillis() + 60 * 1000);
                    VerificationCodeTool.modifyPhone(activity, mPhone);
                }
                break;
            case R.id.btn_confirm:
                String code = etCode.getText().toString().trim();
                String password = pivPassword.getText().toString();
                String again = pivPasswordAgain.getText().toString();
                // Checks run in the order code, length, match; the first failure shows its toast
                // and stops, so one tap shows at most one message.
                if (TextUtils.isEmpty(code)) {
                    ToastTools.showToast("请输入验证码");
                    return;
                }
                if (password.length() != 6) {
                    ToastTools.showToast("请输入6位数字支付密码");
                    return;
                }
                if (!password.equals(again)) {
                    ToastTools.showToast("两次输入密码不一致");
                    return;
                }
                // 支付密码用 MD5 发送，与验证支付密码时一致
                getPresenter().setPayPassWord(MD5Tool.encryptionStr(password), code);
                break;
        }
    }

    /**
     * 支付密码已设置：记下状态并回到上一页
     */
    public void updateView() {
        // The locally stored flag is set to 1 before closing, so code that reads HAccountManager
        // sees the password as set without a new fetch.
        HAccountManager.sharedInstance().setPay_password(1);
        finish();
    }
}
