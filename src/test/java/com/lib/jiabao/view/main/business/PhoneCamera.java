/*
 * Replaces Camera.takePicture under Robolectric so a capture yields a real JPEG. A small bitmap is
 * filled with scene, compressed, and handed to the jpeg callback after the shutter callback has
 * run.
 */
package com.lib.jiabao.view.main.business;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * The phone's camera for the tests: Robolectric's camera answers only the three-callback takePicture, the app calls
 * the four-callback one; this one delivers a JPEG of what the lens sees ({@link #scene}).
 */
@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {
    /** The colour in front of the lens. */
    public static int scene = Color.rgb(30, 120, 200);

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                               Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        // A fixed 64x48 frame in one colour is enough for a decodable JPEG, and its size ignores
        // any picture size set on the camera.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(scene);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The order follows a real capture: shutter first, then the picture. The raw and postview
        // callbacks are never called, and the jpeg callback gets null as its Camera argument.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }
}
