// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served by any
// registry here. A bottom dialog with a NumberPicker wheel for the (one-level) options; the layout
// given to setLayoutRes is inflated on top and bound by the app's CustomListener. The wheel goes into
// the view with id "optionspicker" when the layout has one (as in the real library), else below it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final OnOptionsSelectListener selectListener;
    private final Dialog dialog;
    private final NumberPicker wheel;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean outSideCancelable) {
        this.selectListener = listener;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        ViewGroup wheelParent = root;
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            int id = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
            View holder = id == 0 ? null : custom.findViewById(id);
            if (holder instanceof ViewGroup) {
                wheelParent = (ViewGroup) holder;
            }
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        }
        wheelParent.addView(wheel, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** One-level options; each item is shown by its toString(). */
    public void setPicker(List<T> options) {
        String[] texts = new String[options == null ? 0 : options.size()];
        for (int i = 0; i < texts.length; i++) {
            // Items that implement the library's IPickerViewData are still shown by toString here,
            // whereas the real wheel shows their getPickerViewText().
            texts[i] = String.valueOf(options.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length == 0 ? null : texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the current selection to the OnOptionsSelectListener (second and third levels are 0). */
    public void returnData() {
        if (selectListener != null) {
            // The view argument is always null in this stub; the real library passes the view that
            // was clicked.
            selectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
