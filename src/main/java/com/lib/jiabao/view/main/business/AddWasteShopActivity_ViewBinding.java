/*
 * Assigns the four view fields of AddWasteShopActivity from a root view and clears them again in
 * unbind. No click listeners are attached here; the title bar texts are wired in the activity's
 * own code. Every lookup is required, so a missing id or a wrong view type makes construction
 * fail.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class AddWasteShopActivity_ViewBinding implements Unbinder {
  private AddWasteShopActivity target;

  public AddWasteShopActivity_ViewBinding(AddWasteShopActivity target) {
    // Defaults the root to the window's decor view, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddWasteShopActivity_ViewBinding(AddWasteShopActivity target, View source) {
    this.target = target;

    target.addBigTb = Utils.findRequiredViewAsType(source, R.id.add_big_tb, "field 'addBigTb'", TitleBar.class);
    target.addBigRecyLeft = Utils.findRequiredViewAsType(source, R.id.add_big_recy_left, "field 'addBigRecyLeft'", RecyclerView.class);
    target.addBigRecyRight = Utils.findRequiredViewAsType(source, R.id.add_big_recy_right, "field 'addBigRecyRight'", RecyclerView.class);
    target.mEtRequestFocus = Utils.findRequiredViewAsType(source, R.id.et_request_focus, "field 'mEtRequestFocus'", EditText.class);
  }

  @Override
  public void unbind() {
    AddWasteShopActivity target = this.target;
    // Throws on a second unbind; the target is nulled on the first call so a repeat is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addBigTb = null;
    target.addBigRecyLeft = null;
    target.addBigRecyRight = null;
    target.mEtRequestFocus = null;
  }
}
