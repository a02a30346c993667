/*
 * Caps how many flex lines this FlexboxLayout keeps. setMaxLine only records the cap, and
 * getFlexLinesInternal applies it each time the layout asks for its lines, by trimming the list in
 * place.
 */
package com.lib.jiabao.util.design

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayout

class FlexBoxLayoutMaxLines : FlexboxLayout {

    /**
     * Any value below 1 means no cap.
     */
    private var maxLines = -1

    constructor(context: Context) : super(context)

    override fun setMaxLine(maxLine: Int) {
        maxLines = maxLine
    }

    override fun getMaxLine(): Int {
        return super.getMaxLine()
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val flexLinesInternal = super.getFlexLinesInternal()
        val size = flexLinesInternal.size
        // With maxLines 2 and 5 lines, subList(2, 5).clear() drops indexes 2 to 4 from the list
        // super returned, leaving 2 lines.
        if (1 <= maxLines && size > maxLines) {
            flexLinesInternal.subList(maxLines, size).clear()
        }
        return flexLinesInternal
    }
}
