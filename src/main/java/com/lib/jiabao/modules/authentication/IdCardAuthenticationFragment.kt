/*
 * Collects a name and an ID-card number, checks them locally and hands them to
 * IdCardAuthenticationViewModel, then moves to the result screen once the view model reports an
 * outcome. Two text watchers keep the next button enabled only while both fields hold text, and
 * each shows its field's clear icon while that field is non-empty. A permission tip dialog is
 * built and shown in every initView call, and its close button also finishes the activity. The
 * view model's result LiveData drives navigation, with its value passed as the "result" argument,
 * and its loading state drives a progress indicator.
 */
package com.lib.jiabao.modules.authentication

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.util.CheckIdCardUtil
import com.blankj.utilcode.util.ToastUtils
import com.lanlatro.httplib.utils.ProgressUtils
import com.lanlatro.httplib.utils.SharedPreferenceHelper
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.viewmodels.IdCardAuthenticationViewModel
import java.text.ParseException

//实名认证
class IdCardAuthenticationFragment : BaseCommonFragment() {

    /**
     * Scoped to this fragment, so the observers set up in initData watch the same instance that
     * authentication() calls.
     */
    private val viewModel by viewModels<IdCardAuthenticationViewModel>()
    override fun initView() {
        initToolbar(
            getFragmentView().findViewById<View>(R.id.title_bar).findViewById<View>(R.id.title_back),
            getFragmentView().findViewById<View>(R.id.title_bar).findViewById<View>(R.id.title_name) as TextView,
            resources.getString(R.string.id_card_title_txt)
        )
        //编辑框监听
        val editName = getFragmentView().findViewById<EditText>(R.id.edit_name)
        editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The ID-card field is passed as the other input, so the button state depends on
                // both fields and not only on the one being typed in.
                doOnTextWatcherChange(
                    s,
                    getFragmentView().findViewById(R.id.edit_num),
                    getFragmentView().findViewById(R.id.image_name_delete)
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }


        })

        val edtIdCard = getFragmentView().findViewById<EditText>(R.id.edit_num)

        edtIdCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Mirror of the name watcher, with the name field as the other input checked for the
            // button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //若输入后，None字符串不显示删除按钮
                doOnTextWatcherChange(
                    s,
                    getFragmentView().findViewById(R.id.edit_name),
                    getFragmentView().findViewById(R.id.image_num_delete)
                )
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The dialog is 320dp wide with wrap-content height, and its two buttons are wired through
        // the builder before build().
        dialog = CustomDialog.Builder(requireContext())
            .view(R.layout.dialog_permission_tip)
            .style(R.style.dialog)
            .widthdp(320)
            .heightpx(WindowManager.LayoutParams.WRAP_CONTENT)
            .addViewOnclick(R.id.close_it, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()
                    // Closing the tip ends the whole screen and not just the dialog, while
                    // understand_it below only dismisses it.
                    requireActivity().finish()
                }
            })
            .addViewOnclick(R.id.understand_it, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dialog?.dismiss()
                }
            }).build()
        dialog?.show()

    }

    /**
     * Kept as a field so the click listeners created while building the dialog can dismiss it. It
     * is assigned in initView.
     */
    private var dialog: CustomDialog? = null

    override fun initData() {

        viewModel.result.observe(this, Observer {
            //导航跳转还需要传参
            val result = bundleOf("result" to it)
            // AuthenticationResultFragment compares the value under "result" with "success" to
            // choose its layout.
            findNavController().navigate(
                R.id.action_idCardAuthenticationFragment_to_authenticationResultFragment,
                result
            )

        })

        viewModel.loadingState().observe(this, Observer {
            // 0 shows the progress indicator and 1 closes it. Any other value leaves the indicator
            // as it is.
            when (it) {
                0 -> {
                    ProgressUtils.showLoading(requireActivity())
                }
                1 -> {
                    ProgressUtils.closeProgress()
                }
            }

        })
    }

    /**
     * Enables btn_next only when the changed text is non-empty and the other field is still
     * non-empty after trimming. The changed text itself is not trimmed. For example, name "张三"
     * with an ID field holding "  " leaves the button disabled, because the trimmed ID is empty.
     * The clear icon follows only the changed field.
     */
    private fun doOnTextWatcherChange(s: CharSequence?, editInput: EditText, ivDeleteDisplay: ImageView) {
        if (s.isNullOrEmpty()) {
            getFragmentView().findViewById<Button>(R.id.btn_next).isEnabled = false
            ivDeleteDisplay.visibility = View.GONE
        } else {
            getFragmentView().findViewById<Button>(R.id.btn_next).isEnabled =
                editInput.text.toString().trim().isNotEmpty()
            //其中一个输入框有值，显示删除按钮
            ivDeleteDisplay.visibility = View.VISIBLE
        }

    }

    override fun onViewClick() {

        //点击清除按钮，清除数据
        getFragmentView().findViewById<ImageView>(R.id.image_name_delete).setOnClickListener { getFragmentView().findViewById<EditText>(R.id.edit_name).setText(""); }

        // Setting empty text fires that field's watcher, which hides its clear icon and disables
        // the next button.
        getFragmentView().findViewById<ImageView>(R.id.image_num_delete).setOnClickListener { getFragmentView().findViewById<EditText>(R.id.edit_num).setText("") }


        getFragmentView().findViewById<Button>(R.id.btn_next).setOnClickListener { authentication() }
    }


    private fun authentication() {
        // Both values are trimmed, so leading and trailing spaces never reach the checks or the
        // request.
        val name = getFragmentView().findViewById<EditText>(R.id.edit_name).text.toString().trim()
        val idCard = getFragmentView().findViewById<EditText>(R.id.edit_num).text.toString().trim()

        //姓名验证
        if (!CheckIdCardUtil.checkName(name)) {
            // The name is checked first, and a failure shows this message and returns before the
            // ID number is looked at.
            getFragmentView().findViewById<TextView>(R.id.text_invalid).visibility = View.VISIBLE
            getFragmentView().findViewById<TextView>(R.id.text_invalid).text = "姓名填写不正确"
            return
        }
        //身份证验证
        try {
            if (!CheckIdCardUtil.checkIdCardNum(idCard)) {
                getFragmentView().findViewById<TextView>(R.id.text_invalid).visibility = View.VISIBLE
                getFragmentView().findViewById<TextView>(R.id.text_invalid).text = "身份证号不正确"
                return
            }
        } catch (e: ParseException) {
            // A ParseException from the ID check is only printed, and execution continues to the
            // stored-flag check, which may still send the request.
            e.printStackTrace()
        }
        // AuthenticationResultFragment writes "1" after a success, so a user who already passed
        // gets a toast and no request is sent.
        if (SharedPreferenceHelper.getString("authentication", "") == "1") {
            ToastUtils.showLong("您已实名，无需再次认证")
        } else {
            // INVISIBLE hides an earlier error but keeps its space in the layout. The outcome
            // arrives later through the result observer set up in initData.
            getFragmentView().findViewById<TextView>(R.id.text_invalid).visibility = View.INVISIBLE
            viewModel.authentication(name, idCard)
        }


    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_idcard_authentication
    }

}
