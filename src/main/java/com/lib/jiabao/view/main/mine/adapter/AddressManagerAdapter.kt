/*
 * Binds each address row: zone and floor, with a centered icon in front for the default address,
 * then name, a title picked from gender, and phone. The checkbox mirrors is_selected and is hidden
 * when origin is "1", and taps on edit, body and checkbox go to the host's child-click listener.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.address.AddressResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.CenterAlignImageSpan

class AddressManagerAdapter(layoutResId: Int) : BaseQuickAdapter<AddressResponse.ListBean, BaseViewHolder>(layoutResId) {

    //为1时隐藏选择框
    private var origin: String = ""

    fun setOrigin(origin: String) {
        this.origin = origin
    }


    override fun convert(helper: BaseViewHolder, item: AddressResponse.ListBean) {
        val textView = helper.getView<TextView>(R.id.tv_address)
        // The bounds are set to the drawable's minimum size so the image span has a nonzero size
        // to draw.
        val drawable = mContext!!.resources.getDrawable(R.mipmap.default_address_icon)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

        //处理设置默认地址的图标
        if (item.defaults == "1") {
            // 创建一个 SpannableString对象
            val sb = SpannableString("  " + item.zone_name + item.floor)
            //创建自定义CenterAlignImageSpan对象，居中对其重复显示的图片
            val span = CenterAlignImageSpan(drawable)
            //用ImageSpan对象替换你指定的字符串
            sb.setSpan(span, 0, 1, 1)
            // The two leading spaces give index 0 a character for the icon to replace and leave
            // one space before the text.
            textView.text = sb
        } else {
            val sb = SpannableString(item.zone_name + item.floor)
            textView.text = sb
        }
        //性别
        val gender: String
        // Only "0" selects 女士; any other value, including a missing one, shows 先生.
        if (item.gender == "0") {
            gender = "女士"
        } else {
            gender = "先生"
        }

        // setGone(id, false) hides the view, so origin "1" removes the checkbox while any other
        // value, including the default empty string, shows it.
        if (origin == "1") helper.setGone(R.id.checkBox, false) else helper.setGone(R.id.checkBox, true)
        //是否选中
        val checkBox = helper.getView<View>(R.id.checkBox)
        checkBox.isSelected = item.is_selected


        helper.setText(R.id.tv_contact, item.name + "  " + gender + "  " + item.phone)


        // 点击
        helper.addOnClickListener(R.id.iv_edit)
        helper.addOnClickListener(R.id.cl_main_body)
        helper.addOnClickListener(R.id.checkBox)
    }
}
