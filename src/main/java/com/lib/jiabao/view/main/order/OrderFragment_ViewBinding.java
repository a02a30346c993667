/*
 * Binds OrderFragment's mIndicator field to the MagicIndicator in a caller-supplied root view and
 * clears that field on unbind.
 */
package com.lib.jiabao.view.main.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * No window-based constructor exists here, so the caller must pass the fragment's inflated root
   * view.
   */
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.mIndicator, "field 'mIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A repeated unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
  }
}
