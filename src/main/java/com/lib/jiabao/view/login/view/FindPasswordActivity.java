/*
 * Resets an account password from a phone number, a verification code and a new password typed
 * twice. One TextWatcher shared by the four fields recomputes, after every edit, whether the
 * confirm button and the get-code view are enabled and whether each password's eye icon shows.
 * onViewClicked routes the clicks: it starts a 30-second countdown and a code request, toggles
 * masking, or compares the two passwords and posts the reset. Views are bound in onCreate before
 * the watcher is installed, since setBtnByEt uses them.
 */
package com.lib.jiabao.view.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.BaseBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.ui.CountDownTextView;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.PhoneTool;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.VerificationCodeTool;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.PasswordTool;

import java.util.TreeMap;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(2131296552)
    CountDownTextView mCdtv;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_repeat)
    EditText mEtPasswordRepeat;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.iv_psw_visibility)
    ImageView ivPswVisibility;
    @BindView(R.id.iv_psw_repeat_visibility)
    ImageView ivPswRepeatVisibility;

    //密码可视管理
    private boolean mPswIsVisible = false;

    /**
     * Each password field has its own visibility flag, flipped on every click of its eye icon.
     */
    private boolean mRePswVisible = false;
    /**
     * Set as soon as a code is requested, not when the server answers; from then on the watcher
     * stops restyling the get-code view.
     */
    private boolean isGetCodeSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        unbinder = ButterKnife.bind(this);
        setBtnByEt();
    }

    private void setBtnByEt() {
        // Both controls start unclickable and stay so until the watcher sees the required fields
        // filled.
        mCdtv.setClickable(false);
        mBtnConfirm.setClickable(false);
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here, so a field of spaces keeps the
                // confirm button disabled.
                if (isInputValid(mEtPhoneNum) && isInputValid(mEtVerificationCode)
                        && isInputValid(mEtPassword) && isInputValid(mEtPasswordRepeat)) {
                    mBtnConfirm.setClickable(true);
                    mBtnConfirm.setBackgroundResource(R.drawable.enable_check_radius_btn_bg);
                } else {
                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.unable_check_radius_btn_bg);
                }

                if (isInputValid(mEtPassword)) {
                    ivPswVisibility.setVisibility(View.VISIBLE);
                } else {
                    ivPswVisibility.setVisibility(View.GONE);
                }

                if (isInputValid(mEtPasswordRepeat)) {
                    ivPswRepeatVisibility.setVisibility(View.VISIBLE);
                } else {
                    ivPswRepeatVisibility.setVisibility(View.GONE);
                }
                // Before any code is requested, a non-blank phone enables and highlights the
                // get-code view, and a blank phone switches it to the grey background and text.
                // After the request this block does nothing, leaving the countdown view as it is.
                if (isInputValid(mEtPhoneNum) && !isGetCodeSuccess) {
                    mCdtv.setClickable(true);
                    mCdtv.setBackgroundResource(R.drawable.shape_get_code_enable_click);
                    mCdtv.setTextColor(getResources().getColor(R.color.primary_color));
                } else if(!isGetCodeSuccess){
                    mCdtv.setBackgroundResource(R.drawable.shape_get_code_unable_click);
                    mCdtv.setTextColor(getResources().getColor(R.color.color_D7D7D7));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        };
        mEtPhoneNum.addTextChangedListener(textWatcher);
        mEtPassword.addTextChangedListener(textWatcher);
        mEtPasswordRepeat.addTextChangedListener(textWatcher);
        mEtVerificationCode.addTextChangedListener(textWatcher);
    }

    /**
     * Compares the raw, untrimmed texts of both password fields, so "abc " and "abc" differ; an
     * empty first password returns true.
     */
    public boolean isPasswordEqual() {
        String password = mEtPassword.getText().toString();
        String passwordAgain = mEtPasswordRepeat.getText().toString();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password)) {
            return true;
        }

        return (password).equals(passwordAgain);
    }

    /**
     * Null-safe non-blank test: "  " trims to empty and gives false.
     */
    private boolean isInputValid(EditText editText) {
        return editText != null && !editText.getText().toString().trim().isEmpty();
    }

    /**
     * A stricter check than the watcher's: the phone must pass PhoneTool.isPhoneLegal, the code
     * must be non-blank, both passwords must pass PasswordTool.isValid, and the trimmed passwords
     * must match.
     */
    public boolean isComplete() {
        String phoneNum = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        String passwordAgain = mEtPasswordRepeat.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || !PhoneTool.isPhoneLegal(phoneNum)) {
            return false;
        }

        if (TextUtils.isEmpty(verificationCode)) {
            return false;
        }

        if (!PasswordTool.isValid(password) || !PasswordTool.isValid(passwordAgain)) {
            return false;
        }

        return (password).equals(passwordAgain);
    }

    /**
     * A click on the view with id 2131297055 finishes the screen; the get-code, confirm and two
     * eye-icon views are handled as below.
     */
    @OnClick({2131297055, R.id.btn_get_code, R.id.btn_confirm, R.id.iv_psw_visibility, R.id.iv_psw_repeat_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case 2131297055:
                finish();
                break;
            case R.id.iv_psw_visibility:
                mPswIsVisible = !mPswIsVisible;
                setPswVisible(mPswIsVisible, mEtPassword, ivPswVisibility);
                break;
            case R.id.iv_psw_repeat_visibility:
                mRePswVisible = !mRePswVisible;
                setPswVisible(mRePswVisible, mEtPasswordRepeat, ivPswRepeatVisibility);
                break;
            case R.id.btn_get_code:
                String phoneNumber = mEtPhoneNum.getText().toString().trim();
                // A bad number only shows a toast. Otherwise a click while the countdown runs is
                // ignored, so a code is requested at most once per 30 seconds (30000 ms added to
                // the current time).
                if (TextUtils.isEmpty(phoneNumber) || !PhoneTool.isPhoneLegal(phoneNumber)) {
                    ToastTools.showToast("电话号码不正确");
                    return;
                } else if (!mCdtv.isCountDown()) {//未在倒计时中才发送验证码
                    isGetCodeSuccess = true;
                    //开启倒数
                    mCdtv.startCountDown(System.currentTimeMillis() + 30000);
                    //向数据服务器获取验证码
                    VerificationCodeTool.modifyPhone(activity, phoneNumber);
                }

                break;
            // Only the equality of the two passwords is tested before findPassword sends the
            // request.
            case R.id.btn_confirm:
                if (isPasswordEqual()) {
                    findPassword();

                } else {
                    ToastTools.showToast("两次输入密码不一致");
                }

                break;
        }
    }

    /**
     * The icon always shows the state a click will switch to, so visible text gets
     * ic_psw_invisible. The cursor is put at the end of the text both before and after the
     * transformation changes, so it stays after the last character.
     */
    private void setPswVisible(boolean visible, EditText editText, ImageView imageView) {

        editText.setSelection(editText.getText().toString().length());
        if (visible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.ic_psw_invisible);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.mipmap.ic_psw_visible);
        }
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Posts the trimmed phone and code to RESET_PASSWORD, with the password passed through
     * MD5Tool.encryptionStr; the TreeMap keeps the keys in sorted order. Only onCode0 is handled
     * here, where a toast appears and the screen closes.
     */
    private void findPassword() {
        String phone = mEtPhoneNum.getText().toString().trim();
        String verification_code = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("verify_code", verification_code);
        params.put("passwd", MD5Tool.encryptionStr(password));

        OkGoUtil.postRequest(NetworkConfig.RESET_PASSWORD, this, params, new ZHStringCallback<BaseBean>(activity) {
            @Override
            public void onCode0(BaseBean responseData) {
                LogManager.getLogger().e("注册:%s", responseData);
                ToastTools.showToast("重置密码成功");
                FindPasswordActivity.this.finish();
            }
        });
    }

}
