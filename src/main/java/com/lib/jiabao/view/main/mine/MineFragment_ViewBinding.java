/*
 * Connects MineFragment to its inflated layout: each required id is looked up, cast into the
 * matching fragment field, and given a debouncing click listener that forwards to onViewClicked.
 * Every view that gets a listener is also kept in a field here, so unbind can detach the listener
 * later. unbind clears the fragment's view fields and these references, and a second call throws.
 * A missing id makes the constructor throw, and the description string names the field or method
 * in the error.
 */
package com.lib.jiabao.view.main.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.niv.NiceImageView;
import com.lib.jiabao.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MineFragment target;

  /**
   * One reference per clickable view, held only so unbind can remove its listener.
   */
  private View txtNameView;
  private View userPhotoView;
  private View addressManagerView;
  private View setView;
  private View messageView;
  private View balanceView;
  private View qrCodeView;
  private View passwordView;
  private View helpView;
  private View bindVillageView;
  private View aboutView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // Views that are both fields and click targets go through findRequiredView and then castView,
    // so the same view can be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onViewClicked'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", TextView.class);
    txtNameView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'iv_user_photo' and method 'onViewClicked'");
    target.iv_user_photo = Utils.castView(view, R.id.iv_user_photo, "field 'iv_user_photo'", NiceImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only for display are looked up and cast in one call and get no listener.
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address_manager, "field 'llAddressManager' and method 'onViewClicked'");
    target.llAddressManager = Utils.castView(view, R.id.ll_address_manager, "field 'llAddressManager'", LinearLayout.class);
    addressManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlMsgUnread = Utils.findRequiredViewAsType(source, R.id.rl_msg_unread, "field 'rlMsgUnread'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvPasswordState = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'tvPasswordState'", TextView.class);
    target.tvBindVillageState = Utils.findRequiredViewAsType(source, R.id.tv_bind_village_state, "field 'tvBindVillageState'", TextView.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txtPhoneNumber, "field 'txtPhoneNumber'", TextView.class);
    target.tvRecoveryNum = Utils.findRequiredViewAsType(source, R.id.tv_recovery_num, "field 'tvRecoveryNum'", TextView.class);
    target.tvRecoveryWeight = Utils.findRequiredViewAsType(source, R.id.tv_recovery_weight, "field 'tvRecoveryWeight'", TextView.class);
    target.txtMsgNum = Utils.findRequiredViewAsType(source, R.id.txt_msg_num, "field 'txtMsgNum'", TextView.class);
    // Click-only entries have no fragment field; the reference kept here is the only one.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_balance, "method 'onViewClicked'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_code, "method 'onViewClicked'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_password, "method 'onViewClicked'");
    passwordView = view;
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
    view = Utils.findRequiredView(source, R.id.ll_bind_village, "method 'onViewClicked'");
    bindVillageView = view;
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
    MineFragment target = this.target;
    // Calling unbind twice fails here instead of nulling already-cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null checks in its update methods see that the view is
    // gone.
    target.txtName = null;
    target.iv_user_photo = null;
    target.txtBalance = null;
    target.llAddressManager = null;
    target.llSet = null;
    target.rlMsgUnread = null;
    target.refreshLayout = null;
    target.tvPasswordState = null;
    target.tvBindVillageState = null;
    target.txtPhoneNumber = null;
    target.tvRecoveryNum = null;
    target.tvRecoveryWeight = null;
    target.txtMsgNum = null;

    // Removing each listener drops the link from the view back to the fragment before the
    // references are cleared.
    txtNameView.setOnClickListener(null);
    txtNameView = null;
    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    addressManagerView.setOnClickListener(null);
    addressManagerView = null;
    setView.setOnClickListener(null);
    setView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    bindVillageView.setOnClickListener(null);
    bindVillageView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
