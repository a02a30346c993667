/*
 * Changes the account's bound phone number in two steps. The code button validates the new number,
 * starts a 60-second countdown and requests a verification code. The confirm button checks the
 * number and the code, then sends them with the current number through the presenter.
 * updatePhoneData runs on success, saves the new number locally and returns it to the profile
 * screen. Both buttons share one listener that dispatches by view id.
 */
package com.lib.jiabao.view.main.mine;

import android.content.Intent;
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
import com.lib.jiabao.presenter.main.mine.ModBindPhonePresenter;
import com.lib.jiabao.util.PhoneTool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.VerificationCodeTool;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 我的 - 个人资料 - 更换绑定手机号
 */
@RequiresPresenter(ModBindPhonePresenter.class)
public class ModBindPhoneActivity extends BaseActivity<ModBindPhonePresenter> {

    private EditText etPhone;
    private EditText etCode;
    private CountDownButton cdbCode;
    /**
     * Read once on creation from the stored account; it is used for the masked display and for the
     * same-number check.
     */
    private String oldPhone;
    /**
     * 提交的新手机号：修改成功的回调不带号码，用它更新本地
     */
    private String newPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_bind_phone);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("更换手机号");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        cdbCode = findViewById(R.id.cdb_code);
        oldPhone = HAccountManager.sharedInstance().getPhone();
        ((TextView) findViewById(R.id.tv_old_phone)).setText("当前绑定手机号：" + PhoneTool.maskPhone(oldPhone));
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
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cdb_code: //获取验证码
                // The code request needs only a well-formed number, not one that differs from the
                // current number.
                if (!PhoneTool.isPhoneLegal(phone)) {
                    ToastTools.showToast("请输入正确的手机号");
                    return;
                }
                // Taps during a running countdown are ignored, so this button sends at most one
                // code request per 60 seconds.
                if (!cdbCode.isCountDown()) {
                    cdbCode.setTextString("重新发送");
                    // The countdown takes an absolute end time in milliseconds: now plus 60000.
                    cdbCode.startCountDown(System.currentTimeMillis() + 60 * 1000);
                    VerificationCodeTool.modifyPhone(activity, phone);
                }
                break;
            case R.id.btn_confirm:
                String code = etCode.getText().toString().trim();
                if (!PhoneTool.isPhoneLegal(phone)) {
                    ToastTools.showToast("请输入正确的手机号");
                    return;
                }
                // Compared only after validation; a null oldPhone never equals the trimmed input,
                // so in that case the check passes.
                if (phone.equals(oldPhone)) {
                    ToastTools.showToast("新手机号不能与当前手机号相同");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastTools.showToast("请输入验证码");
                    return;
                }
                // Saved just before the request so that updatePhoneData stores the number that was
                // actually sent.
                newPhone = phone;
                // 第三个参数按接口作为原手机号（oldphone）发送
                getPresenter().modifyPhone(phone, code, oldPhone);
                break;
        }
    }

    /**
     * 手机号修改成功：保存到本地，并把新号码（"userPhone"）带回个人资料页
     */
    public void updatePhoneData() {
        HAccountManager.sharedInstance().setPhone(newPhone);
        ToastTools.showToast("手机号修改成功");
        Intent data = new Intent();
        data.putExtra("userPhone", newPhone);
        setResult(RESULT_OK, data);
        finish();
    }
}
