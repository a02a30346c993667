/*
 * Stores the geometry and progress pushed in by DachshundTabLayout and paints one rounded bar
 * along the layout's bottom edge. Setters that change appearance or progress invalidate the
 * layout, so its dispatchDraw calls draw again.
 */
package com.lib.jiabao.ui.dachshundtablayout.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lib.jiabao.ui.dachshundtablayout.DachshundTabLayout;

/**
 * 线条指示器：切换标签时旧位置的线条淡出、新位置的线条淡入。
 * DachshundTabLayout 给出起止标签的左右坐标和切换进度（0~1），指示器自己画。
 */
public class LineFadeIndicator {

    private final DachshundTabLayout dachshundTabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private int height;
    private int edgeRadius;
    private int startXLeft, startXRight, endXLeft, endXRight;
    private float fraction;

    public LineFadeIndicator(DachshundTabLayout dachshundTabLayout) {
        this.dachshundTabLayout = dachshundTabLayout;
        paint.setStyle(Paint.Style.FILL);
        // Default height of 2 dp, which is 6 px at density 3, with the corner radius set to the
        // same value.
        height = (int) (2 * dachshundTabLayout.getResources().getDisplayMetrics().density);
        edgeRadius = height;
    }

    /** 线条两端的圆角半径，px */
    public void setEdgeRadius(int edgeRadius) {
        this.edgeRadius = edgeRadius;
        dachshundTabLayout.invalidate();
    }

    /** 线条高度，px */
    public void setSelectedTabIndicatorHeight(int height) {
        this.height = height;
        dachshundTabLayout.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        paint.setColor(color);
        dachshundTabLayout.invalidate();
    }

    /** 起点标签与终点标签的左右坐标 */
    public void setIntValues(int startXLeft, int startXRight, int endXLeft, int endXRight) {
        // Does not invalidate; onPageScrolled always calls setFraction right after this, and that
        // call triggers the redraw.
        this.startXLeft = startXLeft;
        this.startXRight = startXRight;
        this.endXLeft = endXLeft;
        this.endXRight = endXRight;
    }

    /** 切换进度，0 停在起点标签，1 到达终点标签 */
    public void setFraction(float fraction) {
        // Clamped to 0..1 so the alpha computed in draw never goes negative or above the paint's
        // alpha.
        this.fraction = Math.max(0f, Math.min(1f, fraction));
        dachshundTabLayout.invalidate();
    }

    public void draw(Canvas canvas) {
        int color = paint.getColor();
        int alpha = paint.getAlpha();
        int bottom = dachshundTabLayout.getHeight();
        // 前半程旧位置淡出，后半程新位置淡入
        if (fraction < 0.5f) {
            paint.setAlpha((int) (alpha * (1 - fraction * 2)));
            drawLine(canvas, startXLeft, startXRight, bottom);
        } else {
            paint.setAlpha((int) (alpha * (fraction - 0.5f) * 2));
            drawLine(canvas, endXLeft, endXRight, bottom);
        }
        // Restoring the color also restores the alpha lowered above, so the fade does not compound
        // from frame to frame.
        paint.setColor(color);
    }

    private void drawLine(Canvas canvas, int left, int right, int bottom) {
        // The bar sits on the bottom edge of the tab layout and is height pixels tall.
        rectF.set(left, bottom - height, right, bottom);
        canvas.drawRoundRect(rectF, edgeRadius, edgeRadius, paint);
    }
}
