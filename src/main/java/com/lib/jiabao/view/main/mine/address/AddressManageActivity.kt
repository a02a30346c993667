package com.lib.jiabao.view.main.mine.address

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatro.httplib.model.address.AddressResponse
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mine.adapter.AddressManagerAdapter
import com.lib.jiabao.view.main.mine.viewmodel.AddressViewModel
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.android.synthetic.main.activity_address_manager.*

class AddressManageActivity : BaseLifeCycleActivity<AddressViewModel>() {

    // Row adapter for the address list; created in initView and refilled by the data observer,
    // which both the row taps and onBackPressed read back through adapter.data.
    private lateinit var adapter: AddressManagerAdapter
    // Holds the most recently built delete-confirmation dialog so that its button handlers can
    // dismiss it.
    private var dialog: CustomDialog? = null
    // The mode flag. The value "2" turns on picking: tapping a row, or going back, returns an
    // address to the caller instead of only managing the list.
    private var origin: String = "1"
    private var address_id: String = ""
    private var address_code: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_address_manager
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    override fun initView() {
        super.initView()
        // A missing extra is turned into the text "null" by Kotlin's nullable toString(), so the
        // default "1" is always replaced and every origin == "2" check is false.
        origin = (intent.getStringExtra("origin") as String?).toString()
        address_id = (intent.getStringExtra("address_id") as String?).toString()
        address_code = (intent.getStringExtra("address_code") as String?).toString()
        // The swipe menu creator and its click listener are set before the adapter is attached, so
        // every bound row gets the delete item.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener)
        adapter = AddressManagerAdapter(R.layout.address_manager_item)
        adapter.setOrigin(origin)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Rows are separated by a 10dp gap in the bottom-bar colour, converted to pixels by
        // DensityUtil.
        recyclerView.addItemDecoration(DividerDecoration(resources.getColor(R.color.v2_bottom_bg), DensityUtil.dip2px(10F)))
        setOnClickListeners(backIv, tv_add_address, tv_add_address2)
        // Fetches the list once; results arrive later through the observers set up in
        // initDataObserver.
        initData()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AddressResponse.ListBean
            when (view?.id) {
                R.id.iv_edit -> {
                    val intent = Intent(this, AddressAddActivity::class.java)
                    intent.putExtra("address_bean", bean)
                    // Request code 17 marks an edit; onActivityResult reloads the list when it
                    // comes back with RESULT_OK.
                    startActivityForResult(intent, 17)
                }
                R.id.cl_main_body,R.id.checkBox -> {
                    // Outside the picking mode, a tap on the row body or checkbox does nothing
                    // here.
                    if (origin == "2") {
                        val intent = Intent()
                        intent.putExtra("address_id", bean.id)
                        intent.putExtra("address_code", bean.code)
                        // The name is zone_name and floor joined with no separator, and the user
                        // line is name and phone separated by two spaces; onBackPressed builds the
                        // same four extras.
                        intent.putExtra("address_name", bean.zone_name + bean.floor)
                        intent.putExtra("address_user", bean.name + "  " + bean.phone)
                        setResult(RESULT_OK,intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun initData() {
        // Every list refresh goes through here: the first load, the return from the add or edit
        // screens, and after a delete succeeds.
        mViewModel.addressList()
    }

    override fun initDataObserver() {
        mViewModel.data.observe(this, {
            if (it.list.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                rv_empty.visibility = View.GONE
                rv_bottom.visibility = View.VISIBLE
                if (origin == "2") {
                    // Any row whose code equals the passed-in address_code is flagged selected
                    // before it is bound, so more than one row can be flagged if codes repeat.
                    for (bean in 0 until it.list.size) {
                        if (it.list.get(bean).code == address_code) {
                            it.list.get(bean).is_selected = true
                        }
                    }
                }
                adapter.setNewData(it.list)
                adapter.notifyDataSetChanged()
            } else {
                // The adapter is still cleared, so old rows do not remain in adapter.data for
                // onBackPressed or the swipe handler to read.
                adapter.setNewData(it.list)
                recyclerView.visibility = View.GONE
                rv_empty.visibility = View.VISIBLE
                rv_bottom.visibility = View.GONE
            }
        })
        // A successful delete shows a toast and reloads the list rather than removing the row
        // locally.
        mViewModel.deleteData.observe(this, {
            ToastTools.showToast("删除成功")
            initData()
        })
    }

    override fun onBackPressed() {
        if(origin == "2") {
            var bean: AddressResponse.ListBean? = null
            // Takes the first row whose code matches the code the screen was opened with; this is
            // not the row last tapped.
            for (item in adapter.data) {
                if (item.code == address_code) {
                    bean = item
                    break
                }
            }
            val intent = Intent()
            if(bean != null) {
                intent.putExtra("address_id", bean.id)
                intent.putExtra("address_code", bean.code)
                intent.putExtra("address_name", bean.zone_name + bean.floor)
                intent.putExtra("address_user", bean.name + "  " + bean.phone)
            }
            // RESULT_OK is returned even when no row matched, in which case the intent carries no
            // extras.
            setResult(RESULT_OK,intent)
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> {
                // The toolbar back icon takes the same path as the system back key, so a result is
                // set in the picking mode.
                onBackPressed()
            }
            R.id.tv_add_address, R.id.tv_add_address2 -> {
                val intent = Intent(this, AddressAddActivity::class.java)
                // Request code 18 marks an add; it reloads the list the same way as an edit.
                startActivityForResult(intent, 18)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17 && resultCode == RESULT_OK) {
            initData()
        } else if (requestCode == 18 && resultCode == RESULT_OK) {
            initData()
        }
    }

    private val swipeMenuCreator: SwipeMenuCreator = object : SwipeMenuCreator {
        override fun onCreateMenu(
            swipeLeftMenu: SwipeMenu,
            swipeRightMenu: SwipeMenu,
            position: Int
        ) {
            // Example: if dp_70 resolves to 210px, the red delete item is 210px wide and fills the
            // row's full height.
            val width = resources.getDimensionPixelSize(R.dimen.dp_70)
            val deleteItem =
                SwipeMenuItem(this@AddressManageActivity).setBackground(R.color.v2_font_FE4A4B)
                    .setImage(R.mipmap.address_delete_icon)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            swipeRightMenu.addMenuItem(deleteItem)
        }
    }

    private val mMenuItemClickListener: OnItemMenuClickListener =
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // The row is captured now, so the confirm button deletes this address even if the list
            // changes while the dialog is open.
            val bean = adapter.data[adapterPosition] as AddressResponse.ListBean
            when (menuBridge.direction) {
                SwipeRecyclerView.RIGHT_DIRECTION -> {//右侧删除
                    // Only a right-side swipe builds the dialog; a left swipe has no menu items.
                    dialog = CustomDialog.Builder(this@AddressManageActivity)
                        .view(R.layout.address_delete_dialog)
                        .style(R.style.dialog)
                        .widthdp(320)
                        .heightpx(DensityUtil.dip2px(156f))
                        .addViewOnclick(R.id.tv_cancel, View.OnClickListener {
                            dialog?.dismiss()
                        })
                        .addViewOnclick(R.id.iv_close, View.OnClickListener {
                            dialog?.dismiss()
                        })
                        .addViewOnclick(R.id.tv_sure, View.OnClickListener {
                            dialog?.dismiss()
                            // Only the confirm button sends the delete; cancel and close just
                            // dismiss the dialog.
                            mViewModel.deleteAddress(bean.id)
                        })
                        .build()
                    dialog?.show()
                }
            }
        }
}
