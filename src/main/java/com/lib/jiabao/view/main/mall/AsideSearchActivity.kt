/*
 * Runs a product search screen over a list fetched through AsideViewModel, with a search-history
 * panel stored through a DAO session. Text submitted from the keyboard, the search button or a
 * history chip is saved to history. resetInfo then clears the paging state, initData requests page
 * 1 with the current text, sort tab and coordinates, and the homeData observer fills or extends
 * the two-column grid. The fields page and tab_flag are shared by the click handlers, the
 * load-more listener and the observer, so each new query calls resetInfo before initData. Back and
 * the clear button swap the results panel for the rebuilt history panel.
 */
package com.lib.jiabao.view.main.mall

import android.content.Intent
import android.graphics.Typeface
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.lib.jiabao.R
import com.lib.jiabao.dao.DbManager
import com.lib.jiabao.dao.SearchHistory
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mall.adapter.AsideListAdapter
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel
import kotlinx.android.synthetic.main.activity_aside_search.*

class AsideSearchActivity : BaseLifeCycleActivity<AsideViewModel>() {
    private lateinit var adapter: AsideListAdapter
    // Held in a field so that the callbacks built inside the dialog builder can dismiss the same
    // instance after build() returns.
    private var dialog: CustomDialog? = null
    // Coordinates from the launching intent, 0.0 when the extra is absent; sent as strings with
    // every request and passed on to the detail screen.
    private var longitude = 0.0
    private var latitude = 0.0

