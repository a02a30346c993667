/*
 * Builds a rounded gray search bar entirely in code: a fixed-size magnifier icon followed by a
 * single-line EditText that fills the rest of the width. All sizes are given in dp and multiplied
 * by the screen density in the constructor. The input field is created once and handed out through
 * getEditText, so callers attach their own text and search-key listeners to it.
 */
package com.lib.jiabao.view.main.home.choose_address;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 搜索框：放大镜图标 + 输入框，getEditText() 取输入框。
 */
public class SearchLayout extends LinearLayout {

    private final EditText mEditText;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns dp into pixels; at density 2.0 the side padding becomes 24 px, the corner
        // radius 36 px and the icon 40 by 40 px.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * density);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(18 * density);
        setBackground(background);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        int iconSize = (int) (20 * density);
        addView(icon, new LayoutParams(iconSize, iconSize));

        mEditText = new EditText(context);
        // A null background removes the default underline, so the field blends into the rounded
        // bar.
        mEditText.setBackground(null);
        mEditText.setSingleLine(true);
        // The keyboard shows a search key, but pressing it does nothing until a caller adds an
        // editor-action listener through getEditText.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEditText.setPadding((int) (8 * density), 0, 0, 0);
        // Width 0 with weight 1 gives the field all the space left after the icon and the padding.
        addView(mEditText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public EditText getEditText() {
        return mEditText;
    }
}
