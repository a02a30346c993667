/*
 * Connects HomeOldFragment's fields and click handler to the views of a given layout root. The
 * constructor finds five required views and assigns them to the fragment's fields. It then gives
 * ten more views a debouncing click listener that forwards to OnCLickView. Each clickable view is
 * kept in its own field so that unbind can detach its listener. unbind works once; a second call
 * throws.
 */
package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;
import com.lib.jiabao.view.autoscrollrecyclerview.AutoScrollRecyclerView;

public class HomeOldFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value also marks the bindings as
   * already cleared.
   */
  private HomeOldFragment target;

  /**
   * Each of these fields holds one clickable view from the constructor, kept only so unbind can
   * remove its listener.
   */
  private View view2131296976;

  private View view2131297181;

  private View view2131297239;

  private View view2131297602;

  private View view2131297221;

  private View view2131298027;

  private View view2131298151;

  private View view2131298058;

  private View view2131298251;

  private View view2131298258;

  @UiThread
  public HomeOldFragment_ViewBinding(final HomeOldFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view has a different type, naming the field in
    // the message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvGreenMoney = Utils.findRequiredViewAsType(source, R.id.tv_green_money, "field 'tvGreenMoney'", TextView.class);
    target.tvCarbonCredits = Utils.findRequiredViewAsType(source, R.id.tv_carbon_credits, "field 'tvCarbonCredits'", TextView.class);
    target.priceRecycleView = Utils.findRequiredViewAsType(source, R.id.price_recycleView, "field 'priceRecycleView'", AutoScrollRecyclerView.class);
    target.imgUnReadTag = Utils.findRequiredViewAsType(source, R.id.img_unread_tag, "field 'imgUnReadTag'", ImageView.class);
    // The "method 'OnCLickView'" text appears only in the error message thrown when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.ll_Green_leaf_coin, "method 'OnCLickView'");
    view2131297181 = view;
    // The debouncing listener drops clicks that arrive too soon after one it has just handled,
    // then passes the view to OnCLickView, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bottom_banner, "method 'OnCLickView'");
    view2131296976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'OnCLickView'");
    view2131297602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'OnCLickView'");
    view2131298027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_large_object, "method 'OnCLickView'");
    view2131298151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recovery_point, "method 'OnCLickView'");
    view2131298251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recycling_exchange, "method 'OnCLickView'");
    view2131298258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classification_treasure, "method 'OnCLickView'");
    view2131298058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recycle_price, "method 'OnCLickView'");
    view2131297239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_information, "method 'OnCLickView'");
    view2131297221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOldFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they cannot be used after unbinding.
    target.scrollView = null;
    target.tvGreenMoney = null;
    target.tvCarbonCredits = null;
    target.priceRecycleView = null;
    target.imgUnReadTag = null;

    // Each listener is detached before the reference is dropped, so the views no longer hold the
    // click listeners that call back into the fragment.
    view2131297181.setOnClickListener(null);
    view2131297181 = null;
    view2131296976.setOnClickListener(null);
    view2131296976 = null;
    view2131297602.setOnClickListener(null);
    view2131297602 = null;
    view2131298027.setOnClickListener(null);
    view2131298027 = null;
    view2131298151.setOnClickListener(null);
    view2131298151 = null;
    view2131298251.setOnClickListener(null);
    view2131298251 = null;
    view2131298258.setOnClickListener(null);
    view2131298258 = null;
    view2131298058.setOnClickListener(null);
    view2131298058 = null;
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
    view2131297221.setOnClickListener(null);
    view2131297221 = null;
  }
}
