/*
 * Starts camera, gallery and crop activities for the held activity but keeps no result state, so
 * all follow-up happens in that activity's onActivityResult. The camera always writes to the same
 * fixed file, so each new photo overwrites the last.
 */
package com.lib.jiabao.view.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 选图片：show() 弹出“拍照 / 从相册选择”，结果回到 activity 的 onActivityResult：
 * 拍照为 {@link #REQUEST_CAMERA}（照片在 getCameraFile()），相册为 {@link #REQUEST_GALLERY}（data.getData()）；
 * 再用 startImageZoom(uri) 裁剪，裁好的图以 "data" 附加数据回到 {@link #REQUEST_ZOOM}。
 */
public class SelectPicture {

    public static final int REQUEST_CAMERA = 70;
    public static final int REQUEST_ZOOM = 287;
    public static final int REQUEST_GALLERY = 497;

    private static final String CAMERA_FILE = "select_picture_camera.jpg";

    private final Activity mActivity;

    public SelectPicture(Activity activity) {
        mActivity = activity;
    }

    /** 存储卡是否可用 */
    public static boolean hasSdcard() {
        // Only a read-write mount counts; a card mounted read-only reports another state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    // Index 0 is the first item, the camera; any other index opens the gallery.
                    if (which == 0) {
                        takePhoto();
                    } else {
                        pickFromGallery();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 拍照存放的文件 */
    public File getCameraFile() {
        return new File(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), CAMERA_FILE);
    }

    private void takePhoto() {
        File file = getCameraFile();
        if (file.getParentFile() != null) {
            // The pictures folder is created first so the camera app has a place to write the
            // file.
            file.getParentFile().mkdirs();
        }
        // The authority must match the FileProvider declared for this app, otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app, running in another process, write the photo through the
        // content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        mActivity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** 裁剪图片（证件照比例 16:10），裁好的 Bitmap 放在结果的 "data" 里 */
    public void startImageZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Read permission lets the crop app open content uris, such as the FileProvider uri of a
        // camera photo.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 10);
        // 640 by 400 keeps the 16:10 ratio of aspectX and aspectY, so the output is not stretched.
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        mActivity.startActivityForResult(intent, REQUEST_ZOOM);
    }
}
