// Stand-in for xUtils 2 BitmapUtils: xUtils 2 was a drop-in jar and is not served by any registry. Loads and
// shows images through Glide, which is on the class path.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads uri (a URL, file path or assets path) into container. */
    public <T extends ImageView> void display(T container, String uri) {
        Glide.with(context).load(uri).into(container);
    }
}
