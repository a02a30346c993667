/*
 * Lets the user create a new address, or edit one passed in under the "address_bean" extra, and
 * then save or delete it through AddressViewModel. initView fills the form and attaches a text
 * watcher to three fields. Picking a location needs GPS on and location permission granted, and
 * then opens the map picker. The picker's result sets the coordinates and calls queryAddress,
 * whose answer supplies block_id. block_id and the text fields together decide whether Save is
 * enabled, and a successful save or delete returns RESULT_OK to the caller and finishes.
 */
package com.lib.jiabao.view.main.mine.address

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.lanlatro.httplib.model.address.AddressResponse
import com.lanlatro.httplib.utils.PermissionListener
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.PermissionUtil
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mine.viewmodel.AddressViewModel
import kotlinx.android.synthetic.main.activity_add_address.*
import unnamed.showToast

@SuppressLint("NewApi")
class AddressAddActivity : BaseLifeCycleActivity<AddressViewModel>() {
    /**
     * Null means add mode and non-null means edit mode; initView sets it once, and onClick uses it
     * to pick the id sent on save and the id to delete.
     */
    private var address_bean: AddressResponse.ListBean? = null
    private var dialog: CustomDialog? = null
    private var lDialog: CustomDialog? = null
    /**
     * Both coordinates stay 0.0 in add mode until the map picker returns; in edit mode they are
     * parsed from the bean's strings when those are non-empty.
     */
    private var latitude: Double = 0.toDouble()
    private var longitude: Double = 0.toDouble()
    /**
     * Fine and coarse location are requested together before the map picker is opened.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * Stays empty until a location lookup or the edited bean supplies a block; changeSaveState
     * keeps Save disabled while it is empty.
     */
    private var block_id = ""

    override fun getLayoutId(): Int = R.layout.activity_add_address

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    @SuppressLint("NewApi")
    override fun initView() {
        super.initView()
        // Cast to the nullable type, so a missing extra gives null and the add branch runs.
        address_bean = intent.getSerializableExtra("address_bean") as AddressResponse.ListBean?
        if (address_bean == null) {
            tv_title.text = "新增地址"
            rv_select_address.visibility = View.VISIBLE
            rv_address.visibility = View.GONE
            tv_delete.visibility = View.GONE
            // In add mode every field starts empty, so this call disables Save at 0.3 alpha.
            changeSaveState()
        } else {
            tv_title.text = "编辑地址"
            rv_select_address.visibility = View.GONE
            rv_address.visibility = View.VISIBLE
            tv_delete.visibility = View.VISIBLE
            tv_large_address.text = address_bean!!.zone_name
            tv_detail_address.text = address_bean!!.address
            edit_floor.setText(address_bean!!.floor)
            // Puts the cursor at the end of the prefilled floor text.
            edit_floor.setSelection(address_bean!!.floor.length)
            // Only "1" turns the default switch on; any other value leaves it in its layout state.
            if(address_bean!!.defaults == "1"){
                switch_button.isChecked = true
            }
            edit_user.setText(address_bean!!.name)
            // "0" selects the woman button and any other value selects man, the same encoding the
            // save branch writes back.
            if(address_bean!!.gender == "0"){
                rb_woman.isChecked = true
            }else{
                rb_man.isChecked = true
            }
            if(!TextUtils.isEmpty(address_bean!!.latitude)){
                latitude = address_bean!!.latitude.toDouble()
            }
            if(!TextUtils.isEmpty(address_bean!!.longitude)){
                longitude = address_bean!!.longitude.toDouble()
            }
            block_id = address_bean!!.block_id

            edit_phone.setText(address_bean!!.phone)
            // Save is enabled directly rather than through changeSaveState, because the loaded
            // bean already fills every required field.
            tv_save.isEnabled = true
            tv_save.alpha = 1.0f
        }

        // The watcher is attached after the prefill, so the setText calls above do not trigger
        // changeSaveState; every later edit rechecks Save.
        edit_floor.addTextChangedListener(watcher)
        edit_user.addTextChangedListener(watcher)
        edit_phone.addTextChangedListener(watcher)

        setOnClickListeners(backIv,rv_select_address,rv_address,tv_save,tv_delete)
    }

    /**
     * Only onTextChanged does work: each change in floor, name or phone reruns the Save check.
     */
    var watcher : TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            changeSaveState()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Save is enabled only when zone text, floor, name and phone are all non-blank after trimming
     * and block_id is non-empty. For example, a phone of three spaces trims to empty, so Save
     * stays disabled at 0.3 alpha.
     */
    private fun changeSaveState() {
        if(tv_large_address.text.trim().isNotEmpty() && edit_floor.text.trim().isNotEmpty() && edit_user.text.trim().isNotEmpty()
        && edit_phone.text.trim().isNotEmpty() && !TextUtils.isEmpty(block_id)){
            tv_save.isEnabled = true
            tv_save.alpha = 1.0f
        }else{
            tv_save.isEnabled = false
            tv_save.alpha = 0.3f
        }
    }

