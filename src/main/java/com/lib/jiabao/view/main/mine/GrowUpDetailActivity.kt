/*
 * Shows the user's growth value against membership levels once getGrowUpInfo fills mGrowData. The
 * observer treats the last entry of level_list as the top threshold. It turns each level's value
 * into an angle on a 180-degree arc for barView, then sets the progress percentage and the
 * remaining-value text. Finally it hands task_list to the adapter.
 */
package com.lib.jiabao.view.main.mine

import android.util.Log

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.lib.jiabao.R
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mine.adapter.GrowUpItemAdapter
import com.lib.jiabao.view.main.mine.viewmodel.MineViewModel
import kotlinx.android.synthetic.main.activity_grow_up_detail.*

class GrowUpDetailActivity: BaseLifeCycleActivity<MineViewModel>() {
    private lateinit var adapter: GrowUpItemAdapter
    // Growth value of the last level, used as the denominator for every angle and for the
    // progress.
    var total_values:Float = 0f
    private  val angles: MutableList<Float> = ArrayList()
    private  val values: MutableList<Int> = ArrayList()
    private  val titles: MutableList<String> = ArrayList()

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_grow_up_detail
    }

    override fun initView() {
        super.initView()
        adapter = GrowUpItemAdapter(R.layout.grow_up_item)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.adapter = adapter

        initData()

        iv_back.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        mViewModel.getGrowUpInfo()
    }

    override fun initDataObserver() {
        mViewModel.mGrowData.observe(this){
            tv_grow_values.text = it.group_value
            // Only the last index assigns, so total_values ends as the final level's group_value.
            for (i in it.level_list.indices){
                if (i == it.level_list.size-1){
                    total_values = it.level_list[i].group_value.toFloat()
                }
            }
            // Cleared so that a repeated emission does not stack levels onto the bar twice.
            angles.clear()
            values.clear()
            titles.clear()
            for (bean in it.level_list){
                values.add(bean.group_value.toInt())
                titles.add(bean.member_name)
                // Example: with total_values 500, a level at 100 maps to 100 / 500 * 180 = 36
                // degrees.
                angles.add((bean.group_value.toFloat()  / total_values) *180)
            }
            Log.e("mmmbbb",Gson().toJson(angles)+"===="+total_values)
            barView.setList(angles, values,titles)
            // At or above the top threshold the bar is drawn full at 100; otherwise, for example,
            // 250 of 500 gives 50.
            if (it.group_value.toInt() >=total_values) {
                barView.setProgress(total_values / total_values * 100, 500)
                tv_diff_value.text = "已达到最高等级"
            }else{
                barView.setProgress(it.group_value.toInt() / total_values * 100, 500)
                tv_diff_value.text = "还需要"+it.diff_group_value+"成长值可升级为"+it.member_name
            }
            adapter.setNewData(it.task_list)
            adapter.notifyDataSetChanged()
        }
    }
}
