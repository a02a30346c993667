/*
 * Binds TreasureActivity's four view fields and the search row's click handler, and undoes both on
 * unbind. Clicks go through DebouncingOnClickListener into onViewClick. The row is kept in
 * llSearchView so its listener can be removed later. The one-argument constructor looks views up
 * from the decor view, so the content view must be set first.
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

public class TreasureActivity_ViewBinding implements Unbinder {
  private TreasureActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View llSearchView;

  public TreasureActivity_ViewBinding(TreasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TreasureActivity_ViewBinding(final TreasureActivity target, View source) {
    this.target = target;

    target.bigTitlebar = Utils.findRequiredViewAsType(source, R.id.big_titlebar, "field 'bigTitlebar'", TitleBar.class);
    target.recycleLeft = Utils.findRequiredViewAsType(source, R.id.recycle_left, "field 'recycleLeft'", RecyclerView.class);
    target.recycleRight = Utils.findRequiredViewAsType(source, R.id.recycle_right, "field 'recycleRight'", RecyclerView.class);
    target.tvLittleKnowLedge = Utils.findRequiredViewAsType(source, R.id.tv_little_knowledge, "field 'tvLittleKnowLedge'", TextView.class);
    // The error text names the method because this view is looked up only for its click binding.
    View view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    llSearchView = view;
    // The debouncing listener filters out rapid repeated clicks, so a quick double tap opens
    // search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TreasureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigTitlebar = null;
    target.recycleLeft = null;
    target.recycleRight = null;
    target.tvLittleKnowLedge = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
