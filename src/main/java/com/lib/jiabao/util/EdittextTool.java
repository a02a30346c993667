package com.lib.jiabao.util;

import android.widget.EditText;

/**
 * 输入框内容校验
 */
public class EdittextTool {

    /**
     * 输入的是大于 0 的金额（最多两位小数）
     */
    public static boolean isInputValid(EditText editText) {
        String text = editText.getText().toString().trim();
        // The pattern must match the whole string: "12.5" and "007" pass, while ".5", "1." and
        // "1.234" fail.
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            return false;
        }
        // Strings such as "0" or "0.00" pass the pattern but are rejected here.
        return Double.parseDouble(text) > 0;
    }
}
