/*
 * Connects ModifyWithdrawPassword's fields to its layout views and routes clicks on the submit
 * button to onViewClicked. The button view is kept so that unbind can remove its click listener,
 * after which every field is set to null. unbind may be called only once.
 */
package com.lib.jiabao.view.personal.money;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.lib.jiabao.R;

public class ModifyWithdrawPassword_ViewBinding implements Unbinder
{
   private ModifyWithdrawPassword target;

   /**
    * Kept only so that unbind can detach the listener from the same view it was set on.
    */
   private View btnModityPasswordView;

   /**
    * Looks up ids across the whole activity window through its decor view.
    */
   @UiThread
   public ModifyWithdrawPassword_ViewBinding(ModifyWithdrawPassword target)
   {
      this(target, target.getWindow().getDecorView());
   }

   @UiThread
   public ModifyWithdrawPassword_ViewBinding(final ModifyWithdrawPassword target, View source)
   {
      this.target = target;

      target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'",
            EditText.class);
      target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'",
            EditText.class);
      target.mEtNewPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_new_password_confirm,
            "field 'mEtNewPasswordConfirm'", EditText.class);
      View view;
      // Looked up as a plain View first, so one lookup serves both the field cast and the click
      // listener.
      view = Utils.findRequiredView(source, R.id.btn_modity_password, "field 'mBtnModityPassword' and method 'onViewClicked'");
      target.mBtnModityPassword = Utils.castView(view, R.id.btn_modity_password, "field 'mBtnModityPassword'",
            Button.class);
      btnModityPasswordView = view;
      // The debouncing listener ignores clicks that follow another one too quickly, so a double
      // tap does not post the change twice.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
         @Override
         public void doClick(View p0)
         {
            target.onViewClicked();
         }
      });
      target.mTilPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.til_password_repeat,
            "field 'mTilPasswordRepeat'", TextInputLayout.class);
      target.mTilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'mTilPassword'",
            TextInputLayout.class);
   }

   @Override
   @CallSuper
   public void unbind()
   {
      ModifyWithdrawPassword target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mEtOldPassword = null;
      target.mEtNewPassword = null;
      target.mEtNewPasswordConfirm = null;
      target.mBtnModityPassword = null;
      target.mTilPasswordRepeat = null;
      target.mTilPassword = null;

      // Detaching the listener stops later clicks from reaching onViewClicked on an activity whose
      // fields are now null.
      btnModityPasswordView.setOnClickListener(null);
      btnModityPasswordView = null;
   }
}
