/*
 * Binds one growth task row with its name, update time and reward.
 */
package com.lib.jiabao.view.main.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.GrowUpResponse
import com.lib.jiabao.R

class GrowUpItemAdapter(layoutId: Int) : BaseQuickAdapter<GrowUpResponse.TaskListBean, BaseViewHolder>(layoutId) {
    override fun convert(helper: BaseViewHolder, item: GrowUpResponse.TaskListBean) {
        helper.setText(R.id.tv_task_name, item.task_name)
        helper.setText(R.id.tv_date, item.update_at)
        // The reward is prefixed with a plus sign, so a task_reward of 10 displays as "+10".
        helper.setText(R.id.tv_reword, "+${item.task_reward}")

    }
}
