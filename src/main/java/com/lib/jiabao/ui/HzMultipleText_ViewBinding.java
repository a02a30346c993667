/*
 * Connects the five HzMultipleText view fields to their views by id and clears them again on
 * unbind.
 */
package com.lib.jiabao.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class HzMultipleText_ViewBinding implements Unbinder {
  private HzMultipleText target;

  public HzMultipleText_ViewBinding(HzMultipleText target) {
    this(target, target);
  }

  /**
   * Each lookup searches source for the id and casts it to the field type. ButterKnife's required
   * lookup fails with an exception when the view is missing or has another type, so the layout
   * must contain all five ids.
   */
  public HzMultipleText_ViewBinding(HzMultipleText target, View source) {
    this.target = target;

    target.mymultipleIv = Utils.findRequiredViewAsType(source, R.id.mymultiple_iv, "field 'mymultipleIv'", ImageView.class);
    target.mymultipleLinkman = Utils.findRequiredViewAsType(source, R.id.mymultiple_linkman, "field 'mymultipleLinkman'", TextView.class);
    target.mymultipleLinkmanTv = Utils.findRequiredViewAsType(source, R.id.mymultiple_linkman_tv, "field 'mymultipleLinkmanTv'", TextView.class);
    target.mymultipleLinkmanEt = Utils.findRequiredViewAsType(source, R.id.mymultiple_linkman_et, "field 'mymultipleLinkmanEt'", EditText.class);
    target.mymultipleRightIv = Utils.findRequiredViewAsType(source, R.id.mymultiple_right_iv, "field 'mymultipleRightIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    HzMultipleText target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view fields are null, so HzMultipleText methods that use them must not run.
    target.mymultipleIv = null;
    target.mymultipleLinkman = null;
    target.mymultipleLinkmanTv = null;
    target.mymultipleLinkmanEt = null;
    target.mymultipleRightIv = null;
  }
}
