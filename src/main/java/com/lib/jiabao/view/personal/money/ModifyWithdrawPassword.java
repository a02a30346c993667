/*
 * Lets the user change the withdrawal password by entering the old one and the new one twice.
 * Every field's text watcher re-evaluates isComplete to enable or disable the submit button. The
 * two new-password fields also show inline errors based on PasswordTool.isValid and on whether the
 * entries match. On submit, both passwords pass through MD5Tool.encryptionStr and are posted to
 * NetworkConfig.MODIFY_WITHDRAW_PASSWORD; a code-0 reply shows a toast and closes the activity.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.BaseBean;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.PasswordTool;

import java.util.TreeMap;

/**
 * 修改提现密码
 */

public class ModifyWithdrawPassword extends BaseActivity {

    @BindView(R.id.et_old_password)
    EditText mEtOldPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_new_password_confirm)
    EditText mEtNewPasswordConfirm;
    @BindView(R.id.btn_modity_password)
    Button mBtnModityPassword;
    @BindView(R.id.til_password)
    TextInputLayout mTilPassword;
    @BindView(R.id.til_password_repeat)
    TextInputLayout mTilPasswordRepeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_withdraw_password);
        // Binding has to happen before the watchers below are attached, because they use the bound
        // fields.
        unbinder = ButterKnife.bind(this);

        // The old password is only checked for being non-empty, so this watcher just refreshes the
        // button state.
        mEtOldPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());
            }
        });
        mEtNewPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());

                // Validates the raw text here, while isComplete checks the trimmed text.
                if (PasswordTool.isValid(s)) {
                    mTilPassword.setErrorEnabled(false);
                } else {
                    mTilPassword.setErrorEnabled(true);
                    mTilPassword.setError("密码必须是6~12位的数字和字母");
                }
            }
        });
        mEtNewPasswordConfirm.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBtnModityPassword.setEnabled(isComplete());

                // Only a valid confirm entry is compared with the new password. Editing the new
                // password afterwards does not re-run this comparison.
                if (PasswordTool.isValid(s)) {
                    passwordNotEqualPromot();
                } else {
                    mTilPasswordRepeat.setErrorEnabled(true);
                    mTilPasswordRepeat.setError("密码必须是6~12位的数字和字母");
                }
            }
        });
    }

    private void passwordNotEqualPromot() {
        String password = mEtNewPassword.getText().toString();
        String passwordConfirm = mEtNewPasswordConfirm.getText().toString();

        // Shows no mismatch error while either field is empty, so a half-filled form shows at most
        // the format error.
        if (TextUtils.isEmpty(password)
                || TextUtils.isEmpty(passwordConfirm)
                || password.equals(passwordConfirm)) {
            mTilPasswordRepeat.setErrorEnabled(false);
        } else {
            mTilPasswordRepeat.setError("两次输入密码不一致");
            mTilPasswordRepeat.setErrorEnabled(true);
        }
    }

    /**
     * True only when the old password is non-empty and both new entries are valid and equal after
     * trimming; "abc123" and "abc123 " count as equal.
     */
    public boolean isComplete() {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String newPasswordRepeat = mEtNewPasswordConfirm.getText().toString().trim();
        return !TextUtils.isEmpty(oldPassword)
                && PasswordTool.isValid(newPassword)
                && PasswordTool.isValid(newPasswordRepeat)
                && newPassword.equals(newPasswordRepeat);
    }

    @OnClick(R.id.btn_modity_password)
    public void onViewClicked() {
        String oldPassword = mEtOldPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();

        // A TreeMap keeps the keys sorted, so old_passwd comes before pay_passwd in the request
        // parameters.
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
        stringStringTreeMap.put("old_passwd", MD5Tool.encryptionStr(oldPassword));
        stringStringTreeMap.put("pay_passwd", MD5Tool.encryptionStr(newPassword));

        OkGoUtil.postRequest(NetworkConfig.MODIFY_WITHDRAW_PASSWORD, this, stringStringTreeMap,
                new ZHStringCallback<BaseBean>(activity) {
                    @Override
                    public void onCode0(BaseBean o) {
                        ToastTools.showToast("密码修改成功");
                        finish();
                    }
                });
    }

    public int getPaddingTop() {
        throw new RuntimeException("Stub!");
    }
}
