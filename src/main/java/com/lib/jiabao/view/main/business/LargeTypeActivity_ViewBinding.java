/*
 * Connects LargeTypeActivity's view fields to the views in its layout and routes taps on the
 * submit view to the activity's onClick. The constructor looks up each required view by id and
 * writes it into the activity's fields; unbind clears those fields and the listener, and works
 * only once.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class LargeTypeActivity_ViewBinding implements Unbinder {
  private LargeTypeActivity target;

  private View bigUpdataView;

  @UiThread
  public LargeTypeActivity_ViewBinding(LargeTypeActivity target) {
    // With no source view given, lookups run from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeTypeActivity_ViewBinding(final LargeTypeActivity target, View source) {
    this.target = target;

    target.bigTitlebar = Utils.findRequiredViewAsType(source, R.id.big_titlebar, "field 'bigTitlebar'", TitleBar.class);
    target.recycle_type = Utils.findRequiredViewAsType(source, R.id.recycle_type, "field 'recycle_type'", RecyclerView.class);
    target.recycle_pic = Utils.findRequiredViewAsType(source, R.id.recycle_pic, "field 'recycle_pic'", RecyclerView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
    target.rg_elevator = Utils.findRequiredViewAsType(source, R.id.rg_elevator, "field 'rg_elevator'", RadioGroup.class);
    target.floor_ll = Utils.findRequiredViewAsType(source, R.id.floor_ll, "field 'floor_ll'", LinearLayout.class);
    target.et_floor = Utils.findRequiredViewAsType(source, R.id.et_floor, "field 'et_floor'", EditText.class);
    // Looked up as a plain view first so the same reference can take the click listener and be
    // cleared again in unbind.
    View view = Utils.findRequiredView(source, R.id.big_updata, "field 'big_updata' and method 'onClick'");
    target.big_updata = Utils.castView(view, R.id.big_updata, "field 'big_updata'", TextView.class);
    bigUpdataView = view;
    // A debounced listener forwards taps to the activity's onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtBigPictures = Utils.findRequiredViewAsType(source, R.id.txt_big_pictures, "field 'txtBigPictures'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LargeTypeActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigTitlebar = null;
    target.recycle_type = null;
    target.recycle_pic = null;
    target.rvImages = null;
    target.rg_elevator = null;
    target.floor_ll = null;
    target.et_floor = null;
    target.big_updata = null;
    target.txtPrice = null;
    target.txtBigPictures = null;

    // Removing the listener drops its reference to the activity along with the field references
    // above.
    bigUpdataView.setOnClickListener(null);
    bigUpdataView = null;
  }
}
