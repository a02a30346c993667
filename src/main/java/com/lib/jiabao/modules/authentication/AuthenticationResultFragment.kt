/*
 * Shows the outcome of the identity check from the string argument "result". The literal "success"
 * selects the pass icon and message and hides the tip and retry button. Any other value, including
 * a missing one, selects the failure layout. On success it stores "1" under "authentication",
 * which the ID-card form reads before sending another request. Back and the return-home button
 * both finish the host activity, while the retry button navigates back to the ID-card form.
 */
package com.lib.jiabao.modules.authentication

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lanlatro.httplib.utils.SharedPreferenceHelper
import com.lib.jiabao.R

/**
 * 认证结果页面
 */
class AuthenticationResultFragment : BaseCommonFragment() {

    override fun initView() {
        val result = arguments?.getString("result")
        getFragmentView().findViewById<ImageView>(R.id.iv_result)
            .setImageResource(if (result == "success") R.mipmap.icon_mask_success else R.mipmap.icon_verify_fail)

        getFragmentView().findViewById<TextView>(R.id.text_tips).visibility = if (result == "success") View.GONE else View.VISIBLE

        getFragmentView().findViewById<Button>(R.id.btn_recollect).visibility = if (result != "success") View.VISIBLE else View.GONE

        getFragmentView().findViewById<TextView>(R.id.text_result_message).text = if (result == "success") "恭喜您，审核通过" else "很遗憾，您未通过审核"
        if (result == "success") {
            SharedPreferenceHelper.saveString("authentication", "1")
        }

        //处理系统返回键和物理返回键
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            isEnabled = true
            // Back finishes the whole activity instead of popping the navigation stack, so it does
            // not lead back to the submitted form.
            requireActivity().finish()
        }
    }

    override fun onViewClick() {
        getFragmentView().findViewById<Button>(R.id.btn_return_home).setOnClickListener { requireActivity().finish() }

        getFragmentView().findViewById<Button>(R.id.btn_recollect).setOnClickListener { findNavController().navigate(R.id.action_authenticationResultFragment_to_idCardAuthenticationFragment) }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_authentication_result
    }
}
