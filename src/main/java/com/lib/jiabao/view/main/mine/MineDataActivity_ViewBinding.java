/*
 * Connects MineDataActivity's annotated fields to views in its layout and routes clicks on seven
 * rows to onViewClicked. The constructor looks up each view by id, and the required lookups fail
 * with a message naming the field if a view is missing or has the wrong type. The clickable views
 * are also kept in fields here so that unbind can remove their listeners. unbind clears every
 * bound field on the activity, and calling it a second time throws IllegalStateException.
 */
package com.lib.jiabao.view.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.niv.NiceImageView;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class MineDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineDataActivity target;

  /**
   * References kept only so unbind can remove each click listener.
   */
  private View rlayoutAvatarView;
  private View rlayoutNicknameView;
  private View rlayoutGenderView;
  private View rlayoutAgeView;
  private View txtExitView;
  private View rlPhoneView;
  private View llAuthenticationView;

  public MineDataActivity_ViewBinding(MineDataActivity target) {
    // With no source given, the whole window's decor view is searched, so any view in the activity
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MineDataActivity_ViewBinding(final MineDataActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.niceImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.niceImageViewAvatar, "field 'niceImageViewAvatar'", NiceImageView.class);
    // Clickable rows use findRequiredView and then castView, because both the plain View (for the
    // listener) and the typed field are needed.
    view = Utils.findRequiredView(source, R.id.rlayoutAvatar, "field 'rlayoutAvatar' and method 'onViewClicked'");
    target.rlayoutAvatar = Utils.castView(view, R.id.rlayoutAvatar, "field 'rlayoutAvatar'", LinearLayout.class);
    rlayoutAvatarView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a double tap does not open two screens or popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtNickname = Utils.findRequiredViewAsType(source, R.id.txtNickname, "field 'txtNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayoutNickname, "field 'rlayoutNickname' and method 'onViewClicked'");
    target.rlayoutNickname = Utils.castView(view, R.id.rlayoutNickname, "field 'rlayoutNickname'", LinearLayout.class);
    rlayoutNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'txtGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayoutGender, "field 'rlayoutGender' and method 'onViewClicked'");
    target.rlayoutGender = Utils.castView(view, R.id.rlayoutGender, "field 'rlayoutGender'", LinearLayout.class);
    rlayoutGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayoutAge, "field 'rlayoutAge' and method 'onViewClicked'");
    target.rlayoutAge = Utils.castView(view, R.id.rlayoutAge, "field 'rlayoutAge'", LinearLayout.class);
    rlayoutAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtExit, "field 'txtExit' and method 'onViewClicked'");
    target.txtExit = Utils.castView(view, R.id.txtExit, "field 'txtExit'", TextView.class);
    txtExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAuthentication = Utils.findRequiredViewAsType(source, R.id.tv_authentication, "field 'tvAuthentication'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'");
    target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", LinearLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_authentication, "field 'llAuthentication' and method 'onViewClicked'");
    target.llAuthentication = Utils.castView(view, R.id.ll_authentication, "field 'llAuthentication'", LinearLayout.class);
    llAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'ivAuthentication'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineDataActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.titleBar = null;
    target.niceImageViewAvatar = null;
    target.rlayoutAvatar = null;
    target.txtNickname = null;
    target.rlayoutNickname = null;
    target.txtGender = null;
    target.rlayoutGender = null;
    target.txtAge = null;
    target.rlayoutAge = null;
    target.txtPhone = null;
    target.txtExit = null;
    target.tvAuthentication = null;
    target.rlPhone = null;
    target.llAuthentication = null;
    target.ivAuthentication = null;

    // Listeners are removed so the views no longer reference this binding or, through it, the
    // activity.
    rlayoutAvatarView.setOnClickListener(null);
    rlayoutAvatarView = null;
    rlayoutNicknameView.setOnClickListener(null);
    rlayoutNicknameView = null;
    rlayoutGenderView.setOnClickListener(null);
    rlayoutGenderView = null;
    rlayoutAgeView.setOnClickListener(null);
    rlayoutAgeView = null;
    txtExitView.setOnClickListener(null);
    txtExitView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    llAuthenticationView.setOnClickListener(null);
    llAuthenticationView = null;
  }
}