    override fun initDataObserver() {
        mViewModel.queryData.observe(this, {
            // block_id comes from the location lookup. An empty value means no collection point
            // covers this spot, so a toast is shown and changeSaveState disables Save.
            block_id = it.block_id
            if(TextUtils.isEmpty(block_id)){
                CustomToast.show("当前位置暂无回收网点")
                changeSaveState()
            }else{
                changeSaveState()
            }
        })
        // Create and update both report through editData, and the caller gets RESULT_OK with no
        // data.
        mViewModel.editData.observe(this, {
            setResult(Activity.RESULT_OK)
            finish()
        })
        mViewModel.deleteData.observe(this, {
            showToast("删除成功")
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> {
                finish()
            }
            R.id.rv_select_address,R.id.rv_address -> {
                // A disabled GPS provider leads to dialog type 1, the system location settings; a
                // denied permission leads to type 2, the app permission page.
                val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (ok) {
                    requestRunPermission(permissions, object : PermissionListener {
                        override fun onGranted() {
                            val intent = Intent(this@AddressAddActivity, SelectAddressByMapActivity::class.java)
                            // Request code 1150 must match the branch in onActivityResult that
                            // reads the picked location.
                            startActivityForResult(intent, 1150)
                        }

                        override fun onDenied(deniedPermission: List<String>) {
                            showLocationDialog(2)
                        }
                    })
                }else{
                    showLocationDialog(1)
                }
            }
            R.id.tv_save -> {
                // The radio group and the switch are sent as "1"/"0" strings, the same encoding
                // initView reads.
                val gender = if(rb_man.isChecked) "1" else "0"
                val default = if(switch_button.isChecked) "1" else "0"
                // A new address is sent with an empty id and an edit sends the bean's id, so both
                // paths go through editAddress.
                if(address_bean == null){
                    mViewModel.editAddress("",longitude.toString(),latitude.toString(),edit_user.text.toString(),gender,
                        edit_phone.text.toString(),tv_detail_address.text.toString(),edit_floor.text.toString(),tv_large_address.text.toString(),default)
                }else{
                    mViewModel.editAddress(address_bean!!.id.toString(),longitude.toString(),latitude.toString(),edit_user.text.toString(),gender,
                        edit_phone.text.toString(),tv_detail_address.text.toString(),edit_floor.text.toString(),tv_large_address.text.toString(),default)
                }
            }
            R.id.tv_delete -> {
                //删除地址
                dialog = CustomDialog.Builder(this)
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
                    .addViewOnclick(R.id.tv_confirm, View.OnClickListener {
                        dialog?.dismiss()
                        mViewModel.deleteAddress(address_bean!!.id)
                    })
                    .build()
                dialog?.show()
            }
        }
    }

    /**
     * Type 1 sends confirm to the system location source settings, and any other value goes to
     * PermissionUtil.gotoPermission; cancel only dismisses.
     */
    private fun showLocationDialog(type: Int) {
        lDialog = CustomDialog.Builder(this)
            .view(R.layout.location_dialog)
            .style(R.style.dialog)
            .widthdp(320)
            .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
            .addViewOnclick(R.id.tv_cancel, View.OnClickListener {
                lDialog?.dismiss()
            })
            .addViewOnclick(R.id.tv_confirm, View.OnClickListener {
                lDialog?.dismiss()
                if(type == 1) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    this@AddressAddActivity.startActivity(intent)
                }else{
                    PermissionUtil.gotoPermission(this@AddressAddActivity)
                }
            })
            .build()
        lDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1150 -> if (resultCode == Activity.RESULT_OK) {
                val address = data?.getStringExtra("address")
                val zone_name = data?.getStringExtra("zone_name")
                // A missing coordinate extra falls back to 0.0.
                longitude = data!!.getDoubleExtra("longitude",0.0)
                latitude = data!!.getDoubleExtra("latitude",0.0)
                // The picker result switches the form from the select prompt to the filled address
                // row, in both add and edit mode.
                rv_select_address.visibility = View.GONE
                rv_address.visibility = View.VISIBLE
                tv_large_address.text = zone_name
                tv_detail_address.text = address
                // The Save state is rechecked only when queryData answers this lookup with the
                // block_id for the new point.
                mViewModel.queryAddress(longitude.toString(),latitude.toString())
            }
        }
    }


}
