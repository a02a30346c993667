/*
 * Wires RecycleActivity's annotated fields and click handler to views found in its layout, and
 * undoes that wiring in unbind. Construction looks up each id under the source view and fails if a
 * required view is missing or has the wrong type. The three clickable views also get a listener
 * that forwards to target.onClick. Those views are kept here so unbind can detach their listeners
 * after clearing the target's fields.
 */
package com.lib.jiabao.view.main.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class RecycleActivity_ViewBinding implements Unbinder {
  private RecycleActivity target;

  private View recycleCodeView;
  private View recyclePriceView;
  private View recyclePhoneView;

  /**
   * Uses the window's decor view as the search root, so it only finds views after setContentView
   * has run.
   */
  public RecycleActivity_ViewBinding(RecycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecycleActivity_ViewBinding(final RecycleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recycle_code, "field 'recycleCode' and method 'onClick'");
    target.recycleCode = Utils.castView(view, R.id.recycle_code, "field 'recycleCode'", TextView.class);
    recycleCodeView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick. A fast
    // double tap therefore does not fire onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recycle_price, "field 'recyclePrice' and method 'onClick'");
    target.recyclePrice = Utils.castView(view, R.id.recycle_price, "field 'recyclePrice'", TextView.class);
    recyclePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in a single call.
    target.recycleLinkman = Utils.findRequiredViewAsType(source, R.id.recycle_linkman, "field 'recycleLinkman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recycle_phone, "field 'recyclePhone' and method 'onClick'");
    target.recyclePhone = Utils.castView(view, R.id.recycle_phone, "field 'recyclePhone'", TextView.class);
    recyclePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclePoint = Utils.findRequiredViewAsType(source, R.id.recycle_point, "field 'recyclePoint'", TextView.class);
    target.recycleAddressLeft = Utils.findRequiredViewAsType(source, R.id.recycle_address_left, "field 'recycleAddressLeft'", TextView.class);
    target.recycleAddressRight = Utils.findRequiredViewAsType(source, R.id.recycle_address_right, "field 'recycleAddressRight'", TextView.class);
    target.recycleTb = Utils.findRequiredViewAsType(source, R.id.recycle_tb, "field 'recycleTb'", TitleBar.class);
  }

  @Override
  public void unbind() {
    RecycleActivity target = this.target;
    // A second unbind throws because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleCode = null;
    target.recyclePrice = null;
    target.recycleLinkman = null;
    target.recyclePhone = null;
    target.recyclePoint = null;
    target.recycleAddressLeft = null;
    target.recycleAddressRight = null;
    target.recycleTb = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    recycleCodeView.setOnClickListener(null);
    recycleCodeView = null;
    recyclePriceView.setOnClickListener(null);
    recyclePriceView = null;
    recyclePhoneView.setOnClickListener(null);
    recyclePhoneView = null;
  }
}
