/*
 * Base activity that sets a subclass-supplied layout, switches the status bar to light mode, then
 * calls initView and initData. Through loadingAnimation, a BaseCommonViewModel's loading state can
 * show and hide the shared loading dialog.
 */
package com.calnevik.modulebase.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.calnevik.modulebase.util.LoadingUIHelper
import com.blankj.utilcode.util.BarUtils

/**
 *
 * Activity基类
 *
 */
abstract class BaseCommonActivity : AppCompatActivity() {
    var loading = LoadingUIHelper()


    /**
     * 初始化data
     *
     */
    open fun initData() {}

    //初始化view
    abstract fun initView()

    //用于设置layout的id
    abstract fun getLayoutID(): Int

    /**
     * initView runs after setContentView so the layout's views can be looked up, and initData runs
     * after initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        BarUtils.setStatusBarLightMode(this, true)
        initView()
        initData()
    }

    /**
     * Turns status-bar light mode off again after onCreate turned it on.
     */
    fun setBarTransparent() {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
    }


    /**
     * The observer follows this activity's lifecycle; values other than LOADING and LOADING_END
     * are ignored.
     */
    fun <T : BaseCommonViewModel> loadingAnimation(viewModel: T) {
        viewModel.loadingState().observe(this, Observer {
            when (it) {
                BaseCommonViewModel.LOADING -> {
                    loading.showLoading(this, true)
                }
                BaseCommonViewModel.LOADING_END -> {
                    loading.dismissLoadingDialog()
                }
                else -> {}
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        recycle()
    }

    fun recycle() {

    }

}
