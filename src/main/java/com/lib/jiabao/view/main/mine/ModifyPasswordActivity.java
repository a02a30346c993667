/*
 * Changes the login password. The three fields are trimmed and checked in order: old password
 * present, new password valid, repeated entry matching. Only then are the account's phone and both
 * passwords, hashed by MD5Tool, sent through the presenter. The first check that fails shows its
 * toast and stops, so the later checks never run.
 */
package com.lib.jiabao.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mine.ModifyPasswordPresenter;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.PasswordTool;

/**
 * 我的 - 修改登录密码
 */
@RequiresPresenter(ModifyPasswordPresenter.class)
public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etNewPasswordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("修改密码");
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etNewPasswordAgain = findViewById(R.id.et_new_password_again);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPassword();
            }
        });
    }

    private void modifyPassword() {
        // Because of trimming, leading or trailing spaces are never part of a password sent from
        // here.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String again = etNewPasswordAgain.getText().toString().trim();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastTools.showToast("请输入原密码");
            return;
        }
        // Validity is checked before the match, so two different invalid entries show the format
        // message, not the mismatch message.
        if (!PasswordTool.isValid(newPassword)) {
            ToastTools.showToast("密码必须是6~12位的数字和字母");
            return;
        }
        if (!newPassword.equals(again)) {
            ToastTools.showToast("两次输入密码不一致");
            return;
        }
        // 接口按顺序发送 phone、old_passwd、passwd，密码都用 MD5
        getPresenter().modifyPassword(HAccountManager.sharedInstance().getPhone(),
                MD5Tool.encryptionStr(oldPassword), MD5Tool.encryptionStr(newPassword));
    }
}
