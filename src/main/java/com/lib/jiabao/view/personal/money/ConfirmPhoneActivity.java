/*
 * Verifies the account's bound phone by SMS code before a new payment password is set. onCreate
 * reads the phone once from HAccountManager, shows it masked, and sends both the send-code button
 * and the next button through onViewClicked. Sending a code starts a 60-second countdown and calls
 * VerificationCodeTool.modifyPhone, while next hands the trimmed code and the phone to the
 * presenter's checkoutCode.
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
import com.lib.jiabao.presenter.personal.money.ConfirmPhonePresenter;
import com.lib.jiabao.util.PhoneTool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.VerificationCodeTool;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 设置支付密码前验证当前手机号：校验短信验证码后进入设置新密码
 */
@RequiresPresenter(ConfirmPhonePresenter.class)
public class ConfirmPhoneActivity extends BaseActivity<ConfirmPhonePresenter> {

    private EditText etCode;
    private CountDownButton cdbCode;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_phone);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("验证手机号");
        etCode = findViewById(R.id.et_code);
        cdbCode = findViewById(R.id.cdb_code);

        // Read once here, so a phone changed elsewhere is not seen until the activity is created
        // again.
        mPhone = HAccountManager.sharedInstance().getPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码将发送至" + PhoneTool.maskPhone(mPhone));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        cdbCode.setOnClickListener(listener);
        findViewById(R.id.btn_next).setOnClickListener(listener);
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdb_code: //获取验证码
                // With no bound phone there is nowhere to send a code, so neither the countdown
                // nor the request starts.
                if (TextUtils.isEmpty(mPhone)) {
                    ToastTools.showToast("未绑定手机号");
                    return;
                }
                // Taps during a running countdown are ignored, so at most one code request goes
                // out per 60-second window.
                if (!cdbCode.isCountDown()) {
                    cdbCode.setTextString("重新发送");
                    // The argument is an end time in epoch milliseconds: now plus 60 × 1000 =
                    // 60,000 ms.
                    cdbCode.startCountDown(System.currentTimeMillis() + 60 * 1000);
                    VerificationCodeTool.modifyPhone(activity, mPhone);
                }
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                // Only emptiness is checked here; whether the code is right is left to
                // checkoutCode.
                if (TextUtils.isEmpty(code)) {
                    ToastTools.showToast("请输入验证码");
                    return;
                }
                getPresenter().checkoutCode(mPhone, code);
                break;
        }
    }
}
