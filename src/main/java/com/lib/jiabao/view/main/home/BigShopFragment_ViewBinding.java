/*
 * Connects BigShopFragment to its layout. The constructor stores nine views from the given root in
 * the fragment's fields. It also puts debounced click listeners on the three choice rows and the
 * submit button, all forwarding to the fragment's onViewClicked. unbind undoes both, clearing the
 * fields and detaching the listeners.
 */
package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

/**
 * ButterKnife binding of the fragment's views inside its inflated root, and the clicks of its rows and submit
 * button; a missing id throws.
 */
public class BigShopFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeat.
   */
  private BigShopFragment target;

  /**
   * Views with listeners, kept so unbind can detach them; the three rows are held only here, not
   * on the fragment.
   */
  private View view_ll_choice_address;
  private View view_ll_choice_time;
  private View view_ll_choice_type;
  private View view_tv_submit;

  @UiThread
  public BigShopFragment_ViewBinding(final BigShopFragment target, View source) {
    this.target = target;

    View view;
    target.tvVillageAddress = Utils.findRequiredViewAsType(source, R.id.tv_village_address, "field 'tvVillageAddress'", TextView.class);
    target.tvAddressInformation = Utils.findRequiredViewAsType(source, R.id.tv_addressee_information, "field 'tvAddressInformation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // tv_submit is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view_tv_submit = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bigShopLine = Utils.findRequiredViewAsType(source, R.id.big_shop_line, "field 'bigShopLine'", View.class);
    target.bigShopLl = Utils.findRequiredViewAsType(source, R.id.big_shop_ll, "field 'bigShopLl'", LinearLayout.class);
    target.tvBigType = Utils.findRequiredViewAsType(source, R.id.tv_big_type, "field 'tvBigType'", TextView.class);
    target.tvScrapTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_price, "field 'tvScrapTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choice_address, "method 'onViewClicked'");
    view_ll_choice_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_time, "method 'onViewClicked'");
    view_ll_choice_time = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choice_type, "method 'onViewClicked'");
    view_ll_choice_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigShopFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVillageAddress = null;
    target.tvAddressInformation = null;
    target.tvTime = null;
    target.etRemark = null;
    target.tvSubmit = null;
    target.bigShopLine = null;
    target.bigShopLl = null;
    target.tvBigType = null;
    target.tvScrapTotalPrice = null;

    // Removing the listeners drops the references to the fragment that these views held through
    // their click callbacks.
    view_ll_choice_address.setOnClickListener(null);
    view_ll_choice_address = null;
    view_ll_choice_time.setOnClickListener(null);
    view_ll_choice_time = null;
    view_ll_choice_type.setOnClickListener(null);
    view_ll_choice_type = null;
    view_tv_submit.setOnClickListener(null);
    view_tv_submit = null;
  }
}
