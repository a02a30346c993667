/*
 * Connects SelfRecyclingDetailActivity's @BindView fields to views in its layout and routes clicks
 * on seven views to OnCLickView. The constructor finds each required view, casts it to the field's
 * type and wraps its clicks in a DebouncingOnClickListener. Every clicked view is kept in a field
 * so that unbind can detach its listener. unbind undoes all of this once and rejects a second
 * call.
 */
package com.lib.jiabao.view.main.order.selfrecycle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class SelfRecyclingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SelfRecyclingDetailActivity target;

  /**
   * Each of these fields holds one clicked view, so unbind can remove that view's listener.
   */
  private View view2131296536;

  private View view2131297055;

  private View view2131296525;

  private View view2131296523;

  private View view2131296632;

  private View view2131297906;

  private View view2131296619;

  /**
   * Uses the window's decor view as the root, so lookups search the activity's whole layout.
   */
  public SelfRecyclingDetailActivity_ViewBinding(SelfRecyclingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelfRecyclingDetailActivity_ViewBinding(SelfRecyclingDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, when a view is missing or has another
    // type, so the layout must contain every id bound here.
    target.status_img = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'status_img'", ImageView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.block_name = Utils.findRequiredViewAsType(source, R.id.block_name, "field 'block_name'", TextView.class);
    target.recycling_name = Utils.findRequiredViewAsType(source, R.id.recycling_name, "field 'recycling_name'", TextView.class);
    target.waster_recycler = Utils.findRequiredViewAsType(source, R.id.waster_recycler, "field 'waster_recycler'", RecyclerView.class);
    target.total_weight = Utils.findRequiredViewAsType(source, R.id.total_weight, "field 'total_weight'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.serialTv = Utils.findRequiredViewAsType(source, R.id.serialTv, "field 'serialTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.finish_date_rv = Utils.findRequiredViewAsType(source, R.id.finish_date_rv, "field 'finish_date_rv'", RelativeLayout.class);
    target.finish_date = Utils.findRequiredViewAsType(source, R.id.finish_date, "field 'finish_date'", TextView.class);
    target.cancel_date_rv = Utils.findRequiredViewAsType(source, R.id.cancel_date_rv, "field 'cancel_date_rv'", RelativeLayout.class);
    target.tip_rv = Utils.findRequiredViewAsType(source, R.id.tip_rv, "field 'tip_rv'", RelativeLayout.class);
    target.cancel_date = Utils.findRequiredViewAsType(source, R.id.cancel_date, "field 'cancel_date'", TextView.class);
    // cancel_tv is both a field and a click target, so it is found once, cast for the field, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'OnCLickView'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    view2131296536 = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap calls OnCLickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    // The remaining views are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.backView, "method 'OnCLickView'");
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_tv, "method 'OnCLickView'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_iv, "method 'OnCLickView'");
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTv, "method 'OnCLickView'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tip_close, "method 'OnCLickView'");
    view2131297906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complainTv, "method 'OnCLickView'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCLickView(v);
      }
    });
  }

  /**
   * Clears target first so a repeated call throws. It then nulls every bound field and removes
   * every listener, releasing the activity's references to its views.
   */
  @Override
  public void unbind() {
    SelfRecyclingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_img = null;
    target.tv_order_status = null;
    target.block_name = null;
    target.recycling_name = null;
    target.waster_recycler = null;
    target.total_weight = null;
    target.total_price = null;
    target.addressTv = null;
    target.serialTv = null;
    target.dateTv = null;
    target.finish_date_rv = null;
    target.finish_date = null;
    target.cancel_date_rv = null;
    target.tip_rv = null;
    target.cancel_date = null;
    target.cancel_tv = null;

    // Listeners are removed before the references are dropped. Each listener captures target, so
    // leaving it attached would keep the activity reachable from its views.
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131297906.setOnClickListener(null);
    view2131297906 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
  }
}
