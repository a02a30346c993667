/*
 * Lets the user pick a location, either the device's current position or an entry from a list of
 * service areas, and posts the choice as an AreaResponse on the "selectLocation" bus before
 * finishing the activity. Location fixes come back from the hosting LocationActivity on the
 * "location" bus; changeAddress shows them and keeps the last good one in response. The location
 * request is started only after initOpenGps finds GPS on and both location permissions granted;
 * otherwise a dialog sends the user to settings, and onActivityResult retries. The service area
 * list comes from HomeViewModel.serviceData, which fills mAdapter. The item click handler and
 * isExist both read response and areaId.
 */
package com.lib.jiabao.modules.home.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.GpsUtil
import com.lib.jiabao.util.PermissionUtil
import com.lib.jiabao.viewmodels.HomeViewModel
import com.tbruyelle.rxpermissions2.RxPermissions

class LocationFragment : BaseCommonFragment() {
    private val mViewModel: HomeViewModel by viewModels()
    /**
     * Created on the first serviceData emission and reused afterwards; isExist dereferences it
     * with !!, so it may only run once the list has arrived, which item clicks guarantee.
     */
    internal var mAdapter: LocationAdapter? = null
    private var lDialog: CustomDialog? = null
    /**
     * Set only by changeAddress when both lat and lng are non-empty; a failed fix leaves the
     * previous value, so it stays null until the first good fix.
     */
    internal var response: AreaResponse? = null
    private val args: LocationFragmentArgs by navArgs()

    override fun initView() {
        val recyclerView: RecyclerView = fragmentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        fragmentView.findViewById<View>(R.id.bar).findViewById<TextView>(R.id.title_bar_center).text =
            "选择位置"
        fragmentView.findViewById<View>(R.id.bar).findViewById<TextView>(R.id.title_bar_left).setOnClickListener {
            if (!findNavController().popBackStack()) {
                requireActivity().finish()
            }
        }
        LiveDataBus.get().with("location", AreaResponse::class.java).observe(this, Observer {
            changeAddress(it)
        })
        // An empty parentId shows the current-location row and its label; any other value hides
        // both, though a location request is still started below.
        val visibility = if (args.parentId.isEmpty()) View.VISIBLE else View.GONE
        fragmentView.findViewById<LinearLayout>(R.id.llLocation).visibility = visibility
        fragmentView.findViewById<TextView>(R.id.textView4).visibility = visibility
        // The cast requires the host activity to be LocationActivity, otherwise it throws
        // ClassCastException.
        initOpenGps {
            (requireContext() as LocationActivity).onStartLocation()
        }
        fragmentView.findViewById<TextView>(R.id.tvConnect).setOnClickListener {
            initOpenGps {
                (requireContext() as LocationActivity).onStartLocation()
            }
        }
        fragmentView.findViewById<TextView>(R.id.tvCurrentLocation).setOnClickListener {
            // Clicking does nothing unless province, city and name are all non-empty. Clearing
            // areaId marks the selection as a plain location rather than a service area.
            if (!TextUtils.isEmpty(response?.province) && !TextUtils.isEmpty(response?.city) && !TextUtils.isEmpty(response?.name)) {
                //清空已选服务区域
                MainApplication.sharedInstance().areaId = ""
                LiveDataBus.get().with("selectLocation")
                    .postValue(AreaResponse(
                        lat = response!!.lat,
                        lng = response!!.lng,
                        name = response!!.name,
                        province = response!!.province,
                        city = response!!.city))
                requireActivity().finish()
            }
        }
    }

    fun changeAddress(it: AreaResponse?) {
        // A null argument, such as the one passed from the dialog's queding_btn, counts as failure
        // just like an empty coordinate. The retry link is then shown, underlined, and response is
        // left unchanged.
        if (TextUtils.isEmpty(it?.lat) || TextUtils.isEmpty(it?.lng)) {
            fragmentView.findViewById<TextView>(R.id.tvCurrentLocation).text = "定位失败，点击"
            fragmentView.findViewById<TextView>(R.id.tvConnect).visibility = View.VISIBLE
            fragmentView.findViewById<TextView>(R.id.tvConnect).paint.flags =
                Paint.UNDERLINE_TEXT_FLAG //下划线
            fragmentView.findViewById<TextView>(R.id.tvConnect).paint.isAntiAlias = true//抗锯齿
        } else {
            response = it
            fragmentView.findViewById<TextView>(R.id.tvCurrentLocation).text =
                "${it?.province}-${it?.city}-${it?.name}"
            fragmentView.findViewById<TextView>(R.id.tvConnect).visibility = View.GONE
        }
    }


