/*
 * Lets the user edit a remark of up to 50 counted characters. It prefills the field from the
 * launching intent and keeps a live counter and the finish button in step with the text. It then
 * hands the edited text back as the activity result.
 */
package com.lib.jiabao.view.main.home.appointrecycling

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import com.lib.jiabao.R
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.NewBaseActivity
import kotlinx.android.synthetic.main.activity_appoint_remark.*

class AppointRemarkActivity : NewBaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_appoint_remark
    }

    // Remark received from the caller; it is read once in initView and used only to prefill the
    // field and place the cursor.
    private var remarks: String = ""

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.white)
    }

    override fun initView() {
        super.initView()
        remarks = intent.getStringExtra("remarks").toString()
        edit_remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs only while the text is at most 50 long; past that, the counter and the
                // button keep whatever state they last had.
                if (edit_remark.text?.length!! <= 50) {
                    tv_number.text = "${edit_remark.text!!.length}/50"
                    if (edit_remark.text!!.length > 0) {
                        tv_finish.isEnabled = true
                        tv_finish.alpha = 1f
                    } else {
                        tv_finish.isEnabled = false
                        tv_finish.alpha = 0.3f
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // The text is set after the watcher is attached, so the watcher's callback fills in the
        // counter and button for the prefilled remark; the cursor then moves to the end.
        edit_remark.setText(remarks)
        edit_remark.setSelection(remarks.length)
        tv_finish.setOnClickListener {
            val intent: Intent = Intent()
            // Returned under the key "remark", not the "remarks" key read on entry. The back
            // button finishes without setting a result, so the caller receives it as cancelled.
            intent.putExtra("remark", edit_remark.text.toString())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        backIv.setOnClickListener {
            finish()
        }
    }

}
