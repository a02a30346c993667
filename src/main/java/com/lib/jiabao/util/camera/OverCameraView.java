/*
 * A view laid over a camera preview that draws a white outlined square at a tap and asks the
 * camera to focus there. setTouchFoucusRect builds a 200 px square around the tap, draws it,
 * converts it with toCameraArea into the camera's -1000..1000 focus space, and starts autofocus
 * with the caller's callback. The box disappears when disDrawTouchFocusRect clears it or when
 * setFoucuing(false) turns off drawing.
 */
package com.lib.jiabao.util.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

/**
 * 盖在相机预览上的一层：在点击的位置画对焦框，并让摄像头对那一块对焦
 */
public class OverCameraView extends View {

    /**
     * 对焦框的边长（px）
     */
    private static final int FOCUS_SIZE = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect touchFocusRect;
    private boolean isFoucuing;

    public OverCameraView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean foucuing) {
        isFoucuing = foucuing;
    }

    /**
     * 在 (x, y) 处画对焦框，并让摄像头对这块区域自动对焦，结果交给 callback
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        int half = FOCUS_SIZE / 2;
        // A tap at (540, 960) gives the rectangle left 440, top 860, right 640, bottom 1060. Near
        // the edges it can extend past the view, which toCameraArea clamps.
        touchFocusRect = new Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        isFoucuing = true;
        invalidate();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Focus areas are only set when the camera supports at least one. Otherwise autofocus
            // still runs with the camera's own area.
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                // 1000 is the highest weight Camera.Area accepts. With a single area, the weight
                // only has to be valid.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(toCameraArea(touchFocusRect), 1000)));
                camera.setParameters(parameters);
            }
            // A previous autofocus is cancelled so the new request starts from the new area.
            camera.cancelAutoFocus();
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            // Camera calls throw RuntimeException when parameters are rejected or the camera has
            // been released. The box stays drawn in that case.
            e.printStackTrace();
        }
    }

    /**
     * 屏幕坐标换成摄像头的对焦坐标（-1000 到 1000）。预览转了 90 度竖着显示（CameraPreview），
     * 所以摄像头的 x 沿屏幕从上往下，y 沿屏幕从右往左
     */
    private Rect toCameraArea(Rect rect) {
        // The minimum of 1 avoids dividing by zero before the view has been laid out.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        // For a 1080x1920 view, the tap rectangle (440, 860, 640, 1060) maps with integer division
        // to (-105, -185, 104, 186). The screen's y range drives the camera's x, and the screen's
        // x range, reversed, drives the camera's y.
        Rect area = new Rect(
                rect.top * 2000 / height - 1000,
                1000 - rect.right * 2000 / width,
                rect.bottom * 2000 / height - 1000,
                1000 - rect.left * 2000 / width);
        // A box that reaches past the screen edge would map outside -1000..1000, which Camera.Area
        // does not allow, so each side is clamped.
        area.left = Math.max(area.left, -1000);
        area.top = Math.max(area.top, -1000);
        area.right = Math.min(area.right, 1000);
        area.bottom = Math.min(area.bottom, 1000);
        return area;
    }

    /**
     * 清除对焦框
     */
    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both are needed: setFoucuing(false) hides the box without dropping it, and
        // disDrawTouchFocusRect drops it.
        if (touchFocusRect != null && isFoucuing) {
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
