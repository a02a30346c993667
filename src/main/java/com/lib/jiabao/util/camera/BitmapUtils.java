/*
 * Turns a captured photo upright and writes bitmaps to a file as JPEG.
 */
package com.lib.jiabao.util.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照后的图片处理
 */
public class BitmapUtils {

    /**
     * 摄像头拍出的图片是横的，转成竖直方向；前置摄像头另做左右镜像
     *
     * @param id 0 后置摄像头，1 前置摄像头
     */
    public static Bitmap setTakePicktrueOrientation(int id, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // For the front camera the image is turned 270 degrees, and postScale(-1, 1) then mirrors
        // the turned image left to right. The back camera only turns it 90 degrees.
        if (id == 1) {
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        // Width and height come out swapped, so 1920 x 1080 in gives 1080 x 1920. Passing true
        // smooths the transformed pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存到文件（覆盖原文件）
     */
    public static void saveBitmap(Bitmap bitmap, String fileName) throws IOException {
        // FileOutputStream empties an existing file. Try-with-resources closes the stream even if
        // compress fails, and an IOException goes to the caller.
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        }
    }
}
