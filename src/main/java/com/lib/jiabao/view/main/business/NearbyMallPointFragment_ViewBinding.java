/*
 * Binds the fragment's three view fields under its inflated root and routes clicks on ll_exchange
 * to onViewClicked through a debounced listener, so a fast double tap runs the handler only once.
 * unbind clears the fields, detaches the click listener and throws if it is called a second time.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class NearbyMallPointFragment_ViewBinding implements Unbinder {
  private NearbyMallPointFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View llExchangeView;

  /**
   * source is the fragment's inflated root, the view passed to ButterKnife.bind.
   */
  public NearbyMallPointFragment_ViewBinding(final NearbyMallPointFragment target, View source) {
    this.target = target;

    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvGreenMoney = Utils.findRequiredViewAsType(source, R.id.tv_green_money, "field 'tvGreenMoney'", TextView.class);
    View view;
    // Required lookup, so a layout without ll_exchange throws here.
    view = Utils.findRequiredView(source, R.id.ll_exchange, "method 'onViewClicked'");
    llExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NearbyMallPointFragment target = this.target;
    // target being null means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_view = null;
    target.recyclerView = null;
    target.tvGreenMoney = null;

    // Removing the listener drops its reference to the fragment, which target.onViewClicked would
    // otherwise keep alive.
    llExchangeView.setOnClickListener(null);
    llExchangeView = null;
  }
}
