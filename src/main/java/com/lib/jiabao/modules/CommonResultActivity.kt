/*
 * Shows a one-screen result page whose title, image, description and button label all come from
 * Intent extras; actionStart fills those extras and launches it. initView wires both the back
 * title and the button to finish(), so either one just closes the page.
 */
package com.lib.jiabao.modules

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lib.jiabao.R
import kotlinx.android.synthetic.main.activity_common_result.*

class CommonResultActivity : BaseCommonActivity() {

    override fun initView() {
        bar.findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        // getStringExtra returns null when the key is absent, so the title shows empty if the
        // activity is started without actionStart.
        bar.findViewById<TextView>(R.id.title_name).text = intent.getStringExtra(RESULT_TITLE_NAME)
        // If RESULT_IMAGE is missing, getIntExtra yields -1, and that value is passed to
        // setImageResource as the resource id.
        findViewById<ImageView>(R.id.ivResultImg).setImageResource(intent.getIntExtra(RESULT_IMAGE,-1))
        tvResultDesc.text = intent.getStringExtra(RESULT_DESC)
        btnResult.text = intent.getStringExtra(RESULT_BTN_DESC);
        btnResult.setOnClickListener { finish() }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_common_result
    }

    companion object{
        const val RESULT_TITLE_NAME = "titleName"
        const val RESULT_IMAGE = "resultImg"
        const val RESULT_DESC = "resultDesc"
        const val RESULT_BTN_DESC = "resultBtnDesc"

        /**
         * img is a drawable resource id that is later passed to setImageResource. The four keys
         * written here must match the ones initView reads.
         */
        fun actionStart(context: Context, titleName: String, img: Int,resultDesc: String ,resultBtnDesc: String) {
            val intent = Intent(context, CommonResultActivity::class.java)
            intent.putExtra(RESULT_TITLE_NAME, titleName)
            intent.putExtra(RESULT_IMAGE, img)
            intent.putExtra(RESULT_DESC, resultDesc)
            intent.putExtra(RESULT_BTN_DESC, resultBtnDesc)
            context.startActivity(intent)
        }
    }
}
