/*
 * Lets the signed-in user reset the withdrawal password with an SMS code sent to the account
 * phone. onCreate reads the phone from HAccountManager and shows it masked. It also adds watchers
 * so the submit button follows whether all three fields are filled. onViewClicked sends clicks to
 * their jobs: the countdown button requests a code, the two eye buttons show or hide the digits,
 * and the submit button runs setPayPassword. setPayPassword checks both entries, posts the
 * password and code, and on success stores the returned pay password and closes the screen.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.ResetWithdrawPasswordBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.google.android.material.internal.CheckableImageButton;
import com.infrastructure.ui.CountDownButton;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.VerificationCodeTool;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.PasswordTool;

import java.util.TreeMap;

/**
 * 找回提现密码
 */
public class FindWithdrawPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText mEtPassword;//请输入新密码
    @BindView(R.id.cib_new_password)
    CheckableImageButton mCibNewPassword;
    @BindView(R.id.et_password_again)
    EditText mEtPasswordAgain;//再次输入新密码
    @BindView(R.id.cib_new_password_again)
    CheckableImageButton mCibNewPasswordAgain;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.cdb_verification_code)
    CountDownButton mCdbVerificationCode;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.btn_find_password)
    Button mBtnFindPassword;
    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.activity_payment_results)
    LinearLayout mActivityPaymentResults;

    /**
     * Intent extra key; onCreate reads it as a boolean that is false when the extra is absent.
     */
    public static final String IS_SET_PASSWORD = "isSetPassword";
    private String mVerificationCode;
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_withdraw_password);
        unbinder = ButterKnife.bind(this);
        boolean isSetPassword = getIntent().getBooleanExtra(IS_SET_PASSWORD, false);

        // The phone must have at least 4 characters because the tip below takes substring(length -
        // 4); an empty or shorter number shows an error toast and closes the screen before any
        // watcher is added.
        mPhoneNum = HAccountManager.sharedInstance().getPhone();
        if (TextUtils.isEmpty(mPhoneNum) || mPhoneNum.length() < 4) {
            ToastTools.showToastError(5, new Exception("电话号码为空或者少于4位"));
            finish();
            return;
        }
        // Keeps the first three and last four characters, e.g. 12345678901 becomes 123***8901;
        // with only 4 characters the parts overlap, so 1234 becomes 123***1234.
        String tip = "短信验证，为" + mPhoneNum.substring(0, 3) + "***" + mPhoneNum.substring(mPhoneNum.length() - 4) + "找回支付密码";
        mTvMsg.setText(tip);
        // Every edit in any of the three fields recomputes isComplete, so the button always
        // matches the current content.
        mEtVerificationCode.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });
        mEtPasswordAgain.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBtnFindPassword.setEnabled(isComplete());
            }
        });

    }

    /**
     * Only checks that the trimmed code, password and confirmation are non-empty, so
     * whitespace-only input counts as empty; format and equality are left to setPayPassword.
     */
    public boolean isComplete() {
        String code = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String confirm = mEtPasswordAgain.getText().toString().trim();

        return !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirm);
    }


    @OnClick({R.id.btn_find_password, R.id.cdb_verification_code, R.id.cib_new_password, R.id.cib_new_password_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_find_password:
                setPayPassword();
                break;
            case R.id.cdb_verification_code:
                // A click while the countdown is running does nothing, so a code can be requested
                // at most once per 30-second window.
                if (!mCdbVerificationCode.isCountDown()) {
                    mCdbVerificationCode.setTextString("重新发送");
                    // The deadline is absolute: now plus 30 * 1000 = 30000 ms, given to
                    // startCountDown as a wall-clock time in milliseconds.
                    long tillMills = System.currentTimeMillis() + 30 * 1000;
                    mCdbVerificationCode.startCountDown(tillMills);
                    VerificationCodeTool.modifyPhone(activity, mPhoneNum);
                }
                break;
            case R.id.cib_new_password:
                // The new state is the inverse of the current one; checked shows plain digits, and
                // unchecked masks them with the numeric password variation.
                boolean passNewPwd = !mCibNewPassword.isChecked();
                if (passNewPwd) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                // Puts the cursor after the trimmed text so that typing continues at the end once
                // the input type has changed.
                int newPasswordLength = mEtPassword.getText().toString().trim().length();
                mEtPassword.setSelection(newPasswordLength);
                mCibNewPassword.setChecked(passNewPwd);
                break;
            case R.id.cib_new_password_again:
                boolean passwordAgain = !mCibNewPasswordAgain.isChecked();
                if (passwordAgain) {
                    mEtPasswordAgain.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    mEtPasswordAgain.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                }
                int againLength = mEtPasswordAgain.getText().toString().trim().length();
                mEtPasswordAgain.setSelection(againLength);
                mCibNewPasswordAgain.setChecked(passwordAgain);
        }
    }

    private void setPayPassword() {
        String code = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String confirm = mEtPasswordAgain.getText().toString();

        // Both entries must pass PasswordTool.isValid before they are compared; if either fails,
        // the user sees the length-and-characters toast and no request is sent.
        if (!(PasswordTool.isValid(password) && PasswordTool.isValid(confirm))) {
            ToastTools.showToast("密码必须是6~12位的数字和字母");
            return;
        } else if (!password.equals(confirm)) {
            ToastTools.showToast("两次输入密码不一致");
            return;
        }
        // TreeMap keeps the keys sorted, pay_passwd before verify_code; the password is sent only
        // after MD5Tool.encryptionStr, and the code is sent trimmed.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("pay_passwd", MD5Tool.encryptionStr(password));
        params.put("verify_code", code);
        OkGoUtil.postRequest(NetworkConfig.RESET_WITHDRAW_PASSWORD, this, params, new ZHStringCallback<ResetWithdrawPasswordBean>(activity) {
            @Override
            public void onCode0(ResetWithdrawPasswordBean resetWithdrawPasswordBean) {
                ToastTools.showToast("设置支付密码成功");
                // Saves the pay password from the response into HAccountManager before closing, so
                // later reads of the account see the new value.
                HAccountManager.sharedInstance().setPay_password(resetWithdrawPasswordBean.getData().getPay_password());
                finish();
            }
        });
    }
}
