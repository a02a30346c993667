/*
 * Writes a bitmap to a file as JPEG at quality 90, creating missing parent directories first; a
 * null bitmap or file returns false.
 */
package com.infrastructure.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileTool {

    /**
     * 把图片以 JPEG 保存到文件，返回是否成功
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Write failures, including a parent folder that mkdirs could not create, come out here as
        // false. try-with-resources closes the stream either way.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
