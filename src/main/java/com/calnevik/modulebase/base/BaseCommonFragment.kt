/*
 * Base fragment that inflates a subclass layout in onCreateView and, before returning it, runs
 * initView, initData, requestData and onViewClick in that order. Those hooks must reach views
 * through fragmentView, because the view has not yet been attached. It listens for network changes
 * from onViewCreated until onDestroy and only logs them. Shared helpers bind a
 * BaseCommonViewModel's loading state to the loading dialog, finish the hosting activity from a
 * toolbar or back press, hide the keyboard on focus loss, and build the tips dialog held in
 * tipsDialog.
 */
package com.calnevik.modulebase.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.calnevik.modulebase.dialog.MyAlertDialog
import com.calnevik.modulebase.util.LoadingUIHelper
import com.blankj.utilcode.util.NetworkUtils
import com.orhanobut.logger.Logger

abstract class BaseCommonFragment : Fragment(), NetworkUtils.OnNetworkStatusChangedListener {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragmentView: View
    @JvmName("fragmentViewOf") fun getFragmentView(): View = fragmentView
    /**
     * Set only by makeTipsDialog; isDialogInitialised tells whether it can be read yet.
     */
    lateinit var tipsDialog: MyAlertDialog
    var loading = LoadingUIHelper()
    abstract fun getLayoutID(): Int
    open fun requestData(){}
    open fun initData(){}
    open fun onViewClick(){}
    abstract fun initView()



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        fragmentView = inflater.inflate(getLayoutID(), container, false)
        initView()
        initData()
        requestData()
        onViewClick()
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the unregister call in onDestroy.
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        Logger.d("监听到网络连接")
    }

    override fun onDisconnected() {
        Logger.d("监听网络断开")
    }


    companion object {
        //透明渐变过程的颜色变换
        fun changeAlpha(color: Int, fraction: Float): Int {
            val red: Int = Color.red(color)
            val green: Int = Color.green(color)
            val blue: Int = Color.blue(color)
            val alpha = (Color.alpha(color) * fraction).toInt()
            return Color.argb(alpha, red, green, blue)
        }
    }

    //统一处理toolbar，包括设置title和返回键
    open fun initToolbar(view: View, titleView: TextView, title: String) {
        // A click finishes the whole hosting activity rather than popping this fragment.
        view.setOnClickListener {
            requireActivity().finish()
        }
        titleView.text = title
    }

    fun onBackPressed() {
        // The callback is tied to the fragment's lifecycle, so it is removed when the fragment is
        // destroyed, and each call adds another one.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            isEnabled = true
            activity?.finish()
        }
    }

    fun <T : BaseCommonViewModel> loadingAnimation(viewModel: T) {
        // Observes with the fragment's own lifecycle rather than viewLifecycleOwner, so the
        // observer stays active until the fragment is destroyed. requireContext throws if LOADING
        // arrives while the fragment is detached.
        viewModel.loadingState().observe(this, Observer {
            when (it) {
                BaseCommonViewModel.LOADING -> {
                    loading.showLoading(requireContext(), true)
                }
                BaseCommonViewModel.LOADING_END -> {
                    loading.dismissLoadingDialog()
                }
                else -> {}
            }
        })
    }

    fun isDialogInitialised(): Boolean {
        return this::tipsDialog.isInitialized
    }

    fun etFocusChange(et: EditText) {
        // Only the loss of focus matters: the keyboard is hidden using the window token of the
        // view that lost focus.
        et.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                val imm: InputMethodManager? =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Each call builds and shows a new dialog and replaces tipsDialog. The Boolean each listener
     * returns is handed to MyAlertDialog unchanged.
     */
    fun makeTipsDialog(
        layoutRes: Int,
        title: String = "提醒",
        content: String,
        positive: String = "确定",
        negative: String = "取消",
        positiveListener: (dialog: Dialog, isChecked: Boolean?) -> Boolean,
        negativeListener: (dialog: Dialog, isChecked: Boolean?) -> Boolean
    ): MyAlertDialog {
        // The Kotlin lambdas are wrapped as MyAlertDialog.OnCloseListener instances.
        tipsDialog = MyAlertDialog(requireContext(), layoutRes)
            .setTitle(title)
            .setContent(content)
            .setPositiveButton(positive)
            .setNegativeButton(negative)
            .onPositive(MyAlertDialog.OnCloseListener { dialog, isChecked -> positiveListener(dialog, isChecked) })
            .onNegative(MyAlertDialog.OnCloseListener { dialog, isChecked -> negativeListener(dialog, isChecked) })
        // The dialog is shown before it is returned, so the caller receives it already visible.
        tipsDialog.show()
        return tipsDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }
}
