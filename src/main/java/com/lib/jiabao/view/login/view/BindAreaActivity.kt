/*
 * Binds the user to a residential block: the user first picks a service district, then searches
 * for a block in it and selects one. initView builds the result list, the district picker and the
 * listeners, then asks the view model for the current service area. View-model LiveData results
 * come back through the observers in initDataObserver. Those results fill the picker, fill the
 * search list, prefill an existing binding or report a successful bind. The province, city,
 * district, block_id and select_flag fields are shared by the text watcher, the picker callback,
 * the list click handler and changeState.
 */
package com.lib.jiabao.view.login.view

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.address.SearchAreaResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.login.adapter.SearchAreaAdapter
import com.lib.jiabao.view.login.viewmodel.BindAreaViewModel
import com.lib.jiabao.view.main.MainActivity
import kotlinx.android.synthetic.main.activity_bind_area.*
import unnamed.showToast

class BindAreaActivity : BaseLifeCycleActivity<BindAreaViewModel>() {

    private lateinit var adapter : SearchAreaAdapter
    /**
     * While true, onTextChanged does not call searchBlock, so text set from code or from a tapped
     * result does not start a new search.
     */
    private var select_flag : Boolean = false
    /**
     * Holds the districts last received from serviceData, in the order given to setPicker, so the
     * picker's options1 index points straight into this list.
     */
    private var mList: MutableList<ServiceAreaResponse> = mutableListOf()

    /**
     * Assigned in initCustomOptionPicker, called from initView; the serviceData observer calls
     * setPicker and show on it.
     */
    lateinit var pvCustomOptions: OptionsPickerView<Any>

    /**
     * Set either by the picker or by a prefilled queryData result; an empty district stops typed
     * searches and keeps submit disabled.
     */
    private var province = ""
    private var city = ""
    private var district = ""

    /**
     * Id of the tapped search result; reset to "" on a new district, and queryData does not set
     * it, so submit stays disabled until a result is tapped.
     */
    private var block_id = ""

