/*
 * Shows a full-width loading view over an Activity's content and removes it again. showLoading
 * first closes any view still shown, then inflates a fresh one and adds it with a top margin of
 * the title bar height; the single static progressBar tracks it so closeProgress can detach it
 * from its parent.
 */
package com.lanlatro.httplib.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.lanlatro.httplib.R;

public class ProgressUtils {
    /**
     * Holds a View from one Activity in a static field until closeProgress clears it.
     */
    public static View progressBar = null;

    /**
     * 显示进度条
     */
    public static void showLoading(Activity activity) {
        closeProgress();
        // closeProgress has just set progressBar to null, so this always inflates a new view.
        progressBar = getCommonView(activity, progressBar, R.layout.common_progress_bar);
        addCommonView(activity, progressBar, activity.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height));
    }

    public static View getCommonView(Activity activity, View view, @LayoutRes int layoutId) {
        View contentView;
        if (view == null) {
            contentView = View.inflate(activity.getApplicationContext(), layoutId, null);
        } else {
            contentView = view;
        }
        return contentView;
    }

    /**
     * 添加到Activity，topMargin为-1时使用默认上边距
     */
    public static void addCommonView(Activity activity, View view, int topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 selects the dp_45 dimension; showLoading passes title_bar_height instead.
        params.topMargin = topMargin == -1 ? activity.getApplicationContext().getResources().getDimensionPixelSize(
                R.dimen.dp_45) : topMargin;
        activity.addContentView(view, params);
    }
    /**
     * 关闭进度条弹窗
     */
    public static void closeProgress() {
        if (progressBar != null) {
            // A setContentView after showLoading has already detached it
            if (progressBar.getParent() != null) ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            progressBar = null;
        }
    }

}
