/*
 * Binds the views of SortingSubscribeActivity's layout to its fields and sends clicks on the
 * big_updata view to the activity's onClick. Each lookup is required and throws
 * IllegalStateException if an id is missing or has the wrong type, so binding must happen after
 * the layout is in place. unbind reverses this once, clearing every field and the listener.
 */
package com.lib.jiabao.view.company;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyMultipleText;

/**
 * @project_name: 家宝兔
 * 大件预约
 */

public class SortingSubscribeActivity_ViewBinding implements Unbinder {
  private SortingSubscribeActivity target;

  /**
   * Held only so unbind can remove the click listener from the big_updata view.
   */
  private View view2131296451;

  @UiThread
  public SortingSubscribeActivity_ViewBinding(SortingSubscribeActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortingSubscribeActivity_ViewBinding(final SortingSubscribeActivity target, View source) {
    this.target = target;

    View view;
    target.bigTitlebar = Utils.findRequiredViewAsType(source, R.id.big_titlebar, "field 'bigTitlebar'", TitleBar.class);
    target.bigLinkman = Utils.findRequiredViewAsType(source, R.id.big_linkman, "field 'bigLinkman'", MyMultipleText.class);
    target.bigPhone = Utils.findRequiredViewAsType(source, R.id.big_phone, "field 'bigPhone'", MyMultipleText.class);
    target.bigHousing = Utils.findRequiredViewAsType(source, R.id.big_housing, "field 'bigHousing'", MyMultipleText.class);
    target.bigAddress = Utils.findRequiredViewAsType(source, R.id.big_address, "field 'bigAddress'", MyMultipleText.class);
    target.bigTime = Utils.findRequiredViewAsType(source, R.id.big_time, "field 'bigTime'", MyMultipleText.class);
    target.bigType = Utils.findRequiredViewAsType(source, R.id.big_type, "field 'bigType'", MyMultipleText.class);
    target.bigRemark = Utils.findRequiredViewAsType(source, R.id.big_remark, "field 'bigRemark'", MyMultipleText.class);
    target.bigShopLl = Utils.findRequiredViewAsType(source, R.id.big_shop_ll, "field 'bigShopLl'", LinearLayout.class);
    // Looked up once as a plain View and then cast, so the same view serves as the bigUpData field
    // and as the click source.
    view = Utils.findRequiredView(source, R.id.big_updata, "field 'bigUpData' and method 'onClick'");
    target.bigUpData = Utils.castView(view, R.id.big_updata, "field 'bigUpData'", TextView.class);
    view2131296451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as the onClick argument.
        target.onClick(p0);
      }
    });
    target.bigShopTitleLl = Utils.findRequiredViewAsType(source, R.id.big_shop_title_ll, "field 'bigShopTitleLl'", LinearLayout.class);
    // Kept as a plain View with no type check, unlike the other fields.
    target.bigShopLine = Utils.findRequiredView(source, R.id.big_shop_line, "field 'bigShopLine'");
    target.bigShopAllPriceLl = Utils.findRequiredViewAsType(source, R.id.big_shop_all_price_ll, "field 'bigShopAllPriceLl'", LinearLayout.class);
    target.bigShopAllPrice = Utils.findRequiredViewAsType(source, R.id.big_shop_all_price, "field 'bigShopAllPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortingSubscribeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigTitlebar = null;
    target.bigLinkman = null;
    target.bigPhone = null;
    target.bigHousing = null;
    target.bigAddress = null;
    target.bigTime = null;
    target.bigType = null;
    target.bigRemark = null;
    target.bigShopLl = null;
    target.bigUpData = null;
    target.bigShopTitleLl = null;
    target.bigShopLine = null;
    target.bigShopAllPriceLl = null;
    target.bigShopAllPrice = null;

    // Removing the listener stops later clicks from reaching the activity after its fields are
    // null.
    view2131296451.setOnClickListener(null);
    view2131296451 = null;
  }
}
