/*
 * Binds FindPasswordActivity's fields and its click handler for ButterKnife. The constructor looks
 * each view up by id, stores it in the activity's field, and routes clicks on five views to
 * onViewClicked through debouncing listeners, keeping those five views in its own fields. unbind
 * undoes all of it, clearing the activity's fields and detaching each listener, and can run only
 * once.
 */
package com.lib.jiabao.view.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;
import com.lib.jiabao.ui.CountDownTextView;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    private FindPasswordActivity target;

    /**
     * Views that received a click listener, kept only so unbind can detach it.
     */
    private View view7f090128;
    private View view7f0900f8;
    private View view7f090345;
    private View view7f090344;
    private View view7f09031f;

    /**
     * Uses the window's decor view as the root, so every bound id must be somewhere in the
     * activity's content.
     */
    public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is absent, naming the
        // quoted field in the message. A layout missing any of these views therefore fails at bind
        // time rather than later.
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
        target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'mCdtv' and method 'onViewClicked'");
        // The get-code click target and mCdtv are the same view, looked up by R.id.btn_get_code
        // and cast to CountDownTextView.
        target.mCdtv = Utils.castView(view, R.id.btn_get_code, "field 'mCdtv'", CountDownTextView.class);
        view7f090128 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has
        // finished on the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPasswordRepeat'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        view7f0900f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_psw_visibility, "field 'ivPswVisibility' and method 'onViewClicked'");
        target.ivPswVisibility = Utils.castView(view, R.id.iv_psw_visibility, "field 'ivPswVisibility'", ImageView.class);
        view7f090345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility' and method 'onViewClicked'");
        target.ivPswRepeatVisibility = Utils.castView(view, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility'", ImageView.class);
        view7f090344 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This view gets only a click listener and no field in the activity.
        view = Utils.findRequiredView(source, 2131297055, "method 'onViewClicked'");
        view7f09031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FindPasswordActivity target = this.target;
        // A second unbind throws, since target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhoneNum = null;
        target.mEtVerificationCode = null;
        target.mCdtv = null;
        target.mEtPassword = null;
        target.mEtPasswordRepeat = null;
        target.mBtnConfirm = null;
        target.ivPswVisibility = null;
        target.ivPswRepeatVisibility = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold
        // anonymous listeners that point back to target.
        view7f090128.setOnClickListener(null);
        view7f090128 = null;
        view7f0900f8.setOnClickListener(null);
        view7f0900f8 = null;
        view7f090345.setOnClickListener(null);
        view7f090345 = null;
        view7f090344.setOnClickListener(null);
        view7f090344 = null;
        view7f09031f.setOnClickListener(null);
        view7f09031f = null;
    }
}
