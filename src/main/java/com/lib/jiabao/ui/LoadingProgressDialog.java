/*
 * Shows a centred, wrap-content loading dialog through the static show and close methods, sharing
 * one static instance. show reuses that instance while the caller is its owner Activity and
 * otherwise builds a new one. close dismisses whatever instance was last shown.
 */
package com.lib.jiabao.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lib.jiabao.R;

import java.util.Objects;

public class LoadingProgressDialog extends Dialog {

    /**
     * The static instance keeps the Context it was built with, and later calls to show reuse it
     * while they come from that same Activity.
     */
    private static Dialog dialog;
    private ValueAnimator animator;

    /**
     * Package-private, so outside this package dialogs are created only through show.
     */
    LoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_circle);
        // Sizing is done here because the window exists once the dialog is created. Wrap-content
        // shrinks it to the progress layout.
        WindowManager.LayoutParams attribute = Objects.requireNonNull(getWindow()).getAttributes();
        attribute.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attribute);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // animator is ended only when one has been assigned.
        if (animator != null) {
            animator.end();
        }
    }

    public static void show(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // When context is not an Activity, no owner is set, so getOwnerActivity() stays null and
        // every such call builds a new dialog.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            dialog = new LoadingProgressDialog(context, R.style.LoadingProgress);
            if (context instanceof Activity) {
                dialog.setOwnerActivity((Activity) context);
            }
        }
        dialog.setTitle("");
        dialog.setCancelable(cancelable);
        // A null listener keeps the one already set on a reused dialog.
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        try {
            // A finishing Activity is skipped. A context that is not an Activity makes the cast
            // throw, the catch prints it, and nothing is shown.
            if (!((Activity) context).isFinishing()) {
                // Gravity is changed on the live attributes object, then written back so the
                // window applies it.
                Objects.requireNonNull(dialog.getWindow()).getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                dialog.getWindow().setAttributes(params);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Needs show to have run at least once, since the static dialog starts out null.
     */
    public static void close() {
        dialog.dismiss();
    }

}
