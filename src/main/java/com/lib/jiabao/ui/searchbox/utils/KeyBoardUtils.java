/*
 * Shows or hides the soft keyboard for a given EditText through the InputMethodManager obtained
 * from the passed Context.
 */
package com.lib.jiabao.ui.searchbox.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    /**
     * 打开软键盘
     */
    public static void openKeyboard(Context ctx,EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the field, then toggleSoftInput flips its current visibility
        // with force-show and implicit-only-hide flags.
        imm.showSoftInput(mEditText,InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 关闭软键盘
     */
    public static void closeKeyboard(Context ctx,EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
