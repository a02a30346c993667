/*
 * Shows a row of `length` boxes, each holding one digit, with a transparent number-only EditText
 * laid over the whole row to take keyboard input. Nothing appears until build() is called. build()
 * creates both layers and wires a TextWatcher that redraws the boxes through showBoxes on every
 * change. The same watcher calls onInputComplete once the text reaches `length`. getEditContent
 * and clearEditText act on that EditText, so before build() they return an empty string and do
 * nothing.
 */
package com.lib.jiabao_w.widget.design

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lib.jiabao.R

/**
 * 取件码（验证码）输入框：build() 后显示 verify_length 个格子（默认 6），每格一位数字；
 * 下面铺一个透明输入框接收键盘输入。输满时回调 onInputComplete。
 */
class VerifyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Read once at construction from verify_length, 6 when unset; it fixes both the number of
     * boxes and the input's maximum length.
     */
    private val length: Int
    /**
     * Filled by build() from left to right, so index i always shows character i of the input.
     */
    private val boxes = mutableListOf<TextView>()
    private var editText: EditText? = null

    /** 输满位数时回调，参数为输入的内容 */
    var onInputComplete: ((String) -> Unit)? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyInputView)
        // obtainStyledAttributes needs a matching recycle, done straight after reading the one
        // value.
        length = ta.getInt(R.styleable.VerifyInputView_verify_length, 6)
        ta.recycle()
    }

    /** 生成格子和输入框 */
    fun build() {
        // Clearing first lets build() run again without stacking a second row and a second input.
        removeAllViews()
        boxes.clear()
        val density = resources.displayMetrics.density

        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        for (i in 0 until length) {
            val box = TextView(context)
            box.gravity = Gravity.CENTER
            box.setTextColor(0xFF333333.toInt())
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            // Zero width with weight 1 shares the row equally among the boxes; 6 boxes get 5 gaps
            // of 8dp each.
            val lp = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            if (i > 0) lp.leftMargin = (8 * density).toInt()
            row.addView(box, lp)
            boxes.add(box)
        }
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Added after the row, so in the FrameLayout it lies on top and takes the touches that
        // raise the keyboard.
        val input = EditText(context)
        input.setBackgroundColor(Color.TRANSPARENT)
        // Transparent text and background hide the typed digits, so only the boxes show them.
        input.setTextColor(Color.TRANSPARENT)
        input.isCursorVisible = false
        input.isLongClickable = false
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Caps the text at `length` characters, so input can never run past the last box.
        input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                showBoxes(text)
                // Fires on every change that leaves exactly `length` characters; deleting the last
                // digit and typing it again calls it a second time.
                if (text.length == length) {
                    onInputComplete?.invoke(text)
                }
            }
        })
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        editText = input
        // Draws the empty state so the first box is highlighted before any input.
        showBoxes("")
    }

    /** 已输入的内容 */
    fun getEditContent(): String = editText?.text?.toString() ?: ""

    /** 清空重输 */
    fun clearEditText() {
        editText?.setText("")
    }

    /**
     * Box i shows character i or nothing, and the box at index text.length gets the green stroke.
     * When the text is full, that index lies past the last box, so no box is highlighted.
     */
    private fun showBoxes(text: String) {
        val density = resources.displayMetrics.density
        boxes.forEachIndexed { i, box ->
            box.text = if (i < text.length) text[i].toString() else ""
            // A new drawable per box on each call; stroke width is the density truncated to whole
            // pixels but at least 1 px, so a density of 0.75 still draws a 1 px border.
            val border = GradientDrawable()
            border.setColor(Color.WHITE)
            border.cornerRadius = 4 * density
            // 下一个待输入的格子高亮
            border.setStroke(density.toInt().coerceAtLeast(1), if (i == text.length) 0xFF1AAD19.toInt() else 0xFFCCCCCC.toInt())
            box.background = border
        }
    }
}
