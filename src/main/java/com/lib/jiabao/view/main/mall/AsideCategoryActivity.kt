/*
 * Lets the user pick a category from a two-pane list and hands the choice back to the calling
 * screen. The left list holds the category groups and the right list holds the children of the
 * highlighted group. Data comes from the view model's `asideCategory()` call and reaches both
 * adapters through the `categoryData` observer. The incoming `category_id` decides which group is
 * highlighted and which child is marked. Tapping a child returns its id and name as an
 * `Activity.RESULT_OK` result and closes the screen.
 */
package com.lib.jiabao.view.main.mall

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mall.adapter.AsideCategoryLeftAdapter
import com.lib.jiabao.view.main.mall.adapter.AsideCategoryRightAdapter
import com.lib.jiabao.view.main.mall.viewmodel.AsideCategoryViewModel
import kotlinx.android.synthetic.main.activity_aside_category.*

class AsideCategoryActivity : BaseLifeCycleActivity<AsideCategoryViewModel>() {
    private lateinit var leftAdapter: AsideCategoryLeftAdapter
    private lateinit var rightAdapter: AsideCategoryRightAdapter

    private var category_id = ""
    override fun initView() {
        super.initView()
        // A missing extra falls back to "", so the empty-id branch in the observer shows the first
        // group.
        category_id = intent.getStringExtra("category_id") ?: ""
        //初始化左边的Item
        leftAdapter = AsideCategoryLeftAdapter(R.layout.recycle_left_item)
        left_recyclerView.layoutManager = LinearLayoutManager(this)
        left_recyclerView.adapter = leftAdapter
        // Highlights the first group before any data arrives, so the left list starts on position
        // 0 unless the observer later finds a group holding `category_id`.
        leftAdapter.setCurrentPos(0)
        //初始化右边的Item
        rightAdapter = AsideCategoryRightAdapter(R.layout.aside_category_right_item)
        right_recyclerView.layoutManager = LinearLayoutManager(this)
        right_recyclerView.adapter = rightAdapter
        // Registers the listeners after both adapters exist, because the click handlers read
        // `leftAdapter.data` and `rightAdapter.data`.
        initData()
        initListener()
    }

    private fun initListener() {
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            val response = leftAdapter.data[position]
            leftAdapter.setCurrentPos(position)
            leftAdapter.notifyDataSetChanged()
            // Re-marks the children of the tapped group against the id passed in, not the last
            // tapped child, so only the child that was preselected shows as selected.
            for (childBean in response.child) {
                childBean.selected = childBean.id == category_id
            }
            rightAdapter.setNewData(response.child)
            rightAdapter.notifyDataSetChanged()
        }
        rightAdapter.setOnItemClickListener { adapter, view, position ->
            val childBean = rightAdapter.data[position]
            // Clears every visible child before marking the tapped one, so only one row on the
            // right shows as selected.
            for (any in rightAdapter.data) {
                var data: AsideCategoryResponse.ChildListBean = any
                data.selected = false
            }
            childBean.selected = true
            rightAdapter.notifyDataSetChanged()
            val intent = Intent()
            intent.putExtra("category_id", childBean.id)
            intent.putExtra("category_name", childBean.cate_name)
            // The caller gets the chosen child's `id` and `cate_name` under the same `category_id`
            // key this screen reads in `initView`.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        iv_back.setOnClickListener { finish() }
    }

    private fun initData() {
        mViewModel.asideCategory()
    }

    override fun initDataObserver() {
        mViewModel.categoryData.observe(this, Observer { it ->
            leftAdapter.setNewData(it)
            leftAdapter.notifyDataSetChanged()
            // With no preselected id, the right list shows the children of the first group,
            // matching the default left highlight from `initView`.
            if (category_id == "") {
                rightAdapter.setNewData(it[0].child)
                rightAdapter.notifyDataSetChanged()
            } else {
                // Counts groups, not children, so it always holds the left-list position of the
                // group being scanned; for example, with groups A(1,2) and B(3) and `category_id`
                // "3", the match happens at index 1.
                var index = 0
                for (categoryResponse in it) {
                    for (childBean in categoryResponse.child) {
                        // Every child across all groups is re-marked, so a stale `selected` flag
                        // from an earlier pass is cleared too.
                        childBean.selected = childBean.id == category_id
                        if (childBean.id == category_id) {
                            // If the id appears in more than one group, the last matching group
                            // wins, because each match overwrites the highlight and the right
                            // list.
                            leftAdapter.setCurrentPos(index)
                            leftAdapter.notifyDataSetChanged()
                            rightAdapter.setNewData(categoryResponse.child)
                            rightAdapter.notifyDataSetChanged()

                        }
                    }
                    index++
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aside_category
    }


}
