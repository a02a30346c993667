/*
 * Base activity that creates its view model from the class CommonUtil.getClass returns for it. It
 * observes the view model's loadState and routes each State code to an overridable hook. The
 * default hooks do nothing, except that showError and showTip toast a non-empty message.
 */
package com.lib.jiabao.view.base

import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lanlatro.httplib.utils.CommonUtil
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.StateType
import com.lanlatro.httplib.viewmodel.BaseViewModel

abstract class BaseLifeCycleActivity<VM : BaseViewModel<*>> : NewBaseActivity() {
    /**
     * One lazily built observer instance is reused for the activity's loadState subscription.
     */
    private val observer: Observer<State> by lazy {
        Observer {
            // A null state, or a code not listed here, is ignored.
            when (it?.code) {
                StateType.SUCCESS -> showSuccess()
                StateType.LOADING -> showLoading()
                // ERROR and TIP are handled the same way, passing both the message and the tip
                // value.
                StateType.ERROR ->
                    showTip(it.message, it.tip)
                StateType.NETWORK_ERROR -> showError("网络出现问题啦")
                StateType.TIP -> showTip(it.message, it.tip)
                StateType.EMPTY -> showEmpty()
                else -> {}
            }
        }
    }
    lateinit var mViewModel: VM
        protected set

    open fun showEmpty(){

    }
    open fun showSuccess(){

    }
    open fun showLoading(){

    }
    open fun showError(msg:String){
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }
    open fun showTip(msg:String,tip:Int){
        if (!TextUtils.isEmpty(msg)){
            Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView() {
        // This runs before mViewModel is assigned, so an override of showLoading must not read
        // mViewModel.
        showLoading()
        // The unchecked cast trusts that the class returned matches VM. The !! throws if no class
        // is found.
        mViewModel = ViewModelProvider(this).get(CommonUtil.getClass(this)!!) as VM
        mViewModel.loadState.observe(this, observer)
        // Subclasses register their own observers here, after the load-state observer is attached.
        initDataObserver()
    }

    abstract fun initDataObserver()

}
