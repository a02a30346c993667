/*
 * Fills the view fields of a GreenMoneyRecordActivity with views found by id in its layout, and
 * sets them back to null on unbind. Construction must come after the activity's content view is
 * set, because every lookup is required and fails when its id is absent. unbind may be called only
 * once per binding.
 */
package com.lib.jiabao.view.personal.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;

public class GreenMoneyRecordActivity_ViewBinding implements Unbinder
{
   /**
    * Set only between construction and unbind; a null value marks the bindings as cleared, which
    * is what unbind checks.
    */
   private GreenMoneyRecordActivity target;

   /**
    * Uses the window's decor view as the search root, so ids are looked up across the whole
    * activity window.
    */
   @UiThread
   public GreenMoneyRecordActivity_ViewBinding(GreenMoneyRecordActivity target)
   {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * Each lookup throws if the id is missing or the view is not of the given class; the quoted
    * field name is used only in that error message.
    */
   @UiThread
   public GreenMoneyRecordActivity_ViewBinding(GreenMoneyRecordActivity target, View source)
   {
      this.target = target;

      target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
      target.year_ll = Utils.findRequiredViewAsType(source, R.id.year_ll, "field 'year_ll'", LinearLayout.class);
      target.date_ll = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'date_ll'", LinearLayout.class);
      target.empty_ll = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'empty_ll'", LinearLayout.class);
      target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
      target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
      target.incomeTv = Utils.findRequiredViewAsType(source, R.id.incomeTv, "field 'incomeTv'", TextView.class);
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
      target.yearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'yearTv'", TextView.class);
      target.year_arrowIv = Utils.findRequiredViewAsType(source, R.id.year_arrowIv, "field 'year_arrowIv'",
            ImageView.class);
      target.income_order_num = Utils.findRequiredViewAsType(source, R.id.income_order_num, "field 'income_order_num'",
            TextView.class);
      target.income_money = Utils.findRequiredViewAsType(source, R.id.income_money, "field 'income_money'",
            TextView.class);
      target.expense_order_num = Utils.findRequiredViewAsType(source, R.id.expense_order_num, "field 'expense_order_num'",
            TextView.class);
      target.expense_money = Utils.findRequiredViewAsType(source, R.id.expense_money, "field 'expense_money'",
            TextView.class);
      target.date_select = Utils.findRequiredViewAsType(source, R.id.date_select, "field 'date_select'",
            RelativeLayout.class);
      target.year_select = Utils.findRequiredViewAsType(source, R.id.year_select, "field 'year_select'",
            RelativeLayout.class);
   }

   /**
    * Drops every view reference so the activity no longer holds its views after unbinding; a
    * second call throws because target is already null.
    */
   @Override
   @CallSuper
   public void unbind()
   {
      GreenMoneyRecordActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Target is cleared before the fields so that the guard above trips on any later call.
      this.target = null;

      target.mTitleBar = null;
      target.year_ll = null;
      target.date_ll = null;
      target.empty_ll = null;
      target.dateTv = null;
      target.arrowIv = null;
      target.incomeTv = null;
      target.recyclerView = null;
      target.yearTv = null;
      target.year_arrowIv = null;
      target.income_order_num = null;
      target.income_money = null;
      target.expense_order_num = null;
      target.expense_money = null;
      target.date_select = null;
      target.year_select = null;
   }
}
