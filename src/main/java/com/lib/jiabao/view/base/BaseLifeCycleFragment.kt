/*
 * Base fragment that creates its view model from the class CommonUtil.getClass returns for it. It
 * observes the view model's loadState with the fragment as lifecycle owner and maps each State
 * code to an overridable hook. Unlike the activity version, showTip takes only the message.
 * initView also sets the static no-more-data text of ClassicsFooter.
 */
package com.lib.jiabao.view.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calnevik.modulebase.util.LoadingUIHelper
import com.lanlatro.httplib.utils.CommonUtil
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.StateType
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.R
import com.scwang.smart.refresh.footer.ClassicsFooter

abstract class BaseLifeCycleFragment<VM : BaseViewModel<*>>: NewBaseFragment() {
    /**
     * Does nothing by default; subclasses may override it.
     */
    open fun reload(){}

    lateinit var mViewModel: VM
        protected set
    var loading = LoadingUIHelper()
    /**
     * By default this returns the fragment itself.
     */
    open fun getTargetView(): Any {
        return this
    }
    private val observer: Observer<State> by lazy {
        Observer {
            // With no else branch, a null state or an unlisted code does nothing.
            when (it?.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                StateType.ERROR ->
                    showTip(it.message)
                // NETWORK_ERROR ignores the state's own message and always shows this fixed text.
                StateType.NETWORK_ERROR -> showError("网络异常")
                StateType.TIP -> showTip(it.message)
                StateType.EMPTY -> {
                    showEmpty()
                }
            }
        }
    }

    open fun showEmpty(){

    }
    open fun showSuccess(){

    }
    open fun showLoading(){

    }
    open fun showError(msg:String){
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show()
        }
    }
    open fun showTip(msg:String){
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView() {
        showLoading()
        // REFRESH_FOOTER_NOTHING is static, so this changes the text for every ClassicsFooter in
        // the process, not just this fragment's.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_finish)
        // This throws if no class is found, and the cast is unchecked against VM.
        mViewModel = ViewModelProvider(this).get(CommonUtil.getClass(this)!!) as VM
        mViewModel.loadState.observe(this, observer)
        // Runs last, after the load-state observer is attached and mViewModel is set.
        initDataObserver()
    }

    abstract fun initDataObserver()

}
