/*
 * Connects AddBigShopActivity's annotated fields to the title bar, both recycler views, the two
 * total labels and the submit view. It routes debounced submit clicks to OnClickView. Lookups
 * throw if a view is missing or has the wrong type. unbind may run only once; it nulls those
 * fields and detaches the submit listener, which holds the activity.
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

public class AddBigShopActivity_ViewBinding implements Unbinder {
  private AddBigShopActivity target;

  private View tvSubmitView;

  /**
   * Searches from the decor view, so setContentView must have run first.
   */
  public AddBigShopActivity_ViewBinding(AddBigShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBigShopActivity_ViewBinding(final AddBigShopActivity target, View source) {
    this.target = target;

    View view;
    target.addBigTb = Utils.findRequiredViewAsType(source, R.id.add_big_tb, "field 'addBigTb'", TitleBar.class);
    target.addBigRecyLeft = Utils.findRequiredViewAsType(source, R.id.add_big_recy_left, "field 'addBigRecyLeft'", RecyclerView.class);
    target.addBigRecyRight = Utils.findRequiredViewAsType(source, R.id.add_big_recy_right, "field 'addBigRecyRight'", RecyclerView.class);
    target.tvScrapTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_price, "field 'tvScrapTotalPrice'", TextView.class);
    target.tvScrapTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_num, "field 'tvScrapTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'OnClickView'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The listener captures the target, so it keeps the activity reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddBigShopActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than act on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBigTb = null;
    target.addBigRecyLeft = null;
    target.addBigRecyRight = null;
    target.tvScrapTotalPrice = null;
    target.tvScrapTotalNum = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
