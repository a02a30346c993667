/*
 * Builds a focusable PopupWindow from an inflated layout, with size, background colour, animation
 * and outside-touch behaviour chosen on the Builder. The constructor does all the setup, so
 * showAtLocation or showAsDropDown can follow builder() directly. getItemView searches the same
 * content view, and dismiss acts only while the window is showing.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 自定义布局的弹出窗口，用 Builder 构建：
 * <pre>
 * new CustomPopupWindow.Builder(context).setContentView(R.layout.xxx)
 *         .setWidth(...).setHeight(...).setAnimationStyle(...).setOutSideCancel(false)
 *         .setColor(0xB0000000).builder().showAtLocation(parent, Gravity.BOTTOM, 0, 0);
 * </pre>
 * getItemView(id) 取布局里的控件。
 */
public class CustomPopupWindow {

    /**
     * A public field, so callers can read or change the underlying PopupWindow directly.
     */
    public PopupWindow mPopupWindow;
    private final View contentView;

    private CustomPopupWindow(Builder builder) {
        // Inflated with a null parent; the window size comes from the builder's width and height.
        contentView = LayoutInflater.from(builder.context).inflate(builder.contentViewId, null);
        // The final true makes the window focusable, so it receives key events such as back.
        mPopupWindow = new PopupWindow(contentView, builder.width, builder.height, true);
        // 背景色铺满整个窗口，半透明色即为遮罩
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(builder.color));
        // With outSideCancel true, touches outside the content reach the window and close it.
        mPopupWindow.setOutsideTouchable(builder.outSideCancel);
        if (!builder.outSideCancel) {
            // 点外部不关闭：窗口外的按下不交给窗口处理（否则获得焦点的窗口会自行关闭）
            mPopupWindow.setTouchInterceptor((v, event) -> {
                // Event coordinates are relative to the popup's root view, so anything outside 0
                // to width or 0 to height lies beyond the content.
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Returning true consumes the event, so outside presses and ACTION_OUTSIDE never
                // reach the window's own dismiss handling.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE
                        || (event.getAction() == MotionEvent.ACTION_DOWN
                        && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
            });
        }
        // 0 keeps the platform's default popup animation.
        if (builder.animStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.animStyle);
        }
    }

    /** 取布局里的控件 */
    public View getItemView(int viewId) {
        return contentView.findViewById(viewId);
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        // Checking isShowing first makes a second dismiss call do nothing.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private int contentViewId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Default true: touching outside closes the window.
         */
        private boolean outSideCancel = true;
        private int animStyle;
        /**
         * The default is fully transparent, so there is no dim mask unless setColor is called;
         * 0xB0000000 has alpha 176 of 255.
         */
        private int color = 0x00000000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int contentViewId) {
            this.contentViewId = contentViewId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** 点窗口外部是否关闭 */
        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setAnimationStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        /** 窗口背景色（ARGB），如 0xB0000000 为半透明黑 */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public CustomPopupWindow builder() {
            return new CustomPopupWindow(this);
        }
    }
}
