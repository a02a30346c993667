/*
 * Connects the two labels of secondText to its fields by id, looking them up in the given source
 * view; the single-argument form searches the target itself. unbind clears both fields and may run
 * only once.
 */
package com.lib.jiabao.util;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class secondText_ViewBinding implements Unbinder {
  private secondText target;

  public secondText_ViewBinding(secondText target) {
    this(target, target);
  }

  public secondText_ViewBinding(secondText target, View source) {
    this.target = target;

    target.secendTextLeft = Utils.findRequiredViewAsType(source, R.id.second_text_left, "field 'secendTextLeft'", TextView.class);
    target.secendTextRight = Utils.findRequiredViewAsType(source, R.id.second_text_right, "field 'secendTextRight'", TextView.class);
  }

  @Override
  public void unbind() {
    secondText target = this.target;
    // A second unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secendTextLeft = null;
    target.secendTextRight = null;
  }
}
