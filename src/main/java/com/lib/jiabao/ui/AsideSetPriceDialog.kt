/*
 * Shows a bottom sheet with its own 3-column number pad for entering two prices: a fixed price and
 * an original price. Key taps add digits or a decimal point to whichever of the two fields has
 * focus, and the system keyboard is kept hidden. Each text change runs limitDigits, which trims
 * and caps the input and, for the original price, shows a converted amount. The confirm button
 * checks that both fields are filled, passes them to the ResultCallBack and closes the dialog.
 * Call init() before show(), because init() looks up the views and wires the listeners.
 */
package com.lib.jiabao.ui

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.main.mall.adapter.NumberAdapter

import java.lang.reflect.Method

class AsideSetPriceDialog(private val context: Context) {

    /**
     * These three views stay null until initView finds them in the dialog layout, so listeners
     * that use !! on them only work after init().
     */
    var edit_green: EditText? = null
    var edit_origin_price: EditText? = null
    var tv_convert_green: TextView? = null
    /**
     * Assigned in initView, so initListener must run after it.
     */
    private lateinit var mAdapter: NumberAdapter
    private var datas: MutableList<String> = mutableListOf()
    /**
     * Maximum number of digits after the decimal point, used by limitDigits for both fields.
     */
    private var digits = 1
    private var callBack: ResultCallBack?= null

    /**
     * Built when the object is created, with one shared dialog per instance. The values -1 and -2
     * equal the Android MATCH_PARENT and WRAP_CONTENT layout constants.
     */
    private var dialog: CustomDialog? = CustomDialog.Builder(context)
        .view(R.layout.sell_price_dialog)
        .style(R.style.dialog)
        .widthpx(-1)
        .heightpx(-2)
        .cancelTouchout(true)
        .gravity(Gravity.BOTTOM)
        .anim(R.style.dialog_anim)
        .build()

    /**
     * The order matters: the adapter needs the filled key list, and the listeners dereference the
     * views that initView assigns.
     */
    fun init() {
        initData()
        initView()
        initListener()
    }

    private fun initData(){
        datas.clear()
        // Fills 12 keys laid out 3 per row. Positions 0 to 8 hold "1" to "9", position 9 holds
        // "·", position 10 holds "0" and position 11 is blank. The click handler depends on these
        // exact positions.
        for (i in 0..11) {
            if (i < 9) {
                datas.add((i + 1).toString())
            } else if (i == 9) {
                datas.add("·")
            } else if (i == 10) {
                datas.add("0")
            } else {
                datas.add("")
            }
        }
    }

    private fun initView(){
        val recyclerView = dialog?.findViewById<RecyclerView>(R.id.key_recyclerView)
        mAdapter = NumberAdapter(R.layout.number_board_item, datas)
        recyclerView?.layoutManager = GridLayoutManager(context, 3)
        recyclerView?.adapter = mAdapter
        edit_green = dialog?.findViewById<EditText>(R.id.edit_green)
        edit_origin_price = dialog?.findViewById<EditText>(R.id.edit_origin_price)
        tv_convert_green = dialog?.findViewById<TextView>(R.id.tv_convert_green)
        // Needs the context to be an Activity, because disableSoftBoard casts it.
        disableSoftBoard(edit_green!!)
        disableSoftBoard(edit_origin_price!!)
        edit_green!!.requestFocus()
    }

