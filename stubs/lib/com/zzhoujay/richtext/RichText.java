// Stand-in for zzhoujay RichText: not served by any registry here. Shows HTML in a TextView through
// Html.fromHtml, with clickable links and <img> pictures loaded through Glide (on the class path).
package com.zzhoujay.richtext;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichText {
    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /**
     * Returns the RichText itself here; the library's fromHtml returns a config builder whose
     * into(TextView) starts the rendering.
     */
    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText into(final TextView textView) {
        // Pictures get no click handling or placeholder here, unlike the library, which lets the
        // caller set image click listeners and placeholder drawables.
        Html.ImageGetter imageGetter = src -> {
            final ImageHolder holder = new ImageHolder();
            Glide.with(textView.getContext()).load(src).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    int w = resource.getIntrinsicWidth(), h = resource.getIntrinsicHeight();
                    if (maxWidth > 0 && w > maxWidth) {
                        h = h * maxWidth / w;
                        w = maxWidth;
                    }
                    resource.setBounds(0, 0, w, h);
                    holder.drawable = resource;
                    holder.setBounds(0, 0, w, h);
                    textView.setText(textView.getText()); // 重新排版
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return holder;
        };
        String html = source == null ? "" : source;
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
                : Html.fromHtml(html, imageGetter, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** Stands in the text for a picture until it has loaded. */
    private static class ImageHolder extends Drawable {
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable android.graphics.ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
