/*
 * Wires an InformationDataFragment to its layout. The constructor looks up each required view
 * under the given root and stores it in the fragment's fields. It also attaches a debounced click
 * listener on the picture view that forwards to onViewClicked. unbind clears those fields and that
 * listener, and it can run only once per binding.
 */
package com.lib.jiabao.view.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlatro.niv.NiceImageView;
import com.lib.jiabao.R;

public class InformationDataFragment_ViewBinding implements Unbinder {
  private InformationDataFragment target;

  /**
   * Kept so unbind can still detach the click listener from this view after the fragment's own
   * field has been nulled.
   */
  private View imgInfoPicClick;

  public InformationDataFragment_ViewBinding(final InformationDataFragment target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click method, so a missing view fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.img_info_pic, "field 'imgInfoPic' and method 'onViewClicked'");
    target.imgInfoPic = Utils.castView(view, R.id.img_info_pic, "field 'imgInfoPic'", NiceImageView.class);
    imgInfoPicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.slOut = Utils.findRequiredViewAsType(source, R.id.sl_out, "field 'slOut'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    InformationDataFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtSubtitle = null;
    target.imgInfoPic = null;
    target.recycleView = null;
    target.slOut = null;

    imgInfoPicClick.setOnClickListener(null);
    imgInfoPicClick = null;
  }
}
