/*
 * Draws the upper half of a circle whose centre sits at the middle of the bottom edge, with round
 * anchor dots placed along it. init prepares the paints and the five fixed anchor angles once.
 * onDraw recomputes the geometry from the current size on every pass. The level setters store
 * their value and request a redraw.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lib.jiabao.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class LevelProgressBar extends View {

    private Paint arcPaint,           //外弧画笔
            scalePaint,         //刻度画笔
            anchorPaint;        //锚点画笔
    private int maxLevel = 10,  //进度最大等级
            currentLevel = 0;   //当前进度等级
    private RectF arcRect;
    private Rect scaleRect;
    //保存锚点的角度
    private List<Float> angles = new ArrayList<>();

    public LevelProgressBar(Context context) {
        super(context);
        init();
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //弧的颜色
        arcPaint = new Paint();
        // The arc and anchor paints use the same color.
        arcPaint.setColor(Color.parseColor("#1A8EED"));
        arcPaint.setStyle(Paint.Style.STROKE);
        //设置弧线的宽度
        arcPaint.setStrokeWidth(DensityUtil.dip2px(3));
        scalePaint = new Paint();
        scalePaint.setColor(Color.WHITE);
        scalePaint.setStyle(Paint.Style.STROKE);
        anchorPaint = new Paint();
        //锚点的颜色
        anchorPaint.setColor(Color.parseColor("#1A8EED"));
        anchorPaint.setStrokeWidth(DensityUtil.dip2px(8));
        anchorPaint.setStyle(Paint.Style.FILL);
        // With a round cap and an 8dp stroke, drawPoint draws a filled dot 8dp across rather than
        // a square.
        anchorPaint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();
        scaleRect = new Rect();

        // The angles run from 0 to 180 in steps of 45. That puts anchors at the left end, the top
        // and the right end of the arc, plus the two diagonals between them.
        angles.add(0F);
        angles.add(45F);
        angles.add(90F);
        angles.add(135F);
        angles.add(180F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //中心点x坐标
        int centerX = getWidth() / 2;
        //中心点y坐标
        int centerY = getHeight();
        //取中心点x，y中小的一个值来作为半径
        int radius = (int) (Math.min(centerX, centerY) - arcPaint.getStrokeWidth() / 2);
        //弧线所在圆的外接矩形
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        //绘制弧线
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        //绘制锚点
        for (int i = 0; i < angles.size(); i++) {
            // Point positions are measured from the arc center. With radius 100, 0 degrees gives
            // x = centerX - 100 and 90 degrees gives x = centerX.
            float x = (float) (centerX - radius * Math.cos(Math.toRadians(angles.get(i))));
            // Subtracting the sine places each point above the centre, because screen y grows
            // downward. With radius 100, 90 degrees gives y = centerY - 100, the top of the arc.
            float y = (float) (centerY - radius * Math.sin(Math.toRadians(angles.get(i))));
            canvas.drawPoint(x, y, anchorPaint);
        }
    }

    //设置弧线上刻度
    public void setLevePoint(List<Float> points) {

    }

    //设置最大等级
    public void setMaxLevel(int level) {
        this.maxLevel = level;
        // invalidate only schedules a redraw; onDraw runs later on the UI thread.
        invalidate();//每次改变maxLevel就让界面重绘
    }


    //设置当前等级
    public void setCurrentLevel(int level) {
        this.currentLevel = level;
        invalidate();
    }

}
