/*
 * Binds TrashDetailActivity's seven view fields by id with ButterKnife's Utils and clears them on
 * unbind. Each lookup checks that the view exists and has the expected type, and throws at bind
 * time otherwise. The binding keeps a reference to the activity until unbind, which may succeed
 * only once.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.ui.dachshundtablayout.DachshundTabLayout;

public class TrashDetailActivity_ViewBinding implements Unbinder {
  private TrashDetailActivity target;

  public TrashDetailActivity_ViewBinding(TrashDetailActivity target) {
    // Uses the window's decor view as the lookup root, so this constructor must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TrashDetailActivity_ViewBinding(TrashDetailActivity target, View source) {
    this.target = target;

    target.bigTitlebar = Utils.findRequiredViewAsType(source, R.id.big_titlebar, "field 'bigTitlebar'", TitleBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", DachshundTabLayout.class);
    target.img_appointment = Utils.findRequiredViewAsType(source, R.id.img_appointment, "field 'img_appointment'", ImageView.class);
    target.img_appointment_bg = Utils.findRequiredViewAsType(source, R.id.img_appointment_bg, "field 'img_appointment_bg'", ImageView.class);
    target.tv_appointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tv_appointment'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    TrashDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after teardown.
    target.bigTitlebar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.img_appointment = null;
    target.img_appointment_bg = null;
    target.tv_appointment = null;
    target.txt_desc = null;
  }
}
