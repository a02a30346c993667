/*
 * Connects the views of the company-user application screen to fields on
 * ApplyForCompanyUserActivity, and sends clicks from four buttons to the activity's single
 * onViewClicked method. The constructor finds each required view by id, checks its type and stores
 * it on the target. It also keeps the four clickable buttons in private fields so unbind can later
 * remove their listeners. unbind may run only once; after it runs, the activity's bound view
 * fields are all null.
 */
package com.lib.jiabao.view.main.mine.company;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.ui.HzMultipleText;

public class ApplyForCompanyUserActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value here means the bindings were
   * already released.
   */
  private ApplyForCompanyUserActivity target;

  /**
   * Kept only so unbind can detach this button's click listener after the target's own field has
   * been nulled.
   */
  private View view7f0900e9;

  private View view7f0900e8;

  private View view7f0900e7;

  private View view7f0900e2;

  public ApplyForCompanyUserActivity_ViewBinding(ApplyForCompanyUserActivity target) {
    // The window's decor view is used as the search root, so the activity's content must already
    // be set, or the required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyForCompanyUserActivity_ViewBinding(final ApplyForCompanyUserActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the field's type;
    // the quoted text only names the field in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.MTType = Utils.findRequiredViewAsType(source, R.id.MTType, "field 'MTType'", HzMultipleText.class);
    target.MTName = Utils.findRequiredViewAsType(source, R.id.MTName, "field 'MTName'", HzMultipleText.class);
    target.MTContactsName = Utils.findRequiredViewAsType(source, R.id.MTContactsName, "field 'MTContactsName'", HzMultipleText.class);
    target.MTContactsPhone = Utils.findRequiredViewAsType(source, R.id.MTContactsPhone, "field 'MTContactsPhone'", HzMultipleText.class);
    target.MTArea = Utils.findRequiredViewAsType(source, R.id.MTArea, "field 'MTArea'", HzMultipleText.class);
    target.MTLocation = Utils.findRequiredViewAsType(source, R.id.MTLocation, "field 'MTLocation'", HzMultipleText.class);
    target.imgPositivePhoto = Utils.findRequiredViewAsType(source, R.id.imgPositivePhoto, "field 'imgPositivePhoto'", ImageView.class);
    target.imgNegativePhoto = Utils.findRequiredViewAsType(source, R.id.imgNegativePhoto, "field 'imgNegativePhoto'", ImageView.class);
    // Clickable buttons are looked up untyped first, then cast, so the same View instance serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btnSelectPositivePhoto, "field 'btnSelectPositivePhoto' and method 'onViewClicked'");
    target.btnSelectPositivePhoto = Utils.castView(view, R.id.btnSelectPositivePhoto, "field 'btnSelectPositivePhoto'", Button.class);
    view7f0900e9 = view;
    // The debouncing listener ignores repeated taps in quick succession; all four buttons pass the
    // tapped view to one onViewClicked, which must tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectNegativePhoto, "field 'btnSelectNegativePhoto' and method 'onViewClicked'");
    target.btnSelectNegativePhoto = Utils.castView(view, R.id.btnSelectNegativePhoto, "field 'btnSelectNegativePhoto'", Button.class);
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgLicensePhoto = Utils.findRequiredViewAsType(source, R.id.imgLicensePhoto, "field 'imgLicensePhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSelectLicensePhoto, "field 'btnSelectLicensePhoto' and method 'onViewClicked'");
    target.btnSelectLicensePhoto = Utils.castView(view, R.id.btnSelectLicensePhoto, "field 'btnSelectLicensePhoto'", Button.class);
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The business-license layouts are bound as plain fields with no click handling.
    target.mLlBusinessLicenseTitle = Utils.findRequiredViewAsType(source, R.id.ll_business_license_title, "field 'mLlBusinessLicenseTitle'", LinearLayout.class);
    target.mLlBusinessLicenseBody = Utils.findRequiredViewAsType(source, R.id.ll_business_license_body, "field 'mLlBusinessLicenseBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ApplyForCompanyUserActivity target = this.target;
    // A second unbind call fails here instead of dereferencing null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.MTType = null;
    target.MTName = null;
    target.MTContactsName = null;
    target.MTContactsPhone = null;
    target.MTArea = null;
    target.MTLocation = null;
    target.imgPositivePhoto = null;
    target.imgNegativePhoto = null;
    target.btnSelectPositivePhoto = null;
    target.btnSelectNegativePhoto = null;
    target.imgLicensePhoto = null;
    target.btnSelectLicensePhoto = null;
    target.btnConfirm = null;
    target.mLlBusinessLicenseTitle = null;
    target.mLlBusinessLicenseBody = null;

    // Listeners are removed because each one captures the final target, which would otherwise keep
    // the activity reachable from these views.
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
  }
}
