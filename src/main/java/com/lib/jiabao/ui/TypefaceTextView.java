/*
 * TextView that applies one asset font, loaded on first use and then shared by every instance
 * through a static cache.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字展示用的 TextView（绿币、积分、回收量），字体取 assets/fonts 下的数字字体。
 */
public class TypefaceTextView extends AppCompatTextView {

    private static final String FONT_PATH = "fonts/DejaVuSansCondensed-Bold.ttf";
    private static Typeface sTypeface;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skipped in the layout editor preview, so the asset font is not loaded there.
        if (!isInEditMode()) {
            setTypeface(getTypeface(context));
        }
    }

    /**
     * Synchronized so two threads creating views at once do not both load the font; after the
     * first load, every call returns the same Typeface.
     */
    private static synchronized Typeface getTypeface(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return sTypeface;
    }
}
