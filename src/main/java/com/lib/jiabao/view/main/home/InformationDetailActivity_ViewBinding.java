/*
 * Binds an InformationDetailActivity's read count, like count and like icon into its fields, and
 * routes debounced clicks on the like row to onViewClicked. unbind clears the fields and removes
 * the listener, and a second unbind throws.
 */
package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class InformationDetailActivity_ViewBinding implements Unbinder {
  private InformationDetailActivity target;

  private View llThumbsClick;

  public InformationDetailActivity_ViewBinding(InformationDetailActivity target) {
    // This form searches the window's decor view, so the content view must already be set, as
    // initView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public InformationDetailActivity_ViewBinding(final InformationDetailActivity target,
      View source) {
    this.target = target;

    target.txtWatch = Utils.findRequiredViewAsType(source, R.id.txt_watch, "field 'txtWatch'", TextView.class);
    target.txtThumbs = Utils.findRequiredViewAsType(source, R.id.txt_thumbs, "field 'txtThumbs'", TextView.class);
    target.imgThumbs = Utils.findRequiredViewAsType(source, R.id.img_thumbs, "field 'imgThumbs'", ImageView.class);
    View view;
    // The like row has no field on the activity and is looked up only for its listener, so
    // llThumbsClick is the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.ll_thumbs, "method 'onViewClicked'");
    llThumbsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InformationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWatch = null;
    target.txtThumbs = null;
    target.imgThumbs = null;

    llThumbsClick.setOnClickListener(null);
    llThumbsClick = null;
  }
}
