// Stand-in for Transferee 1.x (com.hitomi.tilibrary), not served by any registry here: the image
// loader the viewer uses to show each picture (the app's util.GlideImageLoader implements it).
package com.hitomi.tilibrary.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    int STATUS_DISPLAY_FAILED = 0;
    int STATUS_DISPLAY_SUCCESS = 1;

    /** Loads imageUrl into imageView, showing placeholder until then; reports through sourceCallback. */
    void showImage(String imageUrl, ImageView imageView, Drawable placeholder, SourceCallback sourceCallback);

    interface SourceCallback {
        void onStart();

        void onProgress(int progress);

        /** status: STATUS_DISPLAY_SUCCESS or STATUS_DISPLAY_FAILED */
        void onDelivered(int status);
    }
}
