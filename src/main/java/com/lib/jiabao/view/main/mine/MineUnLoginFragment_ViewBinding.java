/*
 * Looks up the four clickable ids in the signed-out layout and gives each one a debouncing click
 * listener that forwards to onViewClicked. A missing id makes the constructor throw. The view
 * references are kept only so unbind can detach the listeners.
 */
package com.lib.jiabao.view.main.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class MineUnLoginFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already released.
   */
  private MineUnLoginFragment target;

  private View loginView;
  private View setView;
  private View helpView;
  private View aboutView;

  public MineUnLoginFragment_ViewBinding(final MineUnLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, with the description naming the bound method.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "method 'onViewClicked'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineUnLoginFragment target = this.target;
    // A second unbind call throws instead of running on references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops each view's link back to the fragment.
    loginView.setOnClickListener(null);
    loginView = null;
    setView.setOnClickListener(null);
    setView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
