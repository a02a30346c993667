/*
 * Screen whose only behaviour is opening the filing lookup page in WebActivity when
 * tv_filings_code is tapped.
 */
package com.lib.jiabao.view.main.mine

import android.content.Intent

import com.lib.jiabao.R
import com.lib.jiabao.view.base.NewBaseActivity
import com.lib.jiabao.modules.home.WebActivity
import kotlinx.android.synthetic.main.activity_filing.*

class FilingActivity: NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_filing
    }

    override fun initView() {
        super.initView()
        tv_filings_code.setOnClickListener {
            // Passes the address and page title as the url and title extras.
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url","https://beian.miit.gov.cn/")
            intent.putExtra("title","ICP/IP地址/域名信息备案管理系统")
            startActivity(intent)
        }
    }
}