    /**
     * 1 opens MainActivity after a successful bind; any other value, including the default 0,
     * closes this screen after a delay.
     */
    var origin = 1

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.gray_white_light1)
    }

    override fun initView() {
        super.initView()
        // 登录页传 Int 1，我的页面传字符串 "2"
        origin = intent.getStringExtra("origin")?.toIntOrNull() ?: intent.getIntExtra("origin",0)

        // Gives rl_out the initial focus instead of the block input.
        rl_out.requestFocus()
        adapter = SearchAreaAdapter(R.layout.item_bind_village_search_village)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter =adapter

        initCustomOptionPicker()
        setOnClickListeners(iv_back, ll_area, tv_submit)

        initListener()
        initData()
    }

    private fun initListener() {
        edit_block.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Example: typing "a" with district "X" and select_flag false calls
                // searchBlock("a", province, city, "X"); the same text with district still "" does
                // nothing.
                if (text.toString().isNotEmpty() && district.isNotEmpty() && !select_flag){
                    mViewModel.searchBlock(text.toString(),province,city,district)
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })

        edit_block.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Action id 0 or a HOME key event hides the keyboard and searches. Unlike typing,
                // this path does not check the text, district or select_flag first.
                if (actionId == 0 || event?.keyCode == KeyEvent.KEYCODE_HOME) {
                    hideKeyboard()
                    mViewModel.searchBlock(edit_block.text.toString(),province,city,district)
                    return true
                }
                return false
            }
        })

        //recycleView的点击事件
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Items in this adapter come from mAreaData search results, so each one is cast to
                // SearchAreaResponse.ListBean.
                val item = adapter.data[position]
                item as SearchAreaResponse.ListBean

                // Stays true after a pick, so further typing in edit_block no longer triggers
                // searches until queryData or a new district choice clears it.
                select_flag = true

                // Clears every item's mark before setting the tapped one, so only one result shows
                // as selected after notifyDataSetChanged.
                for(item in adapter.data){
                    item as SearchAreaResponse.ListBean
                    item.isSelected = false
                }
                item.isSelected = true

                block_id = item.id
                changeState()

                hideKeyboard()
                // select_flag is already true here, so the text change caused by setText does not
                // search again; setSelection puts the cursor after the block name.
                edit_block.setText(item.block)
                edit_block.setSelection(item.block.length)
                adapter.notifyDataSetChanged()
            }
        })

    }

    /**
     * Enables submit only when both a district and a block id are set, and dims the button to 0.4
     * alpha otherwise. Example: after choosing a new district, block_id is "", so the button is
     * disabled.
     */
    fun changeState(){
        if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(block_id)){
            tv_submit.setEnabled(true)
            tv_submit.alpha = 1f
        }else{
            tv_submit.setEnabled(false)
            tv_submit.alpha = 0.4f
        }
    }

    private fun initData() {
        mViewModel.queryServiceArea()
    }

    override fun initDataObserver() {

        mViewModel.run {
            mAreaData.observe(this@BindAreaActivity, object : Observer<SearchAreaResponse> {
                override fun onChanged(it: SearchAreaResponse) {
                    // Replaces the whole result list with the latest search response.
                    adapter.setNewData(it.list)
                    adapter.notifyDataSetChanged()
                }
            })

            mData.observe(this@BindAreaActivity, object : Observer<Any> {
                override fun onChanged(it: Any?) {
                    CustomToast.show("绑定成功")
                    // A login caller goes on to MainActivity. Any other caller finishes after 2000
                    // ms, while the toast is still on screen.
                    if (origin == 1){
                        startActivity(Intent(this@BindAreaActivity, MainActivity::class.java))
                        finish()
                    }else{
                        Handler().postDelayed(object : Runnable{
                            override fun run() {
                                finish()
                            }
                        },2000)
                    }
                }
            })

            serviceData.observe(this@BindAreaActivity, object : Observer<Any> {
                override fun onChanged(it: Any?) {
                    // The data is an unchecked cast to List<ServiceAreaResponse>. The list is
                    // copied into mList, and a single-level picker is built from the district
                    // names in the same order.
                    it as List<ServiceAreaResponse>
                    mList.clear()
                    mList.addAll(it)

                    val cityList = mutableListOf<Any>()
                    for (item in mList) {
                        cityList.add(item.district)
                    }
                    pvCustomOptions.setPicker(cityList)
                    pvCustomOptions.show()
                }

            })

            queryData.observe(this@BindAreaActivity, object : Observer<ServiceAreaResponse> {
                override fun onChanged(it: ServiceAreaResponse) {
                    // A non-empty block_id means a binding already exists. The button reads "确定"
                    // and the region and block name are prefilled; otherwise the button reads
                    // "绑定".
                    if (!TextUtils.isEmpty(it.block_id)){
                        tv_submit.setText("确定")

                        province = it.province
                        city = it.city
                        district = it.district

                        tv_area.setText(it.province + it.city + it.district)
                        tv_area.setTextColor(resources.getColor(R.color.v2_font_color))

                        edit_block.isEnabled = true

                        // The flag is raised only around setText so the prefilled name does not
                        // trigger searchBlock, then lowered so that later typing searches again.
                        select_flag = true
                        edit_block.setText(it.block_name)
                        edit_block.setSelection(it.block_name.length)
                        select_flag = false

                    }else{
                        tv_submit.setText("绑定")
                    }
                }
            })
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when(v?.id){
            R.id.ll_area ->{
                hideKeyboard()
                // Only requests the areas; the picker opens when serviceData delivers them.
                mViewModel.getServiceArea()
            }
            R.id.tv_submit ->{
                // A bind request is sent only after a search result has been tapped; otherwise a
                // toast asks the user to choose a block.
                if (block_id.isNotEmpty()){
                    mViewModel.bindBlock(block_id)
                }else{
                    showToast("请选择小区")
                }
            }
            R.id.iv_back ->{
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_area
    }

    private fun initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // Only options1 is read because the picker has one level. A new district clears the
            // block text, the results and block_id, then re-evaluates the submit button.
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                province = mList[options1].province
                city = mList[options1].city
                district = mList[options1].district

                val tx: String = mList[options1].province + mList[options1].city +
                        mList[options1].district

                tv_area.setText(tx)
                tv_area.setTextColor(resources.getColor(R.color.v2_font_color))

                edit_block.isEnabled = true
                // Empty text never searches, whatever the state of select_flag; the flag is
                // cleared afterwards so the next typed text searches.
                edit_block.setText("")
                select_flag = false

                adapter.data.clear()
                adapter.notifyDataSetChanged()

                block_id = ""
                changeState()
            }
        })
            .setLayoutRes(R.layout.bind_area_bottom,object : CustomListener{
                override fun customLayout(v: View) {//自定义布局中的控件初始化及事件处理
                    // confirm and cancel buttons of the picker layout
                    val tv_submit = v.findViewById<View>(2131298098) as TextView
                    val tv_cancel = v.findViewById<View>(2131297062) as TextView

                    tv_submit.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            // returnData delivers the current selection to the
                            // OnOptionsSelectListener above before the picker closes.
                            pvCustomOptions.returnData()
                            pvCustomOptions.dismiss()
                        }

                    })
                    tv_cancel.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            pvCustomOptions.dismiss()
                        }

                    })
                }
            })
            .setOutSideCancelable(false)
            .build()
    }
}
