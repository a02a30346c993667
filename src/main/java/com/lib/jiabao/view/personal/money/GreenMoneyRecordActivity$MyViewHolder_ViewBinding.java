/*
 * Fills the type, time and money TextViews of one GreenMoneyRecordActivity row holder from that
 * row's item view, and clears them on unbind. A missing or wrongly typed view fails at lookup with
 * a message that names the field.
 */
package com.lib.jiabao.view.personal.money;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class GreenMoneyRecordActivity$MyViewHolder_ViewBinding implements Unbinder {
  private GreenMoneyRecordActivity.MyViewHolder target;

  public GreenMoneyRecordActivity$MyViewHolder_ViewBinding(GreenMoneyRecordActivity.MyViewHolder target,
      View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    GreenMoneyRecordActivity.MyViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mTvTime = null;
    target.mTvMoney = null;
  }
}
