/*
 * Connects AddSubstituteActivity's annotated fields to views found under a root view and routes
 * clicks on tv_submit to OnClickView; unbind reverses both. Each lookup is required, so a missing
 * id or a view of the wrong type makes construction fail.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class AddSubstituteActivity_ViewBinding implements Unbinder {
  private AddSubstituteActivity target;

  private View view2131298293;

  public AddSubstituteActivity_ViewBinding(AddSubstituteActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddSubstituteActivity_ViewBinding(final AddSubstituteActivity target, View source) {
    this.target = target;

    View view;
    target.addBigTb = Utils.findRequiredViewAsType(source, R.id.add_big_tb, "field 'addBigTb'", TitleBar.class);
    target.recycleData = Utils.findRequiredViewAsType(source, R.id.recycle_data, "field 'recycleData'", RecyclerView.class);
    target.tvScrapTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_price, "field 'tvScrapTotalPrice'", TextView.class);
    target.tvScrapTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_num, "field 'tvScrapTotalNum'", TextView.class);
    // Looked up as a plain View first because the same instance both fills tvSubmit and receives
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'OnClickView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // Kept so unbind can still reach the view and remove its listener after the target's field is
    // nulled.
    view2131298293 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddSubstituteActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBigTb = null;
    target.recycleData = null;
    target.tvScrapTotalPrice = null;
    target.tvScrapTotalNum = null;
    target.tvSubmit = null;

    view2131298293.setOnClickListener(null);
    view2131298293 = null;
  }
}
