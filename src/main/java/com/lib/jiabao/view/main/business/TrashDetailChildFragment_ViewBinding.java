/*
 * Binds TrashDetailChildFragment's RecyclerView from the fragment's inflated view and releases it
 * on unbind. Only the two-argument constructor exists, so binding needs that root view.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class TrashDetailChildFragment_ViewBinding implements Unbinder {
  private TrashDetailChildFragment target;

  public TrashDetailChildFragment_ViewBinding(TrashDetailChildFragment target, View source) {
    this.target = target;

    target.recycle_category = Utils.findRequiredViewAsType(source, R.id.recycle_category, "field 'recycle_category'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TrashDetailChildFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle_category = null;
  }
}
