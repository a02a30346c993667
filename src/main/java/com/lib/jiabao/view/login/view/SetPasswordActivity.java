/*
 * Final step of a password reset: reads the phone number and verification code from the launching
 * Intent, lets the user type a new password twice, and posts it to the reset endpoint. One shared
 * text watcher enables the submit button and shows each eye icon only while its field holds
 * non-blank text. The bound click handler checks that the two entries match before sending. A
 * success code opens MainActivity. The view fields are filled by the generated binding during
 * onCreate, so nothing may touch them before ButterKnife.bind runs.
 */
package com.lib.jiabao.view.login.view;

import android.content.Intent;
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
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.MainActivity;

import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_password_repeat)
    EditText mEtPasswordRepeat;
    @BindView(R.id.btn_set_password)
    Button mBtnSetPassword;
    /**
     * Intent extra keys the caller must supply; a missing extra leaves the matching field null.
     */
    public static final String VERIFICAION_CODE = "verificaion_code";
    public static final String PHONE_NUMBER = "phone_number";
    private String verificaionCode, phoneNum;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_psw_visibility)
    ImageView ivPswVisibility;
    @BindView(R.id.iv_psw_repeat_visibility)
    ImageView ivPswRepeatVisibility;

    /**
     * Shown or hidden state of each field; both start hidden and flip on every tap of their own
     * eye icon.
     */
    private boolean mPswIsVisible = false;
    private boolean mRePswVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Binding must come before any use of the @BindView fields, and the returned unbinder is
        // kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        verificaionCode = intent.getStringExtra(VERIFICAION_CODE);
        phoneNum = intent.getStringExtra(PHONE_NUMBER);
        // Registering the click listener during binding makes the button clickable, so it is
        // switched off here, after bind, until both fields hold text.
        mBtnSetPassword.setClickable(false);
        setBtnByEt();
    }

    private void setBtnByEt() {
        // One watcher serves both fields and rechecks both every time, so typing in either one
        // updates the button and both icons.
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled as soon as both fields are non-blank; whether the entries
                // match is checked only at click time.
                if (isInputValid(mEtPassword) && isInputValid(mEtPasswordRepeat)) {
                    mBtnSetPassword.setClickable(true);
                    mBtnSetPassword.setBackgroundResource(R.drawable.enable_check_radius_btn_bg);
                } else {
                    mBtnSetPassword.setClickable(false);
                    mBtnSetPassword.setBackgroundResource(R.drawable.unable_check_radius_btn_bg);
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
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        mEtPassword.addTextChangedListener(watcher);
        mEtPasswordRepeat.addTextChangedListener(watcher);

    }

    /**
     * Trims before testing, so a field holding only spaces counts as empty, and a null EditText
     * also counts as empty.
     */
    private boolean isInputValid(EditText editText) {
        return editText != null && !editText.getText().toString().trim().isEmpty();
    }

    /**
     * Compares the raw text without trimming, so "abc" and "abc " do not match, and either field
     * being empty fails.
     */
    public boolean isComplete() {
        String passwordRepeat = mEtPasswordRepeat.getText().toString();
        String password = mEtPassword.getText().toString();
        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(passwordRepeat) && passwordRepeat.equals(password);
    }

    @OnClick({R.id.btn_set_password, R.id.iv_psw_repeat_visibility, R.id.iv_psw_visibility, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_set_password:
                // Mismatched or empty entries show a toast and send nothing.
                if (isComplete()) {
                    setPassword();
                } else {
                    ToastTools.showToast("两次输入密码不一致");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_psw_visibility:
                // Each icon flips only its own flag, so the two fields are shown or hidden
                // independently.
                mPswIsVisible = !mPswIsVisible;
                setPswVisible(mPswIsVisible, mEtPassword, ivPswVisibility);
                break;
            case R.id.iv_psw_repeat_visibility:
                mRePswVisible = !mRePswVisible;
                setPswVisible(mRePswVisible, mEtPasswordRepeat, ivPswRepeatVisibility);
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names, so this acts on whichever field and icon
     * the caller passes. The visible state swaps in HideReturnsTransformationMethod to show plain
     * text and sets the hide icon; otherwise the dots and the show icon return.
     */
    private void setPswVisible(boolean mPswIsVisible, EditText mEtPassword, ImageView ivPswVisibility) {
        if (mPswIsVisible) {
            mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPswVisibility.setImageResource(R.mipmap.ic_psw_invisible);
        } else {
            mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPswVisibility.setImageResource(R.mipmap.ic_psw_visible);
        }
        //EditText的光标设置到最后的位置：
        mEtPassword.setSelection(mEtPassword.getText().toString().length());
    }

    /**
     * 设置密码
     */
    private void setPassword() {
        String newPassword = mEtPassword.getText().toString();
        // Parameters go into a TreeMap, so they are held in key order.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phoneNum);
        params.put("verify_code", verificaionCode);
        // Only the output of MD5Tool.encryptionStr is posted for the password, never the typed
        // text.
        params.put("passwd", MD5Tool.encryptionStr(newPassword));
        OkGoUtil.postRequest(NetworkConfig.RESET_PASSWORD, this, params, new ZHStringCallback<BaseBean>(activity) {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                LogManager.getLogger().e("设置密码:%s", response);
                // Logs the raw response, then defers to the base callback's own handling.
                super.onSuccess(response, call, response1);
            }

            @Override
            public void onCode0(BaseBean data) {
                LogManager.getLogger().e("设置密码:%s", data);
                // On success, opens MainActivity using the activity reference inherited from
                // BaseActivity as the context.
                Intent intent = new Intent(SetPasswordActivity.this.activity, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
