/*
 * Builds styled text for TextViews: coloured or resized ranges, keyword highlights, and a
 * different size for the part after a leading number. The two range helpers share clamp, so an
 * index outside the text is moved into it instead of throwing.
 */
package com.lib.jiabao.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * 文字中 [start, end) 一段改成 color 颜色
 */
fun setTextForeColor(text: String, start: Int, end: Int, color: Int): SpannableString {
    val spannable = SpannableString(text)
    // Example: text "abc" with start -2 and end 9 gets the range 0 to 3.
    spannable.setSpan(ForegroundColorSpan(color), clamp(start, text), clamp(end, text), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

/**
 * 文字中 [start, end) 一段改成 color 颜色、size 大小（sp）
 */
fun setTextForeColorAndFont(text: String, start: Int, end: Int, color: Int, size: Int): SpannableString {
    // The colour is set first, then the size is set over the same clamped range.
    val spannable = setTextForeColor(text, start, end, color)
    spannable.setSpan(AbsoluteSizeSpan(size, true), clamp(start, text), clamp(end, text), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

private fun clamp(index: Int, text: String) = index.coerceIn(0, text.length)

/**
 * 搜索结果中与关键字相同的部分高亮显示
 */
fun String.stringToHighLight(keyword: String): CharSequence {
    val spannable = SpannableString(this)
    // An empty keyword matches at every index, and the search would never move forward, so the
    // text is returned with no spans.
    if (keyword.isEmpty()) return spannable
    var index = indexOf(keyword)
    while (index >= 0) {
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#0DCED4")), index, index + keyword.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The next search starts after the end of the last match, so matches never overlap. In
        // "aaaa" the keyword "aa" is coloured at 0 and at 2.
        index = indexOf(keyword, index + keyword.length)
    }
    return spannable
}

/**
 * Lets Java call this as stringToHighLightOf with a text that may be null. A null text is treated
 * as "".
 */
@JvmName("stringToHighLightOf")
fun stringToHighLight(text: String?, keyword: String): CharSequence = (text ?: "").stringToHighLight(keyword)

/**
 * 数字后面的小数与单位（从第一个不是数字的字符起）用 size（sp）显示，如“12.5公斤”里的“.5公斤”
 */
fun setDiffSize(textView: TextView, size: Int) {
    val text = textView.text.toString()
    // A result of -1 means the text is all digits, and 0 means it does not start with a digit. In
    // both cases the TextView is left as it is.
    val start = text.indexOfFirst { !it.isDigit() }
    if (start <= 0) return
    val spannable = SpannableString(text)
    spannable.setSpan(AbsoluteSizeSpan(size, true), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
}
