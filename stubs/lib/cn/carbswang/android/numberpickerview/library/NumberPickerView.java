// Stand-in for Carbs0126's NumberPickerView (cn.carbswang.android:NumberPickerView 1.x), not served
// by any registry here. Built on android.widget.NumberPicker: a real scrolling picker whose value is
// the index into the displayed values.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The library's NumberPickerView extends View and draws its own wheel; this one is a platform
 * NumberPicker, so NumberPicker's own methods work on it as well.
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Replaces the shown values; the range becomes 0..length-1 and the first value is selected. */
    public void refreshByNewDisplayedValues(String[] display) {
        // NumberPicker checks the range against the current values, so they are swapped in an order
        // that keeps both valid.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(display == null || display.length == 0 ? 0 : display.length - 1);
        setDisplayedValues(display == null || display.length == 0 ? null : display);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public void setOnValueChangeListenerInScrolling(final OnValueChangeListenerInScrolling listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChangeInScrolling(NumberPickerView.this, oldVal, newVal);
            }
        });
    }
}
