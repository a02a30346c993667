/*
 * Connects a HomeFragment to the views of an inflated layout, and later disconnects it. The
 * constructor looks up views under source by id and stores fourteen of them in the fragment's
 * fields. It also attaches a debouncing click listener to seventeen views, and every one of those
 * listeners forwards to the fragment's OnCLickView. Each clickable view is also kept in its own
 * field of this class. unbind must be called once, after construction, and undoes both steps: it
 * clears the fragment's fields and detaches every listener. tvLogin is the only view that is both
 * stored on the fragment and clickable.
 */
package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;
import com.lib.jiabao.view.autoscrollrecyclerview.AutoScrollRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  /**
   * Each view7f field keeps one clickable view so unbind can remove its listener later. The
   * listener objects themselves are not stored anywhere.
   */
  private View view7f090772;

  private View view7f0903c0;

  private View view7f090542;

  private View view7f0906eb;

  private View view7f0907c7;

  private View view7f09074b;

  private View view7f09070a;

  private View view7f0903d7;

  private View view7f0903c9;

  private View view7f0902d8;

  private View view7f0903d6;

  private View view7f090758;

  private View view7f090756;

  private View view7f090754;

  private View view7f090757;

  private View view7f090752;

  private View view7f090753;

  /**
   * Every looked-up id must exist under source. Utils.findRequiredView and findRequiredViewAsType
   * throw, with the quoted description in the message, when a view is missing or, for typed
   * lookups, is of the wrong class. So a layout change that drops or retypes one of these views
   * fails here at bind time, rather than later as a null field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. The view is copied to its view7f field
    // before the next lookup overwrites this variable.
    View view;
    // Some lookups pass a numeric id literal instead of an R.id constant; it is resolved the same
    // way.
    target.banner = Utils.findRequiredViewAsType(source, 2131296411, "field 'banner'", Banner.class);
    target.txtMsgNum = Utils.findRequiredViewAsType(source, R.id.txt_msg_num, "field 'txtMsgNum'", TextView.class);
    target.rlMsgUnread = Utils.findRequiredViewAsType(source, R.id.rl_msg_unread, "field 'rlMsgUnread'", RelativeLayout.class);
    target.llAssets = Utils.findRequiredViewAsType(source, R.id.ll_assets, "field 'llAssets'", LinearLayout.class);
    target.priceRecycleView = Utils.findRequiredViewAsType(source, R.id.price_recycleView, "field 'priceRecycleView'", AutoScrollRecyclerView.class);
    target.tvRecoveryTime = Utils.findRequiredViewAsType(source, R.id.tv_recovery_time, "field 'tvRecoveryTime'", TextView.class);
    target.tvCollectionPointsName = Utils.findRequiredViewAsType(source, R.id.tv_collection_points_name, "field 'tvCollectionPointsName'", TextView.class);
    target.tvCollectionPointsDistance = Utils.findRequiredViewAsType(source, R.id.tv_collection_points_distance, "field 'tvCollectionPointsDistance'", TextView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", RelativeLayout.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.txtBalance, "field 'txtBalance'", TextView.class);
    target.tvRecoveryNum = Utils.findRequiredViewAsType(source, R.id.tv_recovery_num, "field 'tvRecoveryNum'", TextView.class);
    target.tvRecoveryWeight = Utils.findRequiredViewAsType(source, R.id.tv_recovery_weight, "field 'tvRecoveryWeight'", TextView.class);
    // tvLogin needs both a field and a listener. It is found once as a plain View and then cast
    // for the field, so the same View object receives the listener below.
    view = Utils.findRequiredView(source, 2131298162, "field 'tvLogin' and method 'OnCLickView'");
    target.tvLogin = Utils.castView(view, 2131298162, "field 'tvLogin'", TextView.class);
    view7f090772 = view;
    // ButterKnife's DebouncingOnClickListener uses an enabled flag shared by all its instances and
    // re-enables it by posting to the main thread. A rapid second tap, on this view or any other
    // debounced view, is therefore dropped and OnCLickView runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not this.target. It
        // therefore keeps the fragment reachable from the view until unbind removes the listener.
        target.OnCLickView(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, 2131297563, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views only receive clicks. Every listener calls the same OnCLickView with
    // the clicked view as its argument, so the fragment must tell them apart there.
    view = Utils.findRequiredView(source, R.id.ll_green_leaf_coin, "method 'OnCLickView'");
    view7f0903c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'OnCLickView'");
    view7f090542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'OnCLickView'");
    view7f0906eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recovery_guide, "method 'OnCLickView'");
    view7f0907c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_green_pay, "method 'OnCLickView'");
    view7f09074b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_classification_treasure, "method 'OnCLickView'");
    view7f09070a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recycle_price, "method 'OnCLickView'");
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'OnCLickView'");
    view7f0903c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_help, "method 'OnCLickView'");
    view7f0902d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recovery, "method 'OnCLickView'");
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_waste, "method 'OnCLickView'");
    view7f090758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_plastic, "method 'OnCLickView'");
    view7f090756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_metal, "method 'OnCLickView'");
    view7f090754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_spin, "method 'OnCLickView'");
    view7f090757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_electrical, "method 'OnCLickView'");
    view7f090752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_glass, "method 'OnCLickView'");
    view7f090753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLickView(p0);
      }
    });
  }

  /**
   * The fragment is read into a local and this.target is cleared before anything else. As a
   * result, a second call throws IllegalStateException instead of working on already cleared
   * fields; calling unbind twice is an error, not a no-op.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old views be released even while the fragment
    // object stays alive.
    target.banner = null;
    target.txtMsgNum = null;
    target.rlMsgUnread = null;
    target.llAssets = null;
    target.priceRecycleView = null;
    target.tvRecoveryTime = null;
    target.tvCollectionPointsName = null;
    target.tvCollectionPointsDistance = null;
    target.llDistance = null;
    target.txtBalance = null;
    target.tvRecoveryNum = null;
    target.tvRecoveryWeight = null;
    target.tvLogin = null;
    target.refreshLayout = null;

    // Removing each listener drops the reference from the view to the listener, and through it to
    // the captured fragment. The view7f field is then cleared so this binding no longer holds the
    // view either.
    view7f090772.setOnClickListener(null);
    view7f090772 = null;
    view7f0903c0.setOnClickListener(null);
    view7f0903c0 = null;
    view7f090542.setOnClickListener(null);
    view7f090542 = null;
    view7f0906eb.setOnClickListener(null);
    view7f0906eb = null;
    view7f0907c7.setOnClickListener(null);
    view7f0907c7 = null;
    view7f09074b.setOnClickListener(null);
    view7f09074b = null;
    view7f09070a.setOnClickListener(null);
    view7f09070a = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090758.setOnClickListener(null);
    view7f090758 = null;
    view7f090756.setOnClickListener(null);
    view7f090756 = null;
    view7f090754.setOnClickListener(null);
    view7f090754 = null;
    view7f090757.setOnClickListener(null);
    view7f090757 = null;
    view7f090752.setOnClickListener(null);
    view7f090752 = null;
    view7f090753.setOnClickListener(null);
    view7f090753 = null;
  }
}
