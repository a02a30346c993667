/*
 * Shows a dialog pinned to the bottom of the screen with three navigation options, a close button
 * and an outside area. onCreate inflates the layout and wires every view to the single onClick
 * handler. show() then sizes the window each time the dialog appears. Option taps hand a fixed key
 * string to the listener and leave the dialog open. Taps on close or on the outside area dismiss
 * it.
 */
package com.lib.jiabao.util.design

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lib.jiabao.R
import com.noober.background.view.BLTextView

class NavigationAlertDialog(context: Context,private val listener: NavigationOnClickListener): AlertDialog(context,
    R.style.dialog), View.OnClickListener {
    private var mContext:Context= context

    private lateinit var navBaidu:BLTextView
    private lateinit var navGaode:BLTextView
    private lateinit var navTx:BLTextView
    private lateinit var navClose:TextView
    private lateinit var navOutSide:View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_navigation)
        // Touches outside the window are ignored, so dismissal comes only from the out_side view
        // or the close button.
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        navBaidu = findViewById(R.id.navBaidu)
        navGaode= findViewById(R.id.navGaode)
        navTx= findViewById(R.id.navTx)
        navClose= findViewById(R.id.navClose)
        navOutSide= findViewById(R.id.out_side)

        navClose.setOnClickListener(this)
        navBaidu.setOnClickListener(this)
        navGaode.setOnClickListener(this)
        navTx.setOnClickListener(this)
        navOutSide.setOnClickListener(this)
    }

    /**
     * The window is set to the bottom edge, full width and content height after super.show(), on
     * every call.
     */
    override fun show() {
        super.show()
        val attributes = window?.attributes
        attributes!!.gravity = Gravity.BOTTOM
        attributes.width = LinearLayout.LayoutParams.MATCH_PARENT
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT
        window?.setAttributes(attributes)
    }

    /**
     * Option taps do not dismiss the dialog, so the listener must dismiss it if that is wanted.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.navBaidu -> {
                listener?.onClick("baidu")
            }
            R.id.navGaode -> {
                listener?.onClick("gaode")
            }
            R.id.navTx -> {
                listener?.onClick("tx")
            }
            //点空白区域
            R.id.out_side -> {
                dismiss()
            }
            //关闭
            R.id.navClose -> {
                dismiss()
            }
        }
    }

    /**
     * Receives one of three fixed key strings set in onClick.
     */
    open interface NavigationOnClickListener{
        fun onClick(packageName:String)
    }


}
