/*
 * Shows the appeal records for the id passed in the intent and opens the detail screen for a
 * tapped record. initView sets up the adapter and asks the view model for appealDetail(id). The
 * detailData observer registered in initDataObserver then shows the content view and replaces the
 * adapter data, while showEmpty shows the empty view instead. Each tapped record is handed to
 * AppealDetailActivity as a Serializable extra.
 */
package com.lib.jiabao.view.personal.money

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatro.httplib.model.AppealDetailResponse
import com.lib.jiabao.R
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.personal.money.adapter.SingleAppealAdapter
import com.lib.jiabao.viewmodels.WithDrawViewModel
import kotlinx.android.synthetic.main.activity_single_appeal_record.*
import java.io.Serializable

class SingleAppealRecordActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    private var id :String = ""
    private lateinit var adapter: SingleAppealAdapter
    val list = mutableListOf<AppealDetailResponse>()

    override fun initView() {
        super.initView()
        id = intent.getStringExtra("id").toString()
        adapter = SingleAppealAdapter(R.layout.single_appeal_item)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter
        initData()
        iv_back.setOnClickListener{
            finish()
        }
        adapter.setOnItemClickListener{ _, _, position ->
            val response = adapter.data[position] as AppealDetailResponse
            val intent = Intent(this, AppealDetailActivity::class.java)
            intent.putExtra("response", response as Serializable)
            startActivity(intent)
        }
    }

    private fun initData() {
        mViewModel.appealDetail(id)
    }

    override fun initDataObserver() {
        mViewModel.detailData.observe(this, Observer { response ->
            ll_content.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE
            adapter.setNewData(response)
            adapter.notifyDataSetChanged()
        })
    }

    override fun showEmpty() {
        super.showEmpty()
        ll_content.visibility = View.GONE
        ll_empty.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int = R.layout.activity_single_appeal_record

}
