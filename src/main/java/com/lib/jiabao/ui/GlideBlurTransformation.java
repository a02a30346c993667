/*
 * Glide BitmapTransformation that produces a blurred, downscaled copy of its input. transform
 * draws the source into a pooled bitmap shrunk by the sampling factor, reads its pixels, runs blur
 * on them and writes them back. blur alternates horizontal and vertical box passes through one
 * scratch array, three times. equals, hashCode and updateDiskCacheKey all derive from radius and
 * sampling, so Glide's caches keep different settings apart.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 高斯模糊变换（毛玻璃背景）：先按 sampling 缩小，再做半径 radius 的模糊（三次盒式模糊近似高斯）。
 */
public class GlideBlurTransformation extends BitmapTransformation {

    private static final String ID = "com.lib.jiabao.ui.GlideBlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;
    private final int sampling;

    /**
     * @param radius   模糊半径（缩小后的像素）
     * @param sampling 缩小倍数，越大越快、越糊
     */
    public GlideBlurTransformation(Context context, int radius, int sampling) {
        // Both values are clamped to at least 1, so zero or negative arguments still give a
        // one-pixel blur and no scaling.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // For example, a 1080x720 source with sampling 4 gives 270x180; a tiny image never drops
        // below 1x1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        // The result keeps this reduced size and is enlarged when it is displayed.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // A pooled bitmap may still hold old pixels, so it is cleared before drawing.
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling fits the whole source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blur(pixels, width, height, radius);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 三次盒式模糊（水平 + 垂直），结果近似高斯模糊 */
    static void blur(int[] pixels, int width, int height, int radius) {
        // One scratch buffer is shared by all passes: the horizontal pass writes pixels into tmp
        // and the vertical pass writes tmp back, so after each pair the result is in pixels again.
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, width, height, radius, true);
            boxBlur(tmp, pixels, width, height, radius, false);
        }
    }

    /**
     * Slides an averaging window along each row (horizontal) or column, keeping running channel
     * sums so each output pixel costs one add and one subtract.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // For example, radius 2 averages 5 pixels.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // 初始窗口，越界处取边缘像素
            for (int i = -radius; i <= radius; i++) {
                // Clamping repeats the edge pixel, so with radius 2 the first window of a line is
                // p0, p0, p0, p1, p2.
                int c = src[index(line, clamp(i, length), width, horizontal)];
                // The unsigned shift keeps the alpha byte positive.
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel average, and since each is a mean of
                // bytes it always fits in 0 to 255.
                dst[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Moves the window one step: it drops the pixel at i minus radius and adds the one
                // at i plus radius plus 1. With radius 2, going to position 1 removes index -2
                // (clamped to 0) and adds index 3.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Horizontal lines are rows, so i is the column; vertical lines are columns, so i is the
        // row and each step moves by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideBlurTransformation
                && ((GlideBlurTransformation) o).radius == radius
                && ((GlideBlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Equal radius and sampling always give equal hashes, which keeps it consistent with
        // equals.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Radius and then sampling are written as two big-endian ints, 8 bytes, after the class
        // id, so each setting has its own disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(radius).putInt(sampling).array());
    }
}
