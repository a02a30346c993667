package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

/**
 * Binds the large-item booking views of BigShopFragment and routes its four rows to onViewClicked.
 */
public class BigShopFragment_ViewBinding implements Unbinder {
  private BigShopFragment target;

  private View[] clickViews;

  public BigShopFragment_ViewBinding(final BigShopFragment target, View source) {
    this.target = target;

    target.tvVillageAddress = Utils.findRequiredViewAsType(source, R.id.tv_village_address, "field 'tvVillageAddress'", TextView.class);
    target.tvAddressInformation = Utils.findRequiredViewAsType(source, R.id.tv_addressee_information, "field 'tvAddressInformation'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.bigShopLine = Utils.findRequiredView(source, R.id.big_shop_line, "field 'bigShopLine'");
    target.bigShopLl = Utils.findRequiredViewAsType(source, R.id.big_shop_ll, "field 'bigShopLl'", LinearLayout.class);
    target.tvBigType = Utils.findRequiredViewAsType(source, R.id.tv_big_type, "field 'tvBigType'", TextView.class);
    target.tvScrapTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_scrap_total_price, "field 'tvScrapTotalPrice'", TextView.class);
    int[] ids = {R.id.ll_choice_address, R.id.ll_choice_time, R.id.ll_choice_type, R.id.tv_submit};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    BigShopFragment target = this.target;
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

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
