/*
 * Displays one appeal received in the intent under "response": a status icon and text, the reason,
 * and a five-column image grid. initData fills the views and mirrors each image path into
 * selectList as a LocalMedia. A grid click passes selectList to the PictureSelector full-screen
 * preview at the tapped position. Nothing is observed from the view model.
 */
package com.lib.jiabao.view.personal.money

import android.content.pm.ActivityInfo
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AppealDetailResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.personal.money.adapter.AppealImgAdapter
import com.lib.jiabao.viewmodels.WithDrawViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_appeal_detail.*

class AppealDetailActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_appeal_detail
    }

    private var item:AppealDetailResponse?=null
    private lateinit var adapter:AppealImgAdapter
    // Kept in the same order as item.img, so an adapter position is also the preview index.
    var selectList: MutableList<LocalMedia> = ArrayList()
    override fun initView() {
        super.initView()

        // Because the cast is to a nullable type, a missing extra leaves item null and initData
        // then does nothing.
        item=intent.getSerializableExtra("response") as AppealDetailResponse?

        adapter= AppealImgAdapter(R.layout.appeal_image_item)
        img_recyclerView.layoutManager= GridLayoutManager(this,5)
        img_recyclerView.adapter=adapter

        // Called after the adapter is assigned, because initData writes into it.
        initData()
        initListener()

    }



    private fun initListener(){
        iv_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                // Without any paths there is nothing to preview, so the click is ignored.
                if (selectList.isNotEmpty()) {
                    PictureSelector.create(this@AppealDetailActivity)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
                }
            }
        })
    }
    private fun initData(){
        item?.let {
            // Only "1" and "2" set the status views; any other value leaves the layout's defaults.
            // For "2", reject_reason is shown as the info text.
            if (it.appeal_status=="1"){
                iv_status.setImageResource(R.mipmap.appeal_wait_icon)
                tv_status.text="申诉中"
                tv_info.text="您的申诉正在审核中"
            }else if (it.appeal_status=="2"){
                iv_status.setImageResource(R.mipmap.appeal_fail_icon)
                tv_status.text="申诉失败"
                tv_info.text=item?.reject_reason
            }

            tv_cause.text=it.reason

            adapter.setNewData(it.img)
            // Clearing first keeps entries from being duplicated if initData runs again.
            selectList.clear()
            for (index in 0 until it.img.size){
                val localMedia=LocalMedia()
                localMedia.path=it.img[index]
                // The same string is used as both path and compressPath, so the preview loads the
                // original URL either way.
                localMedia.compressPath=it.img[index]
                selectList.add(localMedia)
            }
            adapter.notifyDataSetChanged()
        }

    }

    override fun initDataObserver() {
    }
}