    /**
     * 列表监听回调
     */
    private fun initListener(){

        edit_green!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //设置数据长度
                limitDigits(s, edit_green!!,1)

            }
        })

        edit_origin_price!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                //设置长度
                limitDigits(s, edit_origin_price!!,2)
            }
        })


        // Picks the action by key position, not by label. The blank key at 11 closes the dialog,
        // and the key at 9 inserts an ASCII "." rather than its "·" label.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                11 -> {
                    dialog?.dismiss()
                }
                9 -> {
                    //小数点
                    if(edit_green!!.hasFocus()){
                        val str = edit_green!!.text.toString().trim()
                        // Only one decimal point is allowed per field, so a second tap does
                        // nothing.
                        if(str.contains(".")){
                            return@setOnItemClickListener
                        }else{
                            edit_green!!.setText("$str.")
                            edit_green!!.setSelection(edit_green!!.text.length)
                        }
                    }else if(edit_origin_price!!.hasFocus()){
                        val str = edit_origin_price!!.text.toString().trim()
                        if(str.contains(".")){
                            return@setOnItemClickListener
                        }else{
                            edit_origin_price!!.setText("$str.")
                            edit_origin_price!!.setSelection(edit_origin_price!!.text.length)
                        }
                    }
                }
                else -> {
                    //数字
                    if(edit_green!!.hasFocus()){
                        val str = edit_green!!.text.toString()
                        // A field holding just "0" ignores further digits, so "05" can never be
                        // typed, but "0." followed by digits still works.
                        if("0" == str.trim()){
                            return@setOnItemClickListener
                        }else{
                            // Digits are always added to the end of the trimmed text, then the
                            // cursor moves to the end. The setText call fires the watcher, so
                            // limitDigits then checks the result.
                            edit_green!!.setText(edit_green!!.text.toString().trim()+datas[position])
                            edit_green!!.setSelection(edit_green!!.text.length)
                        }
                    }else if(edit_origin_price!!.hasFocus()){
                        val str = edit_origin_price!!.text.toString()
                        if("0" == str.trim()){
                            return@setOnItemClickListener
                        }else{
                            edit_origin_price!!.setText(edit_origin_price!!.text.toString().trim()+datas[position])
                            edit_origin_price!!.setSelection(edit_origin_price!!.text.length)
                        }
                    }
                }
            }
        }

        dialog?.findViewById<View>(R.id.del_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Delete removes the last character of the trimmed text of the focused field. An
                // empty field is left unchanged.
                if(edit_green!!.hasFocus()){
                    val edit_green_str = edit_green!!.text.toString().trim()
                    if (edit_green_str.isNotEmpty()) {
                        edit_green!!.setText(
                            edit_green_str.substring(
                                0,
                                edit_green_str.length - 1
                            )
                        )
                        edit_green!!.setSelection(edit_green!!.text.length)
                    }
                }else if(edit_origin_price!!.hasFocus()){
                    val edit_origin_price_str = edit_origin_price!!.text.toString().trim()
                    if (edit_origin_price_str.isNotEmpty()) {
                        edit_origin_price!!.setText(
                            edit_origin_price_str.substring(
                                0,
                                edit_origin_price_str.length - 1
                            )
                        )
                        edit_origin_price!!.setSelection(edit_origin_price!!.text.length)
                    }
                }

            }
        })

        // Confirm checks the fixed price first, then the original price, and shows a toast for the
        // first empty one.
        dialog?.findViewById<View>(R.id.id_dialog_buy_money)?.setOnClickListener{
            val fixedPriceLength=edit_green!!.text.toString().trim().length
            if(fixedPriceLength==0){
                ToastTools.showToast("请输入一口价")
            }else{
                val originPriceLength = edit_origin_price!!.text.toString().trim().length

                if(originPriceLength == 0){
                    ToastTools.showToast("请输入商品原价")
                }else{
                    // If no listener has been set, the values are dropped, but the dialog still
                    // closes.
                    callBack?.getResult(edit_green!!.text.toString().trim(),edit_origin_price!!.text.toString().trim())
                    dialog?.dismiss()
                }
            }
        }
    }

    /**
     * 设置数据长度
     */
    private fun limitDigits(s: Editable, editText: EditText, type: Int) {
        //判断小数点后一位
        if (s.toString().contains(".")) {
            // Counts the characters after the point. For example, "12.34" has 5 - 1 - 2 = 2
            // decimals, which is more than 1, so it becomes "12.3". The setText call fires this
            // watcher again with the shorter text.
            if (s.length - 1 - s.toString().indexOf(".") > digits) {
                val s1 = s.toString()
                    .subSequence(0, s.toString().indexOf(".") + digits + 1)
                editText.setText(s1)
                editText.setSelection(s1.length)
            }
        }
        //只输入小数点时补0
        if (s.toString().trim().substring(0) == ".") {
            editText.setText("0$s")
            editText.setSelection(2)
        }

        //以0开头时只允许后接小数点
        if (s.toString().startsWith("0") && s.toString().trim().length > 1) {
            if (s.toString().substring(1, 2) != ".") {
                editText.setText(s.subSequence(0, 1))
                editText.setSelection(1)
                return
            }
        }
        // Caps the length only when there is no point. For type 1, "123456" becomes "12345". Once
        // a point is present, the whole part is not checked here.
        if(type == 1){
            //一口价整数部分限制5位
            if (!s.toString().contains(".")) {
                if (s.toString().length > 5) {
                    editText.setText(s.subSequence(0, 5))
                    editText.setSelection(5)
                    return
                }
            }
        }else {
            //原价整数部分限制7位
            if (!s.toString().contains(".")) {
                if (s.toString().length > 7) {
                    editText.setText(s.subSequence(0, 7))
                    editText.setSelection(7)
                    return
                }
            }
        }

        // Only reached when no earlier check returned. For the original price, it shows the
        // converted amount, or clears the label when the field is empty.
        if(type == 2){
            if(!TextUtils.isEmpty(editText.text.toString())){
                tv_convert_green?.text = "≈${ConvertRateUtils.moneyMultiply(editText.text.toString())}绿叶币"
            }else{
                tv_convert_green?.text = ""
            }
        }

    }

    fun show(){
        dialog?.show()
    }

    /**
     * Hides the keyboard for the whole window, then calls setShowSoftInputOnFocus(false) through
     * reflection so focusing the field does not open the keyboard. Any reflection failure is
     * printed and ignored, and the field keeps its default behaviour.
     */
    fun disableSoftBoard(edit: EditText){
        (context as Activity).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        ) //锁定软键盘
        try {
            val cls: Class<EditText> = EditText::class.java
            val setShowSoftInputOnFocus: Method
            setShowSoftInputOnFocus =
                cls.getMethod("setShowSoftInputOnFocus", *arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!))
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(edit, *arrayOf<Any>(false))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Receives the trimmed fixed price first and the trimmed original price second, both already
     * checked to be non-empty.
     */
    interface ResultCallBack {
        fun getResult(realPrice: String,originPrice: String)
    }

    /**
     * Must be set before the user confirms, otherwise the result is not delivered.
     */
    fun setResultListener(listener: ResultCallBack){
        callBack = listener
    }

}
