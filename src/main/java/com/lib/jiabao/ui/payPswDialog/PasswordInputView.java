/*
 * EditText whose own text is made invisible and replaced in onDraw by a row of square cells, one
 * per allowed digit, with a dot in each filled cell. A single length value, read from
 * android:maxLength, drives the length filter, the cell count and the completion check in
 * onTextChanged. onSelectionChanged pins the cursor to the end, so digits can only be added or
 * removed at the tail.
 */
package com.lib.jiabao.ui.payPswDialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 格子式的密码 / 验证码输入框：每位一个格子，输入的字符画成圆点；输满 length 位（android:maxLength，默认 6）
 * 时把内容交给 InputListener。
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int DEFAULT_LENGTH = 6;

    private final int length;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private InputListener inputListener;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        // Read before anything else uses it; when maxLength is absent the default of 6 applies.
        length = a.getInt(0, DEFAULT_LENGTH);
        a.recycle();
        density = getResources().getDisplayMetrics().density;

        // Replaces any filters set in XML with one length filter that matches the cell count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        // Removes the default underline background so only the drawn cells show.
        setBackground(null);
        // 文字本身不画，只画格子和圆点
        setTextColor(Color.TRANSPARENT);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFF333333);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires only when an edit adds characters and brings the text to full length, so an edit
        // that keeps the length the same does not call the listener again.
        if (text.length() == length && lengthAfter > lengthBefore && inputListener != null) {
            inputListener.onInputCompleted(text.toString());
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在末尾，只能从后往前删
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls this method again with the end position; the check then passes
            // and the recursion stops.
            setSelection(getText().length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * density;
        // Each cell is inset by half the stroke width so its border is not clipped at the cell
        // edge.
        float half = borderPaint.getStrokeWidth() / 2;
        // The cell side is the width left after the gaps, divided by the cell count and capped by
        // the height. Example: width 600, height 100, density 2 and 6 cells give a gap of 16 and
        // (600 - 80) / 6 ≈ 86.7, so each cell is 86.7 px square.
        float cell = Math.min((getWidth() - gap * (length - 1)) / length, getHeight());
        // Centres the row vertically when the cells are shorter than the view.
        float top = (getHeight() - cell) / 2;
        int count = getText() == null ? 0 : getText().length();
        for (int i = 0; i < length; i++) {
            float left = i * (cell + gap);
            rect.set(left + half, top + half, left + cell - half, top + cell - half);
            canvas.drawRoundRect(rect, 4 * density, 4 * density, borderPaint);
            if (i < count) {
                // The dot radius is one eighth of the cell side.
                canvas.drawCircle(rect.centerX(), rect.centerY(), cell / 8, dotPaint);
            }
        }
    }

    public interface InputListener {
        /** 输满位数时回调 */
        void onInputCompleted(String inputCode);
    }
}
