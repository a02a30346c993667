/*
 * Encodes text into a black-and-white QR bitmap with zxing and can draw a logo over its centre.
 * generateBitmap runs encode and then addLogo, and turns an encoding failure into null. encode is
 * package-visible so that QRCodeUtil can let the exception through.
 */
package com.lib.jiabao.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeGenerator {

    /**
     * @param logo        放在二维码中间的图片，可为 null
     * @param deleteWhite 去掉二维码四周的白边
     * @return 失败时为 null
     */
    public static Bitmap generateBitmap(String content, int width, int height, Bitmap logo, boolean deleteWhite) {
        try {
            // A margin of 0 removes the white border. Otherwise one module of white is kept on
            // each side.
            Bitmap bitmap = encode(content, width, height, deleteWhite ? 0 : 1);
            if (logo != null) {
                // The logo is drawn into the same bitmap, so the returned image already contains
                // it.
                addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按内容编码出黑白二维码，纠错等级 H（中间可以盖一个图标）
     */
    static Bitmap encode(String content, int width, int height, int margin) throws WriterException {
        // The UTF-8 charset hint lets content that is not ASCII, such as Chinese text, be encoded.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // Pixels are stored row by row with a stride of width, so point (x, y) goes to y * width +
        // x. In a 300-wide image, (2, 1) is index 302.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // createBitmap with a config gives a mutable bitmap, which addLogo needs so it can draw on
        // it through a Canvas.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 图标缩放到二维码边长的 1/5 画在正中
     */
    private static void addLogo(Bitmap qr, Bitmap logo) {
        // The logo is a square one fifth of the shorter side, centred. On a 500 x 400 image, size
        // is 80, left is 210 and top is 160.
        int size = Math.min(qr.getWidth(), qr.getHeight()) / 5;
        int left = (qr.getWidth() - size) / 2;
        int top = (qr.getHeight() - size) / 2;
        // A null source rect scales the whole logo into the square, whatever its own size.
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
    }
}
