/*
 * Displays the member rules text held in MainApplication.member_rule, rendered from HTML into
 * tv_content, with a back button that closes the screen.
 */
package com.lib.jiabao.view.main.mine

import android.text.method.LinkMovementMethod

import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.view.base.NewBaseActivity
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_rank_rule.*

class RankRuleActivity: NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_rank_rule
    }

    override fun initView() {
        super.initView()
        // Set so that links in the rendered HTML respond to taps.
        tv_content.movementMethod = LinkMovementMethod.getInstance()
        RichText.fromHtml(MainApplication.member_rule).into(tv_content)
        iv_back.setOnClickListener {
            finish()
        }
    }
}
