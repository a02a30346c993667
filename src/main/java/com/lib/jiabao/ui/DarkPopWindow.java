/*
 * PopupWindow that dims the Activity it belongs to while shown, by lowering that Activity window's
 * alpha, and restores full alpha on dismiss. The constructor walks the context chain to find the
 * Activity. The gravity-only showAtLocation uses its decor view as the parent. The caller sets the
 * content and the width.
 */
package com.lib.jiabao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 显示时把所在界面调暗的弹出窗口，关闭后恢复。点外部或返回键关闭。
 */
public class DarkPopWindow extends PopupWindow {

    private static final float DARK_ALPHA = 0.5f;

    private final Activity mActivity;

    public DarkPopWindow(Context context) {
        super(context);
        mActivity = findActivity(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, touchable outside and backed by a non-null background lets back presses
        // and outside taps dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在所在界面的 gravity 位置显示（例如 Gravity.BOTTOM）
     */
    public void showAtLocation(int gravity, int x, int y) {
        // Nothing is shown when no Activity was found or it is finishing, and the alpha is left
        // untouched.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // The dim is applied before showing, so the screen darkens as the window appears.
        setBackgroundAlpha(DARK_ALPHA);
        showAtLocation(mActivity.getWindow().getDecorView(), gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full alpha is restored after every dismiss, whatever triggered it.
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity appears; an application or service
        // context ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
