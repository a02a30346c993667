/*
 * Binds the rows of a single-choice reason list. Tapping a row toggles it, clears every other
 * selection and reports the new state through ClickCallBack.checkSelect. Only the last row, when
 * it is selected, shows a text box; the typed text is kept in other_reason_text, and a counter
 * shows its length against 16.
 */
package com.lib.jiabao.view.main.order

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lib.jiabao.R

public class ReasonListAdapter(
    layout: Int,
    inter: ClickCallBack
) : BaseQuickAdapter<ReasonItemResponse, BaseViewHolder>(
    layout
) {


    var callBack: ClickCallBack = inter
    /**
     * Latest text from the reason box, updated on every edit; it starts empty.
     */
    var other_reason_text: String = ""
    protected override fun convert(helper: BaseViewHolder, item: ReasonItemResponse) {
        helper.setText(R.id.tv_reason_title, item.reason)

        val iv_reason = helper.getView<View>(R.id.iv_reason)
        // The icon ignores touches so that taps reach the row container; its selected state
        // mirrors item.isSelect.
        iv_reason.isClickable = false
        iv_reason.isFocusable = false
        iv_reason.isSelected = item.isSelect

        helper.getView<View>(R.id.rv_reason).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Example: with row B selected, tapping row A sets A to true and B to false.
                // Tapping A again sets it to false, which leaves nothing selected, and checkSelect
                // receives false.
                for (itemResponse in data) {
                    if (itemResponse.id == item.id) {
                        item.isSelect = !item.isSelect
                        if (callBack != null) {
                            callBack!!.checkSelect(item.isSelect)
                        }
                    } else {
                        itemResponse.isSelect = false
                        // The text box cleared here belongs to the holder of the tapped row, and
                        // it is cleared once for each other row.
                        helper.getView<EditText>(R.id.edit_reason).setText("")
                    }
                }
                // Rebinds every row so that the icons and the visibility of the edit box follow
                // the updated flags.
                notifyDataSetChanged()
            }
        })

        //只有选中最后一项时，显示编辑框
        if (helper.adapterPosition == data.size - 1 && item.isSelect) {
            //编辑框
            helper.getView<View>(R.id.rv_edit_reason).visibility = View.VISIBLE
        } else {
            helper.getView<View>(R.id.rv_edit_reason).visibility = View.GONE
        }
        //输入框内容改变时更新字数和原因文本
        helper.getView<EditText>(R.id.edit_reason).addTextChangedListener(object : TextWatcher {
            public override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            public override fun afterTextChanged(s: Editable?) {
                // Shows the current length against 16, for example 5/16.
                helper.getView<TextView>(R.id.tv_number_reason).setText("" + s?.length + "/16")
                other_reason_text = s.toString() + ""
            }
        })
    }
}
