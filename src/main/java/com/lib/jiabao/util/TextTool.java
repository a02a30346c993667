package com.lib.jiabao.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本处理
 */
public class TextTool {
    private TextTool() {

    }

    /**
     * 当文本为空时,展示一个空文本
     *
     * @param view TextView or other TextView child calss
     * @param text the content will show in view
     */
    public static void setText(TextView view, CharSequence text) {

        // Null and empty text both become "", so a null never reaches the view.
        if (TextUtils.isEmpty(text)) view.setText("");
        else view.setText(text);
    }

    /**
     * 当文本为空时,展示一个空文本
     *
     * @param text the content will show in view
     */
    public static void setText(TextView view, Double text) {
        // A non-null Double is shown via string concatenation, so 5.0 shows as "5.0", not "5".
        if (text == null) view.setText("");
        else view.setText(text + "");
    }

    /**
     * 当文本为空时,展示一个默认文本
     *
     * @param view       TextView or other TextView child calss
     * @param text       the content will show in view
     * @param defaultStr the default content will show while text empty
     */
    public static void setText(TextView view, CharSequence text, CharSequence defaultStr) {

        // Null or empty text shows defaultStr instead.
        if (TextUtils.isEmpty(text)) view.setText(defaultStr);
        else view.setText(text);
    }

    /**
     * 当文本为空时,展示一个默认文本
     *
     * @param text       the content will show in view
     * @param defaultStr the default content will show while text empty
     */
    public static void setText(TextView view, Double text, CharSequence defaultStr) {
        if (text == null) view.setText(defaultStr);
        else view.setText(text + "");
    }

    /**
     * 判断文本中是否有空文本
     */
    public static boolean isEmpty(CharSequence... strs) {
        boolean isEmpty = false;
        for (CharSequence str : strs) {
            if (TextUtils.isEmpty(str)) {
                isEmpty = true;
                break;
            }
        }
        return isEmpty;
    }
}
