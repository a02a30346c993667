/*
 * Connects SetPasswordActivity's annotated fields and click handler to the views in its layout.
 * The constructor looks up each view by id and stores it in the target's field. It routes clicks
 * on the button, the back arrow and both eye icons to onViewClicked, which tells them apart by id.
 * The clickable views are also kept here so that unbind can detach their listeners and null every
 * field; unbind may run only once.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View btnSetPasswordView;

  private View ivBackView;

  private View ivPswVisibilityView;

  private View ivPswRepeatVisibilityView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set when this
   * runs.
   */
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or its view has the wrong type; the message
    // names the field given here.
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.et_password_repeat, "field 'mEtPasswordRepeat'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_set_password, "field 'mBtnSetPassword' and method 'onViewClicked'");
    target.mBtnSetPassword = Utils.castView(view, R.id.btn_set_password, "field 'mBtnSetPassword'", Button.class);
    btnSetPasswordView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_visibility, "field 'ivPswVisibility' and method 'onViewClicked'");
    target.ivPswVisibility = Utils.castView(view, R.id.iv_psw_visibility, "field 'ivPswVisibility'", ImageView.class);
    ivPswVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility' and method 'onViewClicked'");
    target.ivPswRepeatVisibility = Utils.castView(view, R.id.iv_psw_repeat_visibility, "field 'ivPswRepeatVisibility'", ImageView.class);
    ivPswRepeatVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second call throw instead of running on already nulled fields.
    SetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPassword = null;
    target.mEtPasswordRepeat = null;
    target.mBtnSetPassword = null;
    target.ivBack = null;
    target.ivPswVisibility = null;
    target.ivPswRepeatVisibility = null;

    // Each listener captures the target activity, so removing the listeners stops the views from
    // keeping it reachable after teardown.
    btnSetPasswordView.setOnClickListener(null);
    btnSetPasswordView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPswVisibilityView.setOnClickListener(null);
    ivPswVisibilityView = null;
    ivPswRepeatVisibilityView.setOnClickListener(null);
    ivPswRepeatVisibilityView = null;
  }
}
