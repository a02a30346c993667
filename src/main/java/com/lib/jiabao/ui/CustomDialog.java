/*
 * Dialog whose layout, size, gravity, animation, theme and outside-touch behaviour come from a
 * Builder. The Builder inflates the layout as soon as view() is called, so setText and
 * addViewOnclick must come after view(). build hands the builder to the private constructor, which
 * sets the content view at once. onCreate applies the window attributes later, when the dialog is
 * first shown.
 */
package com.lib.jiabao.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自定义布局的对话框，用 Builder 构建：
 * <pre>
 * new CustomDialog.Builder(context).view(R.layout.xxx).style(R.style.dialog)
 *         .widthdp(320).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
 *         .addViewOnclick(R.id.xxx, listener).build();
 * </pre>
 * 布局在 build() 时已经放进对话框，show() 前后都能 findViewById。
 */
public class CustomDialog extends Dialog {

    /**
     * Window width in pixels, or a LayoutParams constant such as WRAP_CONTENT.
     */
    private final int width;
    private final int height;
    private final int gravity;
    /**
     * Animation style resource; 0 keeps the theme's default animations.
     */
    private final int anim;
    private final boolean cancelTouchout;

    private CustomDialog(Builder builder) {
        // A resStyle of 0 makes Dialog use the context's default dialog theme.
        super(builder.context, builder.resStyle);
        width = builder.width;
        height = builder.height;
        gravity = builder.gravity;
        anim = builder.anim;
        cancelTouchout = builder.cancelTouchout;
        // requestWindowFeature has to run before setContentView, which is why it comes first in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(builder.view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Builder's default of false keeps the dialog open on outside touches unless
        // cancelTouchout(true) was called.
        setCanceledOnTouchOutside(cancelTouchout);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // A transparent background removes the theme frame so the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = height;
        // Size and gravity are applied in onCreate, which runs on the first show, when the window
        // attributes can be updated.
        window.setAttributes(lp);
        if (anim != 0) {
            window.setWindowAnimations(anim);
        }
    }

    public static final class Builder {

        private final Context context;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private int anim;
        private boolean cancelTouchout;
        private View view;
        private int resStyle;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resView) {
            // Inflated with a null parent, so the root's XML layout params are dropped; the window
            // size comes from width and height instead.
            view = LayoutInflater.from(context).inflate(resView, null);
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }

        public Builder widthpx(int val) {
            width = val;
            return this;
        }

        public Builder heightpx(int val) {
            height = val;
            return this;
        }

        public Builder widthdp(int val) {
            // Converted right away with the Builder's context density, while widthpx takes raw
            // pixels or a LayoutParams constant.
            width = dip2px(val);
            return this;
        }

        public Builder heightdp(int val) {
            height = dip2px(val);
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** 窗口进出动画的 style */
        public Builder anim(int resStyle) {
            anim = resStyle;
            return this;
        }

        /** 点对话框外部是否关闭 */
        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        /**
         * Requires view() first, since view is null before it. The id must belong to a TextView or
         * the cast fails.
         */
        public Builder setText(int viewRes, String text) {
            ((TextView) view.findViewById(viewRes)).setText(text);
            return this;
        }

        /**
         * Requires view() first; the listener is set directly on a view inside the inflated
         * layout.
         */
        public Builder addViewOnclick(int viewRes, View.OnClickListener listener) {
            view.findViewById(viewRes).setOnClickListener(listener);
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(this);
        }

        private int dip2px(int dp) {
            // Rounds to the nearest pixel: 320 dp at density 2.75 gives 880 px.
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
