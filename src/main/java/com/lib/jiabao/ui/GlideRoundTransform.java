/*
 * Glide transformation that center-crops the source to the requested size and then rounds its
 * corners with a fixed pixel radius. The radius is converted from dp once using the system display
 * density, and it alone decides equality, the hash and the disk cache key.
 */
package com.lib.jiabao.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪到目标尺寸，再切圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.lib.jiabao.ui.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /** 圆角半径，px */
    private final int radius;

    /**
     * @param dp 圆角半径，dp
     */
    public GlideRoundTransform(int dp) {
        // Rounds to the nearest pixel: 8 dp at density 3 gives 24 px.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corner radius is applied at the final output size rather than
        // the source size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Four big-endian radius bytes follow the id, so each radius is cached separately.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
