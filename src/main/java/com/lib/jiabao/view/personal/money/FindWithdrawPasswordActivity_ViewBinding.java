/*
 * Connects FindWithdrawPasswordActivity to its layout. Each annotated field gets the view with the
 * matching id, and the four clickable views get listeners that forward to onViewClicked. Each
 * lookup takes a description naming the field and method, and that description appears in the
 * error when a required view is missing or has the wrong type. unbind undoes all of this and can
 * run only once per binding.
 */
package com.lib.jiabao.view.personal.money;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.CheckableImageButton;
import com.infrastructure.ui.CountDownButton;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class FindWithdrawPasswordActivity_ViewBinding implements Unbinder {
  private FindWithdrawPasswordActivity target;

  private View cibNewPasswordView;
  private View cibNewPasswordAgainView;
  private View cdbVerificationCodeView;
  private View btnFindPasswordView;

  /**
   * When binding an activity, the ids are searched in its whole window, starting from the decor
   * view.
   */
  public FindWithdrawPasswordActivity_ViewBinding(FindWithdrawPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindWithdrawPasswordActivity_ViewBinding(final FindWithdrawPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    // The clickable view is also kept in a field of its own, so unbind can remove its listener
    // after the activity's fields have been cleared.
    view = Utils.findRequiredView(source, R.id.cib_new_password, "field 'mCibNewPassword' and method 'onViewClicked'");
    target.mCibNewPassword = Utils.castView(view, R.id.cib_new_password, "field 'mCibNewPassword'", CheckableImageButton.class);
    cibNewPasswordView = view;
    // DebouncingOnClickListener turns rapid repeated taps into a single onViewClicked call instead
    // of one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'mEtPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cib_new_password_again, "field 'mCibNewPasswordAgain' and method 'onViewClicked'");
    target.mCibNewPasswordAgain = Utils.castView(view, R.id.cib_new_password_again, "field 'mCibNewPasswordAgain'", CheckableImageButton.class);
    cibNewPasswordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cdb_verification_code, "field 'mCdbVerificationCode' and method 'onViewClicked'");
    target.mCdbVerificationCode = Utils.castView(view, R.id.cdb_verification_code, "field 'mCdbVerificationCode'", CountDownButton.class);
    cdbVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_find_password, "field 'mBtnFindPassword' and method 'onViewClicked'");
    target.mBtnFindPassword = Utils.castView(view, R.id.btn_find_password, "field 'mBtnFindPassword'", Button.class);
    btnFindPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mActivityPaymentResults = Utils.findRequiredViewAsType(source, R.id.activity_payment_results, "field 'mActivityPaymentResults'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindWithdrawPasswordActivity target = this.target;
    // target is read and cleared first, so a second unbind finds null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null, so view access must stop
    // once unbind has run.
    target.mEtPassword = null;
    target.mCibNewPassword = null;
    target.mEtPasswordAgain = null;
    target.mCibNewPasswordAgain = null;
    target.mEtVerificationCode = null;
    target.mCdbVerificationCode = null;
    target.mTvMsg = null;
    target.mBtnFindPassword = null;
    target.mTitlebar = null;
    target.mActivityPaymentResults = null;

    // Removing the listeners stops later clicks from reaching an activity that has already been
    // unbound.
    cibNewPasswordView.setOnClickListener(null);
    cibNewPasswordView = null;
    cibNewPasswordAgainView.setOnClickListener(null);
    cibNewPasswordAgainView = null;
    cdbVerificationCodeView.setOnClickListener(null);
    cdbVerificationCodeView = null;
    btnFindPasswordView.setOnClickListener(null);
    btnFindPasswordView = null;
  }
}
