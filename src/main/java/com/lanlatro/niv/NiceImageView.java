package com.lanlatro.niv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lib.jiabao.R;

/**
 * 圆形 / 圆角图片：is_circle 为圆形（取宽高较小者为直径、居中），否则按 corner_radius 切圆角。
 * 代码里 isCircle(boolean)、setCornerRadius(dp) 同样生效。
 */
public class NiceImageView extends AppCompatImageView {

    private final float density;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean isCircle;
    /** 圆角半径，px */
    private int cornerRadius;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr, 0);
        isCircle = ta.getBoolean(R.styleable.NiceImageView_is_circle, false);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.NiceImageView_corner_radius, 0);
        ta.recycle();
    }

    public void isCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    /**
     * @param cornerRadius 圆角半径，dp
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = (int) (cornerRadius * density + 0.5f);
        invalidate();
    }

    /** 圆角半径，dp */
    public int getCornerRadius() {
        return (int) (cornerRadius / density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (!isCircle && cornerRadius <= 0 || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (isCircle) {
            float radius = Math.min(width, height) / 2f;
            clipPath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        } else {
            rect.set(0, 0, width, height);
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
