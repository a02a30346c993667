/*
 * Registration screen that collects a phone number, an SMS code and a password typed twice, then
 * posts them to the register endpoint. One shared text watcher re-styles the confirm button, the
 * code button and the eye icons after every edit. Tapping the code button starts a 30 second
 * countdown and asks VerificationCodeTool for a code. Confirm checks that the two passwords match
 * and then calls register(). On a code-0 reply, register() stores the account in HAccountManager
 * and opens ChoiceVillageActivity for result when the reply has no block id, or MainActivity
 * otherwise.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.PhoneQuickLoginBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.ui.ClearEditText;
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
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.mine.ChoiceVillageActivity;

import java.util.TreeMap;

/**
 * 注册页面
 */
public class RegitsterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone_num)
    ClearEditText mEtPhoneNum;
    @BindView(R.id.et_verification_code)
    EditText mEtVerificationCode;
    @BindView(R.id.cdtv)
    CountDownTextView mCdtv;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_psw_visibility)
    ImageView ivPswVisibility;
    @BindView(R.id.et_password_repeat)
    EditText mEtPasswordRepeat;
    @BindView(R.id.iv_psw_repeat_visibility)
    ImageView ivPswRepeatVisibility;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Eye-toggle states for the two password fields; both start masked and flip on each icon tap.
     */
    private boolean mPswIsVisible = false;
    private boolean mRePswVisible = false;
    /**
     * Set to true once a code has been requested, and nothing here sets it back to false; after
     * that, the watcher stops restyling mCdtv so the countdown's own look is kept.
     */
    private boolean isGetCodeSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        unbinder = ButterKnife.bind(this);

        setBtnByEt();
    }

    private void setBtnByEt() {

        // Both buttons start off because the watcher only runs after a text change, so untouched
        // empty fields leave them disabled.
        mCdtv.setClickable(false);
        mBtnConfirm.setClickable(false);

        TextWatcherAdapter watcherAdapter = new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {

                // Only checks that each field holds non-blank text; the phone format is checked
                // when a code is requested, and only password equality is checked on confirm.
                if (isInputValid(mEtPhoneNum)
                        && isInputValid(mEtVerificationCode)
                        && isInputValid(mEtPassword)
                        && isInputValid(mEtPasswordRepeat)) {

                    mBtnConfirm.setClickable(true);
                    mBtnConfirm.setBackgroundResource(R.drawable.enable_check_radius_btn_bg);
                } else {

                    mBtnConfirm.setClickable(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.unable_check_radius_btn_bg);
                }

                // Each eye icon shows only while its field has non-blank text.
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

                // Before any code request, the code button is enabled whenever the phone field is
                // non-blank. Clearing the field only greys it and does not make it unclickable
                // again, so the click handler checks the number itself.
                if (isInputValid(mEtPhoneNum) && !isGetCodeSuccess) {
                    mCdtv.setClickable(true);
                    mCdtv.setBackgroundResource(R.drawable.shape_get_code_enable_click);
                    mCdtv.setTextColor(getResources().getColor(R.color.primary_color));
                } else {
                    if (!isGetCodeSuccess) {
                        mCdtv.setBackgroundResource(R.drawable.shape_get_code_unable_click);
                        mCdtv.setTextColor(getResources().getColor(R.color.color_D7D7D7));
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        // The same watcher is attached to all four fields, so an edit to any one of them
        // re-evaluates every button and icon.
        mEtPhoneNum.addTextChangedListener(watcherAdapter);
        mEtPassword.addTextChangedListener(watcherAdapter);
        mEtPasswordRepeat.addTextChangedListener(watcherAdapter);
        mEtVerificationCode.addTextChangedListener(watcherAdapter);
    }

    /**
     * Compares the untrimmed texts when the first password is non-empty; when it is empty the
     * method returns true without comparing. For example, "abc" against "abc " gives false.
     */
    public boolean isPasswordEqual() {
        String passWord = mEtPassword.getText().toString();
        String rePassWord = mEtPasswordRepeat.getText().toString();
        if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(passWord)) {
            if (passWord.equals(rePassWord)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断信息是否填完整
     */
    public boolean isComplete() {
        String phone = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String passWord = mEtPassword.getText().toString().trim();
        String rePassWord = mEtPasswordRepeat.getText().toString().trim();

        if (!TextUtils.isEmpty(phone)
                && PhoneTool.isPhoneLegal(phone)
                && !TextUtils.isEmpty(verificationCode)
                && PasswordTool.isValid(passWord)
                && PasswordTool.isValid(rePassWord)
                && passWord.equals(rePassWord)) {
            return true;
        }


        return false;
    }

    @OnClick({R.id.cdtv, R.id.btn_confirm, R.id.iv_back, R.id.iv_psw_repeat_visibility, R.id.iv_psw_visibility})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cdtv:
                // The number is trimmed and then checked with PhoneTool; a blank or rejected
                // number shows a toast and starts no countdown.
                String verificationStr = mEtPhoneNum.getText().toString().trim();
                if (!TextUtils.isEmpty(verificationStr) && PhoneTool.isPhoneLegal(verificationStr)) {
                    /* 点击后开始倒数, 并获取验证码 */
                    if (!mCdtv.isCountDown()) {
                        // The end time is now plus 30,000 ms, a 30 second window. The isCountDown
                        // guard above stops a second request inside that window.
                        mCdtv.startCountDown(System.currentTimeMillis() + 30 * 1000);
                        // Set before the request goes out, so the watcher stops restyling the
                        // button from this point on.
                        isGetCodeSuccess = true;
                        VerificationCodeTool.modifyPhone(activity, verificationStr);
                    }
                } else {
                    ToastTools.showToast("电话号码不正确");
                }

                break;
            case R.id.btn_confirm:
                // Only equality is checked before sending, so format rules in PasswordTool are not
                // applied on this path.
                if(isPasswordEqual()){
                    register();
                }else{
                    ToastTools.showToast("两次输入密码不一致");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_psw_repeat_visibility:
                /* 密码是否可见 */
                mRePswVisible = !mRePswVisible;

                setPswVisible(mRePswVisible, mEtPasswordRepeat, ivPswRepeatVisibility);
                break;
            case R.id.iv_psw_visibility:
                /* 密码是否可见 */
                mPswIsVisible = !mPswIsVisible;

                setPswVisible(mPswIsVisible, mEtPassword, ivPswVisibility);

                break;
        }
    }

    /**
     * HideReturnsTransformationMethod shows the text in plain form and
     * PasswordTransformationMethod masks it. The icon is swapped to match the new state.
     */
    private void setPswVisible(boolean isVisible, EditText editText, ImageView imageView) {
        if (isVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            imageView.setImageResource(R.mipmap.ic_psw_invisible);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            imageView.setImageResource(R.mipmap.ic_psw_visible);
        }

        /* 无论是否可见, 光标都移至末尾  */
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * 校验输入框是否输入有效字符
     */
    private boolean isInputValid(EditText editText) {
        // Whitespace-only text counts as empty because of the trim.
        if (editText != null && !editText.getText().toString().trim().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Sends the trimmed phone and code as they are and the trimmed password as its MD5 string. The
     * TreeMap keeps the keys sorted as passwd, phone, verify_code.
     */
    private void register() {
        String verificationStr = mEtPhoneNum.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();

        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("phone", verificationStr);
        treeMap.put("verify_code", verificationCode);
        treeMap.put("passwd", MD5Tool.encryptionStr(password));

        OkGoUtil.postRequest(NetworkConfig.REGISTER, this, treeMap, new ZHStringCallback<PhoneQuickLoginBean>(activity) {

            @Override
            public void onCode0(PhoneQuickLoginBean bean) {
                // Copies each account field from bean.getData() into the shared HAccountManager
                // instance, so data must be present in a code-0 reply.
                HAccountManager.sharedInstance().setId(bean.getData().getId());
                HAccountManager.sharedInstance().setNickname(bean.getData().getNickname());
                HAccountManager.sharedInstance().setAccount(bean.getData().getAccount());
                HAccountManager.sharedInstance().setPhone(bean.getData().getPhone());
                HAccountManager.sharedInstance().setAvatar(bean.getData().getAvatar());
                HAccountManager.sharedInstance().setGender(bean.getData().getGender());
                HAccountManager.sharedInstance().setAge(bean.getData().getAge());
                HAccountManager.sharedInstance().setLast_login_at(bean.getData().getLast_login_at());
                HAccountManager.sharedInstance().setStatus(bean.getData().getStatus());
                HAccountManager.sharedInstance().setBlock_id(bean.getData().getBlock_id());
                HAccountManager.sharedInstance().setBlock_name(bean.getData().getBlock_name());
                LogManager.getLogger().e("注册:%s", bean);

                // A null or empty block id means no village is set yet, so the user is sent to
                // choose one, with request code 2 and "from" set to "regitster".
                if(TextUtils.isEmpty(bean.getData().getBlock_id())){
                    Intent intent = new Intent();
                    intent.setClass(context, ChoiceVillageActivity.class);
                    intent.putExtra("from","regitster");
                    startActivityForResult(intent,2);
                }else{
                    Intent intent = new Intent(RegitsterActivity.this, MainActivity.class);
                    intent.putExtra("from","regitster");
                    startActivity(intent);
                }


            }
        });
    }
}
