/*
 * A header bar inflated from a fixed layout into itself, with views fetched once by id and kept in
 * final fields. The tb_ attributes set the texts and an optional right-side drawable, which is
 * shown only when given. They also set whether the back text is visible, which defaults to
 * visible. By default a back click walks the context wrappers up to the hosting Activity and
 * finishes it. The setters let callers replace that handler, change texts and attach one listener
 * to the whole right area.
 */
package com.infrastructure.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lib.jiabao.R;

/**
 * 通用标题栏：左侧返回（默认关闭所在页面）、中间标题、右侧文字或图标。
 * 布局属性：tb_title、tb_left_text、tb_right_text、tb_right_drawable、tb_show_back
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftText;
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;
    private final View rightLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views exist and the attributes are applied however the
     * bar is created. With null attrs, every attribute takes its default.
     */
    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.infra_title_bar, this, true);
        leftText = findViewById(R.id.infra_title_left);
        titleText = findViewById(R.id.infra_title_text);
        rightText = findViewById(R.id.infra_title_right);
        rightImage = findViewById(R.id.infra_title_right_img);
        rightLayout = findViewById(R.id.infra_title_right_layout);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleText.setText(a.getString(R.styleable.TitleBar_tb_title));
        leftText.setText(a.getString(R.styleable.TitleBar_tb_left_text));
        rightText.setText(a.getString(R.styleable.TitleBar_tb_right_text));
        Drawable rightDrawable = a.getDrawable(R.styleable.TitleBar_tb_right_drawable);
        if (rightDrawable != null) {
            rightImage.setImageDrawable(rightDrawable);
            rightImage.setVisibility(VISIBLE);
        }
        leftText.setVisibility(a.getBoolean(R.styleable.TitleBar_tb_show_back, true) ? VISIBLE : GONE);
        // The TypedArray must be recycled after reading; its values have already been copied into
        // the views.
        a.recycle();

        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context may be a wrapper, such as a theme wrapper around the Activity, so it
                // is unwrapped rather than cast.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext until an Activity appears. An application context, or any
        // non-wrapper, ends the loop with null, and then the click does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    public TextView getLeftText() {
        return leftText;
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * 替换返回键的点击事件（默认关闭所在页面）
     */
    public void setBackOnClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * 右侧文字与图标的点击事件
     */
    public void setRigntOnClickListener(OnClickListener listener) {
        // The listener goes on the container, so taps on either the right text or the image reach
        // it.
        rightLayout.setOnClickListener(listener);
    }

    /**
     * 隐藏右侧图标
     */
    public void setRightDrawableInvisibility() {
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        rightImage.setVisibility(INVISIBLE);
    }
}