    // Snapshot of the history rows as of the last initHistory call; insertDB reads it for the size
    // cap and the duplicate check, and inserts made between rebuilds do not update it.
    private var historyList = mutableListOf<SearchHistory>()
    // Sort tab: 1 all, 2 new, 3 distance, 4/5 price (toggled)
    private var tab_flag = 1
    // One-based page number of the last request; resetInfo sets it to 1 and the load-more listener
    // increments it.
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_aside_search
    }

    override fun initView() {
        super.initView()
        longitude = intent.getDoubleExtra("longitude", 0.0)
        latitude = intent.getDoubleExtra("latitude", 0.0)
        adapter = AsideListAdapter(R.layout.aside_home_list)
        // Items are laid out in two columns of a vertical staggered grid.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter
        // The adapter is created before initListener, which attaches item-click and load-more
        // listeners to it.
        initHistory()
        initListener()
        // All eight views send taps to onClick below.
        setOnClickListeners(
            iv_back,
            tv_search,
            iv_delete,
            search_cancel,
            tv_all,
            tv_new,
            tv_distance,
            ll_price,
        )
    }


    private fun initHistory() {
        historyList.clear()
        // Replaces the list with a fresh query result; the clear above only empties the previous
        // instance.
        historyList = DbManager.getDaoSession(this).searchHistoryDao.queryBuilder().build().list()
        if (historyList.isNotEmpty()) {
            history_ll.visibility = View.VISIBLE
            // One LayoutParams object with 12dp right and bottom margins is shared by every chip.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 12.0f), DensityUtil.dip2px(this, 12.0f))
            // Removes chips from an earlier build so a rebuild does not duplicate them.
            flowLayout?.removeAllViews()
            // Walks the query result backwards, so the last row in the result becomes the first
            // chip.
            for (bean in historyList.reversed()) {
                val textView = TextView(this)
                textView.setPadding(
                    DensityUtil.dip2px(this, 16.0f),
                    DensityUtil.dip2px(this, 8.0f),
                    DensityUtil.dip2px(this, 16.0f),
                    DensityUtil.dip2px(this, 8.0f)
                )
                textView.setTextSize(COMPLEX_UNIT_DIP, 14f)
                textView.setTextColor(resources.getColor(R.color.color_333333))
                textView.setSingleLine(true)
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.text = bean.name.trim()
                // Caps a chip at 335dp (375 minus 40); longer names end in an ellipsis.
                textView.maxWidth = DensityUtil.dip2px(this, (375 - 40).toFloat())
                textView.setBackgroundResource(R.drawable.history_text_bg)
                textView.layoutParams = layoutParams
                flowLayout.addView(textView, layoutParams)
                // Tapping a chip repeats that search; the row is deleted and inserted again so it
                // moves to the end of the stored rows and shows first on the next rebuild.
                textView.setOnClickListener {
                    history_ll.visibility = View.GONE
                    list_ll.visibility = View.VISIBLE
                    search_edit.setText(bean.name)
                    search_edit.setSelection(bean.name.length)
                    DbManager.getDaoSession(this).searchHistoryDao.delete(bean)
                    val searchHistory = SearchHistory()
                    searchHistory.name = (bean.name)
                    DbManager.getDaoSession(this).searchHistoryDao.insert(searchHistory)
                    // resetInfo runs before initData so the response is handled as page 1 and
                    // replaces the grid.
                    resetInfo()
                    initData()
                }
            }
        } else {
            history_ll.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Only the IME search action is consumed, and it returns true even for blank text; other
        // actions return false and keep their default handling.
        search_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = search_edit.getText().toString()
                if (!TextUtils.isEmpty(content.trim())) {
                    hideKeyboard()
                    history_ll.visibility = View.GONE
                    list_ll.visibility = View.VISIBLE
                    insertDB()
                    resetInfo()
                    initData()
                }
                return@setOnEditorActionListener true
            }
            false
        }

        search_edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Shows the clear button only while the field has text, e.g. typing "a" shows it and
            // deleting back to empty hides it.
            override fun afterTextChanged(p0: Editable?) {
                if (p0.toString().length > 0) {
                    search_cancel.visibility = View.VISIBLE
                } else {
                    search_cancel.visibility = View.GONE
                }
            }
        })

        // The cast expects every adapter item to be a ListBean; the detail screen receives the
        // goods id plus the same coordinates.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
                val bean = adapter.data[position] as AsideListResponse.ListBean
                val intent = Intent(this, AsideDetailActivity::class.java)
                intent.putExtra("goods_id", bean.goods_id)
                intent.putExtra("longitude", longitude)
                intent.putExtra("latitude", latitude)
                startActivity(intent)
            }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The page advances before initData, so the request fetches the next page with the
            // same tab, and the observer appends because page is above 1.
            page++
            initData()
        })
    }


    private fun initData() {
        // The text is read from the field, untrimmed, at call time, so a load-more request uses
        // whatever the field holds at that moment.
        mViewModel.getAsideHome(
            longitude.toString(),
            latitude.toString(),
            search_edit.text.toString(),
            tab_flag.toString(),
            page.toString()
        )
    }

    // Clears the grid and the page counter so the next response replaces rather than appends.
    private fun resetInfo() {
        page = 1
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }

    private fun insertDB() {
        // When 15 or more rows were loaded, the first row of the snapshot is deleted before the
        // new one is added.
        if (historyList.size >= 15) {
            DbManager.getDaoSession(this).searchHistoryDao.delete(historyList[0])
        }
        if (!TextUtils.isEmpty(search_edit.text.toString().trim())) {
            // Deletes rows whose name equals the trimmed text, so a repeated search is stored once
            // and moves to the end; the insert below stores the field text without trimming.
            for (bean in historyList) {
                if (bean.name == search_edit.text.toString().trim()) {
                    DbManager.getDaoSession(this).searchHistoryDao.delete(bean)
                }
            }
            val searchHistory = SearchHistory()
            searchHistory.name = search_edit.text.toString()
            DbManager.getDaoSession(this).searchHistoryDao.insert(searchHistory)
        }
    }

    override fun initDataObserver() {
        mViewModel.homeData.observe(this, Observer {
            // The first page replaces the grid or, when empty, shows the empty view instead; later
            // pages are appended.
            if (page == 1) {
                if (it.list.isNotEmpty()) {
                    ll_result.visibility = View.VISIBLE
                    empty_ll.visibility = View.GONE
                    adapter.setNewData(it.list as MutableList<Any>?)
                    adapter.notifyDataSetChanged()
                } else {
                    ll_result.visibility = View.GONE
                    empty_ll.visibility = View.VISIBLE
                }
            } else {
                // Appends the page, then loadMoreComplete ends the loading footer.
                adapter.addData(it.list as MutableList<AsideListResponse.ListBean>)
                adapter.notifyDataSetChanged()
                adapter.loadMoreComplete()
            }
            // totalPage is converted with toInt(); with totalPage "3", load more stays on after
            // page 2 and is turned off after page 3.
            if (page < it.totalPage.toInt()) {
                adapter.setEnableLoadMore(true)
            } else {
                adapter.setEnableLoadMore(false)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the field returns to the history panel and rebuilds it so that searches
            // made since the last build appear.
            R.id.search_cancel -> {
                search_edit.setText("")
                history_ll.visibility = View.VISIBLE
                list_ll.visibility = View.GONE
                initHistory()
            }

            R.id.iv_back -> {
                onBackPressed()
            }
            // Each sort tab sets tab_flag, restyles the headers and restarts from page 1 with the
            // current text.
            R.id.tv_all -> {
                tab_flag = 1
                resetSelect()
                tv_all.typeface = Typeface.defaultFromStyle(BOLD)
                tv_all.setTextColor(resources.getColor(R.color.v2_main_color))
                resetInfo()
                initData()
            }
            // Price toggles direction: flag 4 becomes 5 with the down arrow, 5 becomes 4 with the
            // up arrow, and any other tab switches to 4 with the up arrow. resetSelect runs first,
            // and the arrow it sets is replaced at once.
            R.id.ll_price -> {
                resetSelect()
                tv_price.typeface = Typeface.defaultFromStyle(BOLD)
                tv_price.setTextColor(resources.getColor(R.color.v2_main_color))
                if (tab_flag == 4) {
                    tab_flag = 5
                    iv_arrow.setImageResource(R.mipmap.down_price_icon)
                } else if (tab_flag == 5) {
                    tab_flag = 4
                    iv_arrow.setImageResource(R.mipmap.up_price_icon)
                } else {
                    tab_flag = 4
                    iv_arrow.setImageResource(R.mipmap.up_price_icon)
                }
                resetInfo()
                initData()
            }
            R.id.tv_distance -> {
                tab_flag = 3
                resetSelect()
                tv_distance.typeface = Typeface.defaultFromStyle(BOLD)
                tv_distance.setTextColor(resources.getColor(R.color.v2_main_color))
                resetInfo()
                initData()
            }
            R.id.tv_new -> {
                tab_flag = 2
                resetSelect()
                tv_new.typeface = Typeface.defaultFromStyle(BOLD)
                tv_new.setTextColor(resources.getColor(R.color.v2_main_color))
                resetInfo()
                initData()
            }
            R.id.iv_delete -> {
                // Builds a 320dp by 156dp dialog; only the tv_cancel handler deletes every history
                // row and hides both panels, while tv_confirm and iv_close just dismiss it.
                dialog = CustomDialog.Builder(this).view(R.layout.custom_tip_dialog)
                    .style(R.style.dialog).widthdp(320).heightpx(DensityUtil.dip2px(156.0f)).addViewOnclick(
                        R.id.tv_confirm
                    ) {
                        dialog?.dismiss()
                    }.addViewOnclick(R.id.iv_close) {
                        dialog?.dismiss()
                    }.addViewOnclick(R.id.tv_cancel) {
                        dialog?.dismiss()
                        DbManager.getDaoSession(this).searchHistoryDao.deleteAll()
                        history_ll.visibility = View.GONE
                        list_ll.visibility = View.GONE
                    }.build()
                dialog?.show()
                // The message text is set after show(), once the dialog's content view can be
                // found by findViewById.
                dialog?.apply {
                    findViewById<TextView>(R.id.text_content)?.text = "确认删除全部历史搜索记录？"
                }
            }
            // Same steps as the keyboard search action; blank or whitespace-only text does
            // nothing.
            R.id.tv_search -> {
                val content = search_edit.getText().toString()
                if (!TextUtils.isEmpty(content.trim())) {
                    hideKeyboard()
                    history_ll.visibility = View.GONE
                    list_ll.visibility = View.VISIBLE
                    insertDB()
                    resetInfo()
                    initData()
                }
            }
        }
    }

    // Returns all four sort headers to normal weight and the neutral color and the price arrow to
    // its neutral icon, before the caller highlights one header.
    private fun resetSelect() {
        tv_all.typeface = Typeface.defaultFromStyle(NORMAL)
        tv_new.typeface = Typeface.defaultFromStyle(NORMAL)
        tv_distance.typeface = Typeface.defaultFromStyle(NORMAL)
        tv_price.typeface = Typeface.defaultFromStyle(NORMAL)

        tv_all.setTextColor(resources.getColor(R.color.color_575C65))
        tv_new.setTextColor(resources.getColor(R.color.color_575C65))
        tv_distance.setTextColor(resources.getColor(R.color.color_575C65))
        tv_price.setTextColor(resources.getColor(R.color.color_575C65))

        iv_arrow.setImageResource(R.mipmap.nomal_price_icon)
    }

    // While results are shown, back clears the text and returns to the rebuilt history panel; a
    // second back then finishes the screen normally.
    override fun onBackPressed() {
        if (list_ll.visibility == View.VISIBLE) {
            search_edit.setText("")
            history_ll.visibility = View.VISIBLE
            list_ll.visibility = View.GONE
            initHistory()
        } else {
            super.onBackPressed()
        }
    }
}
