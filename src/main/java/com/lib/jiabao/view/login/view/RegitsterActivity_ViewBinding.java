/*
 * Binds every RegitsterActivity view field by id and wires five views (back, code, both eye icons,
 * confirm) to onViewClicked through debouncing listeners. Each of those five views is also kept in
 * its own field here, so unbind can still remove its listener after the activity's fields have
 * been set to null. unbind clears the fields first and the listeners second. A second unbind
 * throws.
 */
package com.lib.jiabao.view.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;
import com.lib.jiabao.ui.ClearEditText;
import com.lib.jiabao.ui.CountDownTextView;

public class RegitsterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it serves as the already-unbound marker.
   */
  private RegitsterActivity target;

  /**
   * The iv_back view, kept so unbind can detach its click listener.
   */
  private View view2131297055;

  /**
   * The cdtv view, kept so unbind can detach its click listener.
   */
  private View view2131296552;

  /**
   * The iv_psw_visibility view, kept for listener removal.
   */
  private View view2131297092;

  /**
   * The iv_psw_repeat_visibility view, kept for listener removal.
   */
  private View view2131297093;

  /**
   * The btn_confirm view, kept for listener removal.
   */
  private View view2131296504;

  public RegitsterActivity_ViewBinding(RegitsterActivity target) {
    // Searches the whole window from the decor view, so setContentView must run first, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public RegitsterActivity_ViewBinding(final RegitsterActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description when the id is missing; castView then throws if the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297055 = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click to
    // onViewClicked with the clicked view, whose id picks the switch branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", ClearEditText.class);
    target.mEtVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cdtv, "field 'mCdtv' and method 'onViewClicked'");
    target.mCdtv = Utils.castView(view, R.id.cdtv, "field 'mCdtv'", CountDownTextView.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_visibility, "field 'ivPswVisibility' and method 'onViewClicked'");
    target.ivPswVisibility = Utils.castView(view, R.id.iv_psw_visibility, "field 'ivPswVisibility'", ImageView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPasswordRepeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility' and method 'onViewClicked'");
    target.ivPswRepeatVisibility = Utils.castView(view, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility'", ImageView.class);
    view2131297093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegitsterActivity target = this.target;
    // Guards against a double unbind, which would otherwise reach null listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.mEtPhoneNum = null;
    target.mEtVerificationCode = null;
    target.mCdtv = null;
    target.mEtPassword = null;
    target.ivPswVisibility = null;
    target.mEtPasswordRepeat = null;
    target.ivPswRepeatVisibility = null;
    target.mBtnConfirm = null;

    // Detaching through the kept views works even though target's own fields were set to null
    // above.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131297093.setOnClickListener(null);
    view2131297093 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
  }
}
