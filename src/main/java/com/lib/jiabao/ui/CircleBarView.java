/*
 * Draws a gauge: a grey track arc, a progress arc coloured by a sweep gradient, labelled marker
 * dots, and a moving dot with a translucent halo. onMeasure works out the circle's radius from the
 * styled chord width and rise. It fixes the arc to the upper half-circle, starting at 180° and
 * sweeping 180°, and stores mRectF and xDiff, which onDraw reads, so drawing depends on a prior
 * measure. setProgress starts CircleBarAnim, which grows progressSweepAngle frame by frame and can
 * rewrite a linked TextView. setList supplies the markers.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.lib.jiabao.R;

import java.util.ArrayList;
import java.util.List;

public class CircleBarView extends View {

    private static final String TAG = "circle_bar";

    private Paint progressPaint;
    private Paint bgPaint;//g画默认的灰色环
    private Paint rPaint;
    private Paint textPaint;
    private Paint anchorPaint;
    private Paint anchorDefaultPaint;
    private Paint anchorBgPaint;

    private int startAngle;//画弧的起始角度
    private float sweepAngle;//画弧扫过的角度
    /**
     * Grows from 0 during the animation; onDraw uses it for the progress arc, the moving dot and
     * the choice of which markers are lit.
     */
    private float progressSweepAngle;//进度弧扫过的角度

    private float barWidth;//圆环宽度
    private float anchorRadius;//圆点半径
    private float anchorBgRadius;//圆点背景半径

    /**
     * Width of the chord between the arc's two ends; onMeasure derives the radius from it and
     * circleHeight.
     */
    private float circleWidth;//圆环的宽
    private float circleHeight;//圆环的高
    /**
     * Radius minus half of circleWidth; shifts the circle left so that its chord fits the measured
     * width.
     */
    private float xDiff;//两圆心的差x距离
    /**
     * Progress that fills the whole sweep; defaults to 100.
     */
    private float maxProgress;
    private RectF mRectF;//画圆环的矩形区域
    private int bgColor;
    private int anchorColor;
    private int anchorBgColor;
    private float progress;
    private int defaultSize;
    private TextView textView;
    private CircleBarAnim anim;
    private OnAnimationListener onAnimationListener;

    /**
     * Parallel lists: each marker's angle in degrees along the arc from its left end, with its
     * value and title at the same index, so values and titles need at least as many entries as
     * angles.
     */
    private List<Float> angles = new ArrayList<>();
    private List<Integer> values = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Four gradient colours, matched one to one with the four stops built in onDraw.
     */
    private int[] progressColors;

    /**
     * Bounds of a fixed sample string, measured once in init and used as the box for every title.
     */
    private Rect textRect = new Rect();
    private Rect valueRect = new Rect();
    private LinearGradient linearGradient;
    private SweepGradient sweepGradient;

    /**
     * 进度值的动画
     */
    public class CircleBarAnim extends Animation {
        /**
         * Each frame scales the sweep by the elapsed fraction and the target ratio: with sweep 180
         * and progress 60 of 100, the halfway point gives 54° and the end gives 108°. The linked
         * text changes only when both a TextView and a listener are set.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progressSweepAngle = sweepAngle * interpolatedTime * progress / maxProgress;
            postInvalidate();
            if (textView != null && onAnimationListener != null) {
                textView.setText(onAnimationListener.howToChangeText(interpolatedTime, progress, maxProgress));
            }
        }
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Reads styled attributes by their index in R.styleable.CircleBarView, using the defaults
     * shown. The TypedArray is recycled before any paint is built, so every attribute read has to
     * come first.
     */
    private void init(Context context, AttributeSet attrs) {
        //设置属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        int colorPrimary = ta.getColor(8, Color.RED);
        int colorPrimaryDark = ta.getColor(9, colorPrimary);
        // The stops in order are primary, primary, dark, and a final colour that defaults to dark.
        progressColors = new int[]{colorPrimary, colorPrimary, colorPrimaryDark, ta.getColor(10, colorPrimaryDark)};
        bgColor = ta.getColor(5, Color.GRAY);
        circleWidth = ta.getDimension(7, dip2px(context, 200));
        circleHeight = ta.getDimension(6, dip2px(context, 80));
        barWidth = ta.getDimension(4, dip2px(context, 10));
        anchorRadius = ta.getDimension(3, dip2px(context, 5));
        anchorBgRadius = ta.getDimension(1, dip2px(context, 8.5f));
        anchorColor = ta.getColor(2, Color.RED);
        anchorBgColor = ta.getColor(0, Color.GREEN);
        maxProgress = ta.getInt(11, 100);

        ta.recycle();

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.STROKE);
        rPaint.setColor(Color.RED);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setAntiAlias(true);//消除锯齿
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//笔触类型，设置成圆头,帽子形状


        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setDither(true);
        textPaint.setTextSize(dip2px(context, 10));

        anchorPaint = new Paint();
        anchorPaint.setAntiAlias(true);//消除锯齿
        anchorPaint.setColor(anchorColor);

        anchorBgPaint = new Paint();
        anchorBgPaint.setAntiAlias(true);//消除锯齿
        // Sets the RGB as opaque and then restores anchorBgColor's alpha, so the halo keeps that
        // colour's transparency.
        int resultAlpha = Color.alpha(anchorBgColor);
        int statusAlpha = Color.red(anchorBgColor);
        int navigationAlpha = Color.green(anchorBgColor);
        int systemAlpha = Color.blue(anchorBgColor);
        anchorBgPaint.setColor(Color.rgb(statusAlpha, navigationAlpha, systemAlpha));
        anchorBgPaint.setAlpha(resultAlpha);


        anchorDefaultPaint = new Paint();
        anchorDefaultPaint.setAntiAlias(true);//消除锯齿
        anchorDefaultPaint.setColor(bgColor);

        anim = new CircleBarAnim();

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setAntiAlias(true);//消除锯齿
        bgPaint.setStrokeCap(Paint.Cap.ROUND);//笔触类型，设置成圆头

        mRectF = new RectF();

        defaultSize = dip2px(context, 200);
        // Titles of any length are centred as if they were as wide and tall as this sample.
        textPaint.getTextBounds("幼年兔", 0, "幼年兔".length(), textRect);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws in this order: grey track, marker dots and labels, the progress arc over them,
        // then the moving dot and its halo on top.
        canvas.drawArc(mRectF, startAngle, sweepAngle, false, bgPaint);

        float r = mRectF.width() / 2f;
        // The gradient is built on the first draw only, from the progress at that moment. If that
        // draw comes before setProgress, progress is 0, sweep is 30, and the two middle stops both
        // sit at 30/360.
        if (sweepGradient == null) {
            float cx = (mRectF.left + mRectF.right) / 2;
            float cy = (mRectF.top + mRectF.bottom) / 2;

            // Rotating by startAngle − 30 puts stop 0 thirty degrees before the arc start, so the
            // offset stop lands on the start; with a start of 180 the rotation is 150°. For
            // progress 50 of 100, sweep is 120, so the dark colour is reached at 150 + 120 = 270°,
            // which is the arc's top and the end of the progress.
            int rotate = startAngle - 30;
            float offsetDegrees = 30f;
            // This is the end of the progress in degrees plus the 30-degree offset, so
            // sweepEndPosition is that end as a fraction of a full turn.
            float sweep = sweepAngle * progress / maxProgress * 1f + offsetDegrees;

            float offsetPosition = 30f * 1f / 360f;
            float sweepEndPosition = sweep / 360f;
            Log.i(TAG, "startAngle=" + startAngle + ",sweepEndPosition=" + sweepEndPosition);
            float[] positions = new float[]{0f, offsetPosition, sweepEndPosition, 1.0f};
            sweepGradient = new SweepGradient(cx, cy, progressColors, positions);
            Matrix matrix = new Matrix();
            matrix.setRotate(rotate, cx, cy);
            sweepGradient.setLocalMatrix(matrix);//旋转渐变的起始位置
            progressPaint.setShader(sweepGradient);
        }

        for (int i = 0; i < angles.size(); i++) {
            double cos = Math.cos(Math.toRadians(angles.get(i)));
            double sin = Math.sin(Math.toRadians(angles.get(i)));
            // The angle is measured from the arc's left end. 0 gives x = anchorBgRadius at centre
            // height r + anchorBgRadius, 90 gives the top, and 180 gives the right end. xDiff and
            // padding then move the point into mRectF's frame.
            float cx = (float) (r - r * cos + anchorBgRadius);
            float cy = (float) (r - r * sin + anchorBgRadius);

            //若小于进度值则画成进度颜色
            if (angles.get(i) < progressSweepAngle) {
                // The shared paint's colour is set on every pass, because the previous marker may
                // have changed it.
                anchorDefaultPaint.setColor(anchorColor);
                canvas.drawCircle(cx - xDiff + getPaddingLeft(), cy + getPaddingTop(), anchorRadius, anchorDefaultPaint);
            } else {
                anchorDefaultPaint.setColor(bgColor);
                canvas.drawCircle(cx - xDiff + getPaddingLeft(), cy + getPaddingTop(), anchorRadius, anchorDefaultPaint);

            }

            //标题文字
            textPaint.getTextBounds(values.get(i).toString(), 0, values.get(i).toString().length(), valueRect);
            // At the two ends, title and value are centred below the dot; at the top they go above
            // it; markers on the left half put them to the left of the dot and those on the right
            // half to its right, 20 px away.
            if (angles.get(i) == 0 || angles.get(i) == 180) {
                canvas.drawText(titles.get(i), cx + getPaddingLeft() - textRect.width() / 2, cy + textRect.height() + getPaddingTop() + anchorBgRadius, textPaint);
                canvas.drawText(values.get(i).toString(), cx + getPaddingLeft() - valueRect.width() / 2, cy + textRect.height() * 2 + getPaddingTop() + anchorBgRadius, textPaint);
            } else if (angles.get(i) == 90) {
                canvas.drawText(titles.get(i), cx + getPaddingLeft() - textRect.width() / 2, cy - textRect.height() + getPaddingTop() - anchorBgRadius, textPaint);
                canvas.drawText(values.get(i).toString(), cx + getPaddingLeft() - valueRect.width() / 2, cy + getPaddingTop() - anchorBgRadius, textPaint);
            } else if (angles.get(i) < 90) {
                canvas.drawText(titles.get(i), cx + getPaddingLeft() - textRect.width() - anchorBgRadius - 20, cy + getPaddingTop(), textPaint);
                canvas.drawText(values.get(i).toString(), cx + getPaddingLeft() - textRect.width() - anchorBgRadius + textRect.width() / 2 - valueRect.width() / 2 - 20, cy + getPaddingTop() + textRect.height(), textPaint);
            } else {
                canvas.drawText(titles.get(i), cx + getPaddingLeft() + anchorRadius + 20, cy + getPaddingTop(), textPaint);
                canvas.drawText(values.get(i).toString(), cx + getPaddingLeft() + anchorRadius + textRect.width() / 2 - valueRect.width() / 2 + 20, cy + getPaddingTop() + textRect.height(), textPaint);
            }
        }


        //画进度
        canvas.drawArc(mRectF, startAngle, progressSweepAngle, false, progressPaint);

        // Because startAngle is 180, this equals progressSweepAngle, so the dot follows the end of
        // the progress arc using the same formula as the markers.
        float anchorAngle = progressSweepAngle + (startAngle - 180);
        double cos = Math.cos(Math.toRadians(anchorAngle));
        double sin = Math.sin(Math.toRadians(anchorAngle));
        float cx = (float) (r - r * cos + anchorBgRadius);
        float cy = (float) (r - r * sin + anchorBgRadius);
        //画进度的圆点
        Log.e("kkkkb", cos + "====" + sin + "====" + anchorAngle + "====" + cx + "====" + cy);
        // The solid dot is drawn first and the anchorBgRadius halo over it; the halo's alpha lets
        // the dot show through.
        canvas.drawCircle(cx - xDiff + getPaddingLeft(), cy + getPaddingTop(), anchorRadius, anchorPaint);
        canvas.drawCircle(cx - xDiff + getPaddingLeft(), cy + getPaddingTop(), anchorBgRadius, anchorBgPaint);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // alpha is the chord and beta its rise, so x = (alpha² − 4beta²)/(8beta) is the centre's
        // distance below the chord and r = x + beta is the radius. The defaults 200 and 80 (in dp)
        // give x = 22.5, r = 102.5 and xDiff = 2.5.
        float alpha = circleWidth;
        float beta = circleHeight;
        float x = (alpha * alpha - 4 * beta * beta) / (8 * beta);
        float r = x + beta;
        float angle = (float) Math.asin(alpha / 2 / r);//圆弧角度
        angle = (float) Math.toDegrees(angle);
        startAngle = 180;//起始
        sweepAngle = 180;//扫过角度
        float baseY = (float) Math.sqrt((float) Math.pow(r + anchorBgRadius, 2) - (float) Math.pow(x, 2));

        // Width is the chord plus one halo radius on each side; height is the rise plus the same
        // two radii; padding is added to both, and the 0.5 rounds on the cast.
        int width = (int) (anchorBgRadius * 2 + circleWidth / 2f * 2 + 0.5f + getPaddingLeft() + getPaddingRight());
        int height = (int) (circleHeight + anchorBgRadius + 0.5f + anchorBgRadius + getPaddingTop() + getPaddingBottom());
        xDiff = r - circleWidth / 2f;
        Log.i(TAG, "xDiff=" + xDiff);
        setMeasuredDimension(width, height);
        // mRectF is set only when the view is at least two bar widths in both directions;
        // otherwise it keeps its previous bounds, which start out empty. rectOff + barWidth/2
        // equals anchorBgRadius, so the square of side 2r sits one halo radius in from the padded
        // corner, moved left by xDiff.
        if (Math.min(width, height) >= barWidth * 2) {
            float rectOff = anchorBgRadius - barWidth / 2;
            mRectF.set(rectOff + barWidth / 2 - xDiff + getPaddingLeft(),
                    rectOff + barWidth / 2 + getPaddingTop(),
                    rectOff + barWidth / 2 + 2 * r - xDiff + getPaddingLeft(),
                    rectOff + barWidth / 2 + 2 * r + getPaddingTop());
        }
        Log.e("lllcccc", startAngle + "=====" + sweepAngle);
    }

    /**
     * Returns specSize for EXACTLY, the smaller of the default and specSize for AT_MOST, and the
     * default for any other mode.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY) {
            Log.i(TAG, "=EXACTLY");
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            Log.i(TAG, "=AT_MOST");
            result = Math.min(result, specSize);
        } else {
            Log.i(TAG, "=defaultSize");
        }
        return result;
    }

    public void setTextView(TextView tView) {
        this.textView = tView;
    }

    public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
        this.onAnimationListener = onAnimationListener;
    }

    /**
     * The animation's frames run on later draws, so they read the progress assigned after
     * startAnimation. Each call restarts the arc from empty.
     */
    public void setProgress(float progress, int duration) {
        anim.setDuration(duration);
        startAnimation(anim);
        this.progress = progress;
    }

    /**
     * Stores the given lists themselves and redraws; angles, values and titles are read at the
     * same index.
     */
    public void setList(List<Float> angles, List<Integer> values, List<String> titles) {
        this.angles = angles;
        this.values = values;
        this.titles = titles;
        invalidate();
    }

    /**
     * Adds 0.5 before truncating so the result rounds to nearest: 10dp at density 2.75 is 27.5,
     * which gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Returns the x, without padding, of a point offdp beyond the outer edge of the stroke at
     * fraction p of the sweep. p = 0 gives anchorBgRadius − barWidth/2 − offset − xDiff, left of
     * the arc start; p = 0.5 gives anchorBgRadius + r − xDiff, the centre.
     */
    public float getAngleX(float p, int offdp) {
        float r = mRectF.width() / 2;
        float outerR = r + barWidth / 2;
        double ca = Math.toRadians(startAngle - 180 + sweepAngle * p);
        return (float) (anchorBgRadius - barWidth / 2 + outerR - Math.cos(ca) * (outerR + dip2px(getContext(), offdp)) - xDiff);
    }

    /**
     * Gives the matching y for the same point, without padding. r1 is the outer stroke radius and
     * r2 the inset to it, so p = 0.5 returns r2 minus the offset, which is that far above the
     * outer top edge.
     */
    public float getAngleY(float p, int offdp) {
        float r = mRectF.width() / 2;
        float r1 = r + barWidth / 2;
        float r2 = anchorBgRadius - barWidth / 2;
        float coodA = startAngle - 180 + sweepAngle * p;
        Log.i(TAG, "coordA=" + coodA);
        float coordY = r1 * (float) Math.sin(Math.toRadians(coodA)) + (dip2px(getContext(), offdp)) * (float) Math.sin(Math.toRadians(coodA));
        Log.i(TAG, "coordY=" + coordY);
        float tempR = r1 + r2;
        Log.i(TAG, "tempR=" + tempR + ",=" + circleWidth);
        Log.i(TAG, "mRectF.width()/2=" + mRectF.width() / 2);
        return tempR - coordY;
    }


    /**
     * Supplies the linked TextView's text on every frame, from the animated fraction, the target
     * progress and the maximum.
     */
    public interface OnAnimationListener {
        String howToChangeText(float animatedValue, float progress, float maxProgress);

    }


}
