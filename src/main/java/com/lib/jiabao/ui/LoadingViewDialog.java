/*
 * Shows a non-cancelable dialog fragment with a spinner and a loading label on a translucent
 * rounded panel, built in code rather than inflated. beginLoading and dismissLoading share the
 * mLoading flag, so that flag, not the fragment's added state, decides whether the dialog counts
 * as showing. The two are meant to be called in pairs on the same instance.
 */
package com.lib.jiabao.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * 加载中的转圈弹窗：beginLoading(activity) 显示，dismissLoading() 关闭，期间不可取消。
 */
public class LoadingViewDialog extends DialogFragment {

    private static final String TAG = "LoadingViewDialog";

    /** show() 的提交是异步的，用它挡住连续两次 beginLoading */
    private boolean mLoading;

    public LoadingViewDialog() {
        // Blocks the back key and outside taps, so only dismissLoading closes the dialog.
        setCancelable(false);
    }

    /** 在 activity 上显示；已在显示时不重复显示 */
    public void beginLoading(FragmentActivity activity) {
        // A finishing activity is skipped so that no fragment transaction is committed on an
        // activity that is going away.
        if (mLoading || isAdded() || activity.isFinishing()) {
            return;
        }
        mLoading = true;
        show(activity.getSupportFragmentManager(), TAG);
    }

    public void dismissLoading() {
        if (mLoading) {
            mLoading = false;
            // Allowing state loss means dismissing after the activity has saved its state does not
            // throw.
            dismissAllowingStateLoss();
        }
    }

    /** 是否正在显示 */
    public boolean isShowing() {
        return mLoading;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes are given in dp and multiplied by density; at density 3 the padding is 60 px and
        // the corner radius 24 px.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black at alpha 0xCC, which is 204 of 255 or about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, (int) (10 * density), 0, 0);
        layout.addView(text);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Clears the window's default background so only the rounded panel from onCreateView
            // shows; it is done here because the dialog window exists by onStart.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