    override fun requestData() {
        mViewModel.getServiceArea()
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_location_list
    }

    override fun initData() {
        // The observer is attached only while serviceData has no observer yet, so this fragment
        // never observes it twice.
        if (!mViewModel.serviceData.hasObservers()) {
            mViewModel.serviceData.observe(this, Observer { it ->
                if (mAdapter == null) {
                    mAdapter = LocationAdapter(it.toMutableList())
                    mAdapter?.setOnItemClickListener { adapter, _, position ->
                        val it = adapter.data[position] as ServiceAreaResponse
                        // areaId is set before isExist runs, so the code comparison there sees the
                        // district just chosen.
                        MainApplication.sharedInstance().areaId = it.district_code
                        // If the chosen district has the same name as the current location, the
                        // located coordinates are posted. Otherwise the district's own coordinates
                        // are posted, with its district_code as id.
                        if (isExist()) {
                            LiveDataBus.get().with("selectLocation")
                                .postValue(AreaResponse(
                                    lat = response!!.lat,
                                    lng = response!!.lng,
                                    name = response!!.name,
                                    province = response!!.province,
                                    city = response!!.city))
                            requireActivity().finish()
                        } else {
                            LiveDataBus.get().with("selectLocation")
                                .postValue(AreaResponse(
                                    id = it.district_code,
                                    lat = it.lat,
                                    lng = it.lng,
                                    name = it.district,
                                    province = it.province,
                                    city = it.city))
                            requireActivity().finish()
                        }
                    }
                } else {
                    mAdapter?.setNewData(it)
                    mAdapter?.notifyDataSetChanged()
                }
                val recyclerView: RecyclerView = fragmentView.findViewById(R.id.recyclerView)
                recyclerView.adapter = mAdapter
            })
        }
    }

    internal fun isExist(): Boolean {
        // 定位失败时没有当前位置
        val current = response ?: return false
        mAdapter!!.data.forEach {
            // Both the district name and the code must match. An entry with the located name but a
            // code other than the current areaId is skipped.
            if (current.name == it.district && MainApplication.sharedInstance().areaId == it.district_code) {
                return true
            }
        }
        return false
    }


    internal fun initOpenGps(block: () -> Unit) {
        // With GPS off, dialog type 1 is shown. With GPS on, both permissions are requested, and a
        // refusal shows dialog type 2. The block runs only when both are granted.
        if (GpsUtil.isOPen(requireContext())) {
            RxPermissions(context as Activity).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe { aBoolean ->
                if (aBoolean) {
                    block.invoke()
                } else {
                    showLocationDialog(2, 886)
                }
            }
        } else {
            showLocationDialog(1, 886)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is not consulted; the GPS state is read again instead, and location
            // restarts only if it is now on.
            886 -> if (GpsUtil.isOPen(requireContext())) {
                (requireContext() as LocationActivity).onStartLocation()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    //显示dialog
    private fun showLocationDialog(type: Int, requestCode: Int) {
        lDialog = CustomDialog.Builder(requireContext()).view(R.layout.location_dialog)
            .style(R.style.dialog).widthdp(320).heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
            .addViewOnclick(R.id.queding_btn) {
                lDialog?.dismiss()
                // Dismissing through this button is treated as a failed fix, which shows the retry
                // link.
                changeAddress(null)
            }.addViewOnclick(R.id.quxiao_btn) {
                lDialog?.dismiss()
                // Type 1 opens the system location settings for a result with the given request
                // code. Any other type opens the permission page through PermissionUtil, which
                // sets up no result callback here.
                if (type == 1) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, requestCode)
                } else {
                    PermissionUtil.gotoPermission(requireContext())
                }
            }.build()
        lDialog?.show()
    }


}
