/*
 * Takes a new payment password twice after phone verification. When both entries have six
 * characters and are equal, it sends the password's MD5 through the presenter's setPayPassWord.
 * All checks run on the confirm click, and a failed check only shows a toast and keeps the screen
 * open.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.view.View;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.personal.money.SetNewPswPresenter;
import com.lib.jiabao.ui.payPswDialog.PasswordInputView;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 设置新的支付密码（手机号验证之后）
 */
@RequiresPresenter(SetNewPswPresenter.class)
public class SetNewPswActivity extends BaseActivity<SetNewPswPresenter> {

    private PasswordInputView pivPassword;
    private PasswordInputView pivPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_psw);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("设置支付密码");
        pivPassword = findViewById(R.id.piv_password);
        pivPasswordAgain = findViewById(R.id.piv_password_again);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = pivPassword.getText().toString();
                String again = pivPasswordAgain.getText().toString();
                // Only the length is checked here; whether the entry holds only digits depends on
                // PasswordInputView.
                if (password.length() != 6) {
                    ToastTools.showToast("请输入6位数字支付密码");
                    return;
                }
                // The two entries are compared as plain text before hashing, so the second must
                // match the first exactly.
                if (!password.equals(again)) {
                    ToastTools.showToast("两次输入密码不一致");
                    return;
                }
                // 支付密码用 MD5 发送，与验证支付密码时一致
                getPresenter().setPayPassWord(MD5Tool.encryptionStr(password));
            }
        });
    }
}
