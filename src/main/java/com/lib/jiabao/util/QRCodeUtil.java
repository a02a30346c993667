/*
 * Short entry points over QrCodeGenerator. Both keep a one-module white margin and never add a
 * logo.
 */
package com.lib.jiabao.util;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

/**
 * 生成二维码图片
 */
public class QRCodeUtil {

    /**
     * @return 失败时为 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // A WriterException is caught and the result is null.
        return QrCodeGenerator.generateBitmap(content, width, height, null, false);
    }

    /**
     * 边长 size 像素的二维码
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        // A WriterException here goes to the caller, unlike the method above.
        return QrCodeGenerator.encode(content, size, size, 1);
    }
}
