/*
 * Shows or hides a view with a circular reveal centred on another view, then reports the end
 * through AnimListener. show and hide share one routine, which only swaps the start and end radius
 * and the final visibility. Below Lollipop it sets visibility at once and calls the listener right
 * away. A null listener is skipped.
 */
package com.lib.jiabao.ui.searchbox.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class CircularRevealAnim {
    /**
     * Animation length in milliseconds.
     */
    public static final long DURATION = 200;
    private CircularRevealAnim.AnimListener mListener;

    public void show(View animView, View other) {
        actionOtherVisible(true, animView, other);
    }

    public void hide(View animView, View other) {
        actionOtherVisible(false, animView, other);
    }

    private void actionOtherVisible( final boolean isShow, View animView, final View other) {
        // ViewAnimationUtils.createCircularReveal exists only from API 21 (Lollipop), hence the
        // instant fallback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (isShow) {
                other.setVisibility(View.VISIBLE);
                if (mListener != null) mListener.onShowAnimationEnd();
            } else {
                other.setVisibility(View.GONE);
                if (mListener != null) mListener.onHideAnimationEnd();
            }
            return;
        }

        int[] position = new int[2];
        animView.getLocationInWindow(position);
        // Centre of animView in window coordinates, used as the reveal centre.
        final int cx = position[0] + animView.getWidth() / 2;
        final int cy = position[1] + animView.getHeight() / 2;

        int[] otherPosition = new int[2];
        other.getLocationInWindow(otherPosition);
        int otherCx = otherPosition[0] + other.getWidth() / 2;
        int otherCy = otherPosition[1] + other.getHeight() / 2;

        // Takes the distance from the centre to the far edge on each axis. Example, with other at
        // (0,0) sized 1080x1920 and the centre at (1000,100): x = 1000 and y = 1820, giving a
        // radius of about 2077, which reaches the far corner.
        int x = cx < otherCx ? (other.getWidth() - cx) : (cx - otherPosition[0]);
        int y = cy < otherCy ? (other.getHeight() - cy) : (cy - otherPosition[1]);
        float endRadius = (float) Math.sqrt((x * x + y * y));//扩散的半径
        // Show grows from 0 to the full radius; hide shrinks from the full radius to 0.
        final float startRadius = isShow ? 0 : endRadius;
        endRadius = isShow ? endRadius : 0;
        Animator animator = ViewAnimationUtils.createCircularReveal(other, cx, cy, startRadius, endRadius);
        // The view must be visible while either animation runs; a hide sets GONE only in
        // onAnimationEnd.
        other.setVisibility(View.VISIBLE);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd( Animator animation) {
                super.onAnimationEnd(animation);
                if (isShow) {
                    other.setVisibility(View.VISIBLE);
                    if (mListener != null) mListener.onShowAnimationEnd();
                } else {
                    other.setVisibility(View.GONE);
                    if (mListener != null) mListener.onHideAnimationEnd();
                }
            }
        });
        animator.start();
    }

    public void setAnimListener( CircularRevealAnim.AnimListener listener) {
        mListener = listener;
    }

    public interface AnimListener {

        void onHideAnimationEnd();

        void onShowAnimationEnd();

    }
}
