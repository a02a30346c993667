/*
 * Looks up the three views that NearbyMallPointActivity marks with BindView, assigns them to its
 * fields, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so setContentView must run before binding.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class NearbyMallPointActivity_ViewBinding implements Unbinder {
  private NearbyMallPointActivity target;

  public NearbyMallPointActivity_ViewBinding(NearbyMallPointActivity target) {
    // Uses the whole window's decor view as the root to search for the view ids.
    this(target, target.getWindow().getDecorView());
  }

  public NearbyMallPointActivity_ViewBinding(NearbyMallPointActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type throws instead of
    // leaving the field null.
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    NearbyMallPointActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_empty_view = null;
    target.recyclerView = null;
    target.titleBar = null;
  }
}
