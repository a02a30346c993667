/*
 * A SurfaceView that shows the camera preview. It starts the preview when the surface is created
 * and restarts it when the surface changes. The camera passed in is only used here, never opened
 * or released, and surfaceDestroyed does nothing with it.
 */
package com.lib.jiabao.util.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览，摄像头的打开与释放由页面负责
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        // Everything else follows from this callback, so the preview starts only once the surface
        // exists.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            // The preview is stopped first so it can be attached again to the changed surface.
            camera.stopPreview();
        } catch (RuntimeException ignored) {
            // 预览还没开始
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startPreview(SurfaceHolder holder) {
        // Errors are printed and swallowed, so the caller never sees an exception from starting
        // the preview.
        try {
            //竖屏显示
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
