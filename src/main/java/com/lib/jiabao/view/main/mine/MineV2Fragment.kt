/*
 * Builds the user's account page, whose header, balances, order counts and sign-in button depend
 * on whether a "cookie" string is stored. Loading starts only when the fragment is both resumed
 * and marked visible. It then fills placeholders and fires several view-model requests. Each reply
 * comes back through a LiveData observer registered in initDataObserver, which writes the values
 * into views. One click handler routes every tappable view by id, and most targets go through
 * nextStep, which sends logged-out users to the login screen instead. The companion function
 * clears the web engine's cookies and web storage.
 */
package com.lib.jiabao.view.main.mine

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calnevik.modulebase.util.statebar.StatusBarUtil
import com.bumptech.glide.Glide
import com.lanlatro.httplib.model.MIdleResponse
import com.lanlatro.httplib.model.MessageNumResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.SignInResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.VipUserInfoResponse
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.niv.NiceImageView
import com.infrastructure.utils.ActivityJumpHelper
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.modules.cardpackage.CardPackageActivity
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.StatusBarHeightRView
import com.lib.jiabao.ui.TypefaceTextView
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.dip2px
import com.lib.jiabao.util.getStringData
import com.lib.jiabao.util.setDiffSize
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.login.view.BindAreaActivity
import com.lib.jiabao.view.login.view.OneKeyLoginActivity
import com.lib.jiabao.view.main.home.UserQrCodeActivity
import com.lib.jiabao.modules.home.WebActivity
import com.lib.jiabao.view.main.mine.address.AddressManageActivity
import com.lib.jiabao.view.main.mine.viewmodel.MineViewModel
import com.lib.jiabao.view.main.order.Idleorders.MyIdleOrderActivity
import com.lib.jiabao.view.main.order.MyOrderActivity
import com.lib.jiabao.view.personal.money.GreenMoneyActivity
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity
import com.noober.background.view.BLTextView
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebStorage
import unnamed.showToast

/**
 * Acts as its own click listener, so every registered view is handled by the single onClick below.
 * Shared state is limited to two visibility flags and three URL strings that the token observer
 * fills and the click branches read.
 */
class MineV2Fragment : BaseLifeCycleFragment<MineViewModel>(), View.OnClickListener {

    /**
     * Half of the gate in loadData; it is set in onResume and must be true before any loading
     * happens.
     */
    private var isResume = false
    /**
     * The other half of the gate, mirrored from setUserVisibleHint; a pager can change it while
     * the fragment stays resumed.
     */
    private var isVisibleToUser = false

    /**
     * Stays empty until the tokenData observer runs, so tapping the invite entry before then shows
     * an error toast instead of opening a page.
     */
    private var invite_url = ""
    /**
     * Filled by the tokenData observer and read by the ll_integral branch, which checks it for
     * emptiness the same way as invite_url.
     */
    private var carbon_url = ""
    /**
     * Appended as-is to the member-center address in the tv_vip_center branch.
     */
    private var url_token = ""

    override fun getLayoutId(): Int {
        return R.layout.v2_my_fragment
    }

    /**
     * Intentionally empty; all fetching is deferred to loadData so requests only go out when the
     * page is actually shown.
     */
    override fun initData() {

    }

    /**
     * initListener calls requireView, so it must run after the base class has inflated the layout,
     * which is why it follows super.initView().
     */
    override fun initView() {
        super.initView()
        initListener()
    }

    /**
     * Switches between the logged-in and logged-out header layouts and resets the numeric fields.
     * It runs on every visible refresh, before the network replies arrive, so stale values from a
     * previous session are overwritten first.
     */
    private fun initLogin() {
        if (isLogin()) {
            requireView().findViewById<StatusBarHeightRView>(R.id.rv_no_login).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.rv_yes_login).visibility = View.VISIBLE
            requireView().findViewById<StatusBarHeightRView>(R.id.rv_title).visibility = View.VISIBLE

            // Loads the stored avatar; the default head image is used both while loading and when
            // the load fails.
            Glide.with(requireActivity())
                .load(HAccountManager.sharedInstance().avatar)
                .placeholder(R.mipmap.v2_default_head)
                .error(R.mipmap.v2_default_head)
                .into(requireView().findViewById<NiceImageView>(R.id.iv_login_head))
            requireView().findViewById<TextView>(R.id.tv_nick_name).text = HAccountManager.sharedInstance().nickname
            // Temporary zeros. The greenData observer later replaces tv_integral and
            // tv_contribute, while tv_card keeps whatever is set here.
            requireView().findViewById<TypefaceTextView>(R.id.tv_integral).text = "0"
            requireView().findViewById<TypefaceTextView>(R.id.tv_contribute).text = "0"
            requireView().findViewById<TypefaceTextView>(R.id.tv_card).text = "0"

            // Only a logged-in user requests the posted, sold and bought counts; the answer lands
            // in the mIdleData observer.
            mViewModel.getMyIdle()
        } else {
            requireView().findViewById<StatusBarHeightRView>(R.id.rv_no_login).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.rv_yes_login).visibility = View.GONE
            requireView().findViewById<StatusBarHeightRView>(R.id.rv_title).visibility = View.GONE

            // A dash marks "no data" for logged-out users. The greenData observer writes the same
            // dash to tv_green_bin if it fires while logged out.
            requireView().findViewById<TypefaceTextView>(R.id.tv_green_bin).text = "-"
            requireView().findViewById<TypefaceTextView>(R.id.tv_integral).text = "-"
            requireView().findViewById<TypefaceTextView>(R.id.tv_contribute).text = "-"
            requireView().findViewById<TypefaceTextView>(R.id.tv_card).text = "-"

            // Removes the right arrow that the greenData observer adds, so the green label shows
            // no drill-in hint when logged out.
            requireView().findViewById<TextView>(R.id.tv_green_text).setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Registers this fragment for every tappable view in the layout. Each id here needs a matching
     * branch in onClick; an id without a branch is silently ignored there.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_no_login_head).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_login_text).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_no_login_message).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tv_no_login_set).setOnClickListener(this)
        requireView().findViewById<NiceImageView>(R.id.iv_login_head).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_all_order).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_appoint_door).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_self_recycler).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_site_recycler).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_large_recycler).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_large_address).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_vip_center).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_invite).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_bind_area).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_exchange).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pay_pwd).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_feed_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_about_us).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_message).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_qr_code).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_green_bin).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_integral).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_devote).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_card).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_block).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_publish).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_sell).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_buy).setOnClickListener(this)
        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_growth).setOnClickListener(this)
    }

    /**
     * Marks the fragment resumed and retries the load, covering the case where the visibility hint
     * arrived earlier.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        loadData()
    }

    /**
     * Because loadData acts only after onResume has set isResume, a hint that arrives before the
     * view exists records the flag and changes nothing else.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        loadData()
    }

    /**
     * Refreshes only when both flags are true. For example, if the hint is true and the fragment
     * is not yet resumed, this takes the else branch. The later onResume call then finds both
     * flags true and refreshes.
     */
    private fun loadData() {
        if (isResume && isVisibleToUser) {
            isUserVisible()
        } else {
            isUserDisVisible()
        }
    }

    /**
     * Intentionally empty hook for the hidden case; nothing is paused or cleared when the page
     * leaves view.
     */
    private fun isUserDisVisible() {
    }

    /**
     * Passes false to the status bar's dark-theme setting and runs initLogin first so placeholders
     * are in place. It then fires five requests whose replies arrive through the observers below.
     * These five run whether or not the user is logged in.
     */
    private fun isUserVisible() {
        StatusBarUtil.setStatusBarDarkTheme(requireActivity(),false)
        initLogin()
        mViewModel.getMyGreenBin()
        mViewModel.getUnReadInfo()
        mViewModel.getUrl()
        mViewModel.queryServiceArea()
        mViewModel.getVipInfo()
    }

    /**
     * Each observer uses this fragment as its lifecycle owner and force-unwraps its value, so a
     * null emission throws instead of being skipped.
     */
    override fun initDataObserver() {
        mViewModel.greenData.observe(this, object : Observer<MyGreenResponse> {
            override fun onChanged(t: MyGreenResponse?) {
                // Login is checked again at delivery time, because the stored cookie may have
                // changed between the request and the reply.
                if (isLogin()) {
                    requireView().findViewById<TypefaceTextView>(R.id.tv_green_bin).run {
                        // The raw balance goes through ConvertRateUtils.execute before display,
                        // and setDiffSize is then applied with 12 to the finished text.
                        text = ConvertRateUtils.execute(t!!.balance)
                        setDiffSize(this,12)
                    }
                    requireView().findViewById<TypefaceTextView>(R.id.tv_integral).run {
                        text = t!!.carbon_credits
                        setDiffSize(this,12)
                    }
                    requireView().findViewById<TypefaceTextView>(R.id.tv_contribute).run {
                        // Appends the kilogram unit to the recovered weight, e.g. a weight of 3.5
                        // shows as "3.5公斤".
                        text = "${t!!.recovery_weight}公斤"
                        setDiffSize(this,12)
                    }
                    // Shows the total amount earned from recycling, wrapped in a fixed prefix and
                    // a currency suffix.
                    requireView().findViewById<TextView>(R.id.tv_make_money).text = "共赚了${t!!.recovery_amount}元"

                    val drawable = requireActivity().resources.getDrawable(R.mipmap.green_right_arrow)
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                    // One Drawable instance serves as the right-hand arrow on all three labels.
                    requireView().findViewById<TextView>(R.id.tv_green_text).setCompoundDrawables(null, null, drawable, null)
                    requireView().findViewById<TextView>(R.id.tv_integral_text).setCompoundDrawables(null, null, drawable, null)
                    requireView().findViewById<TextView>(R.id.tv_card_text).setCompoundDrawables(null, null, drawable, null)
                } else {
                    requireView().findViewById<TypefaceTextView>(R.id.tv_green_bin).text = "-"
                }
            }

        })

        mViewModel.infoData.observe(this, object : Observer<MessageNumResponse> {
            override fun onChanged(t: MessageNumResponse?) {
                // Any unread count above zero shows the has-messages icon; zero or a negative
                // count shows the empty icon.
                if (t!!.message_unread > 0) {
                    requireView().findViewById<ImageView>(R.id.iv_message).setImageResource(R.mipmap.v2_message_yes)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_message).setImageResource(R.mipmap.v2_message_no)
                }
            }
        })

        // Caches the three URLs that later click branches read. Nothing is shown here, so a failed
        // or pending request only shows up when those entries are tapped.
        mViewModel.tokenData.observe(this, object : Observer<TokenResponse> {
            override fun onChanged(t: TokenResponse?) {
                carbon_url = t!!.carbon_url
                invite_url = t.invite_url
                url_token = t.url_token
            }
        })

        mViewModel.queryData.observe(this, object : Observer<ServiceAreaResponse> {
            override fun onChanged(t: ServiceAreaResponse?) {
                // TextUtils.isEmpty treats null and "" alike, so either case shows the not-bound
                // label.
                if (!TextUtils.isEmpty(t!!.block_name)) {
                    // Names longer than 9 characters keep the first 2 and last 4 with "..."
                    // between. For example, "ABCDEFGHIJKL" (12 characters) becomes "AB...IJKL>",
                    // while a 9-character name is shown in full.
                    if (t!!.block_name.length > 9) {
                        var string = t!!.block_name.substring(0, 2) + "..." + t!!.block_name.substring(t!!.block_name.length - 4, t!!.block_name.length)
                        requireView().findViewById<TextView>(R.id.tv_block).text = string + ">"
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_block).text = t!!.block_name + ">"

                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_block).text = "未绑定小区>"
                }
            }
        })

        mViewModel.mIdleData.observe(this, object : Observer<MIdleResponse> {
            override fun onChanged(t: MIdleResponse?) {
                // Each label shows its count in parentheses, e.g. addNum 3 gives "我发布的(3)".
                requireView().findViewById<TextView>(R.id.tv_publish).text = "我发布的(" + t!!.addNum + ")"
                requireView().findViewById<TextView>(R.id.tv_sell).text = "我卖出的(" + t!!.soldNum + ")"
                requireView().findViewById<TextView>(R.id.tv_buy).text = "我买到的(" + t!!.purchasedNum + ")"
            }
        })

        // Fires after submitSignIn succeeds. It shows a 287dp-wide, wrap-height dialog with the
        // gained growth value, and both of its buttons only dismiss it.
        mViewModel.mSignData.observe(this, object : Observer<SignInResponse> {
            override fun onChanged(t: SignInResponse?) {
                val dialog = CustomDialog.Builder(requireActivity())
                    .view(R.layout.dialog_sign_in)
                    .style(R.style.dialog)
                    .widthdp(287)
                    .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .build()
                dialog.show()
                dialog.findViewById<TextView>(R.id.tv_values).text = "+${t!!.group_value}"
                dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }

                })
                dialog.findViewById<TextView>(R.id.tv_growth_record).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog.dismiss()
                    }

                })
                // Re-fetches member info so the mVipData observer flips the sign-in button to its
                // signed state without waiting for the next refresh.
                mViewModel.getVipInfo()
            }
        })

        mViewModel.mVipData.observe(this, object : Observer<VipUserInfoResponse> {
            override fun onChanged(t: VipUserInfoResponse?) {
                t!!.let {
                    requireView().findViewById<BLTextView>(R.id.tv_rank).text = it.level
                    requireView().findViewById<TextView>(R.id.tv_growth).text = "成长值${it.group_value}/${it.level_roup_value}"
                    // Progress is the percentage of the current level threshold reached, e.g. 150
                    // of 200 gives 0.75 × 100 = 75. With a threshold of 0 the float division gives
                    // Infinity or NaN, and toInt turns these into Int.MAX_VALUE or 0.
                    requireView().findViewById<ProgressBar>(R.id.progressBar).progress = (it.group_value.toFloat() / it.level_roup_value.toFloat() * 100).toInt()
                    // Stores the member rule on MainApplication, where code outside this fragment
                    // can read it.
                    MainApplication.member_rule = it.member_rule
                    // Only the exact string "0" shows the enabled sign-in state with 16dp side
                    // padding and the growth hint. Any other value, including an empty one, shows
                    // the disabled signed-in state with 11dp padding and hides the hint.
                    if (t.signed_in == "0") {
                        val drawable = requireActivity().resources.getDrawable(R.mipmap.sign_in_icon)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setCompoundDrawables(drawable, null, null, null)
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).text = "签到"
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setTextColor(resources.getColor(R.color.v2_font_color))
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).isEnabled = true
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setPadding(dip2px(requireActivity(), 16f), 0, dip2px(requireActivity(), 16f), 0)
                        requireView().findViewById<BLTextView>(R.id.tv_grow_value).visibility = View.VISIBLE
                    } else {
                        val drawable = requireActivity().resources.getDrawable(R.mipmap.sign_in_yes)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setCompoundDrawables(drawable, null, null, null)
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).text = "已签到"
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setTextColor(resources.getColor(R.color.v2_font_7C7E80))
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).isEnabled = false
                        requireView().findViewById<BLTextView>(R.id.tv_sign_in).setPadding(dip2px(requireActivity(), 11f), 0, dip2px(requireActivity(), 11f), 0)
                        requireView().findViewById<BLTextView>(R.id.tv_grow_value).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Dispatches on the clicked view's id; a null view or an id without a branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Login entry points open the login screen directly, without the nextStep check.
            R.id.iv_no_login_head, R.id.tv_no_login_text, R.id.iv_no_login_message -> {
                startActivity(Intent(requireActivity(), OneKeyLoginActivity::class.java))
            }

            R.id.iv_message -> {
                nextStep {
                    val intent =  Intent(requireActivity(), MessageCenterActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.iv_login_head -> {
                // Opens the profile screen with request code 2.
                ActivityJumpHelper.startActivityForResult(this, MineDataActivity::class.java, 2)
            }

            // tv_all_order and tv_site_recycler both pass type 0 to MyOrderActivity. The other
            // order entries pass 2, 1 and 3.
            R.id.tv_all_order -> {
                nextStep {
                    var intent = Intent(requireActivity(), MyOrderActivity::class.java)
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }
            }

            R.id.tv_appoint_door -> {
                nextStep {
                    var intent = Intent(requireActivity(), MyOrderActivity::class.java)
                    intent.putExtra("type", 2)
                    startActivity(intent)
                }
            }

            R.id.tv_self_recycler -> {
                nextStep {
                    var intent = Intent(requireActivity(), MyOrderActivity::class.java)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
            }

            R.id.tv_site_recycler -> {
                nextStep {
                    var intent = Intent(requireActivity(), MyOrderActivity::class.java)
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }
            }

            R.id.tv_large_recycler -> {
                nextStep {
                    var intent = Intent(requireActivity(), MyOrderActivity::class.java)
                    intent.putExtra("type", 3)
                    startActivity(intent)
                }
            }

            // Passes origin "1" to the address screen; BindAreaActivity below receives "2" under
            // the same key.
            R.id.tv_large_address -> {
                nextStep {
                    var intent = Intent(requireActivity(), AddressManageActivity::class.java)
                    intent.putExtra("origin", "1")
                    startActivity(intent)
                }
            }

            // Builds the member-center address by appending url_token, which stays empty until the
            // tokenData observer runs, and passes a title and a rules label to WebActivity.
            R.id.tv_vip_center -> {
                nextStep {
                    com.lib.jiabao.modules.home.WebActivity.actionStart(
                        requireActivity(),
                        "https://customerh5.recycle.example/member/#/?url_token=" + url_token,
                        "会员中心",
                        true,
                        "等级规则")
                }
            }

            // Guarded by login and by an emptiness check on the cached URL; a missing URL shows a
            // toast instead of an empty page.
            R.id.tv_invite -> {
                nextStep {
                    if (!TextUtils.isEmpty(invite_url)) {
                        com.lib.jiabao.modules.home.WebActivity.actionStart(requireActivity(), invite_url, "邀请好友", true)
                    } else {
                        "链接地址有误".showToast()
                    }
                }
            }

            // Tapping the community-name label and the bind entry open the same screen.
            R.id.tv_bind_area, R.id.tv_block -> {
                nextStep {
                    var intent = Intent(requireActivity(), BindAreaActivity::class.java)
                    intent.putExtra("origin", "2")
                    startActivity(intent)
                }
            }

            R.id.tv_exchange -> {
                nextStep {
                    var intent = Intent(requireActivity(), V2ExchangeRecordActivity::class.java)
                    startActivity(intent)
                }
            }

            R.id.tv_pay_pwd -> {
                nextStep {
                    var intent = Intent(requireActivity(), WithdrawPasswordSettingActivity::class.java)
                    intent.putExtra("origin", "1")
                    startActivity(intent)
                }
            }

            R.id.tv_feed_back -> {
                nextStep {
                    var intent = Intent(requireActivity(), FeedbackActivity::class.java)
                    startActivity(intent)
                }
            }

            // Opens the about page without a login check, passing the URL and title as extras
            // instead of calling actionStart.
            R.id.tv_about_us -> {
                var intent = Intent(requireActivity(), WebActivity::class.java)
                intent.putExtra("url", "http://www.recycle.example/h5/www/aboutus/aboutus.html")
                intent.putExtra("title", "关于我们")
                startActivity(intent)
            }

            // Settings open from either header whether or not the user is logged in.
            R.id.tv_no_login_set, R.id.iv_setting -> {
                ActivityJumpHelper.startActivity(
                    requireActivity(),
                    SettingActivity::class.java)
            }

            R.id.iv_qr_code -> {
                nextStep {
                    var intent = Intent(requireActivity(), UserQrCodeActivity::class.java)
                    startActivity(intent)
                }
            }

            // Opens the balance screen without the nextStep gate, passing the nullable activity
            // reference.
            R.id.ll_green_bin -> {
                ActivityJumpHelper.startActivity(activity,
                    GreenMoneyActivity::class.java)
            }

            // Needs both a logged-in user and a non-empty carbon_url from the token reply.
            R.id.ll_integral -> {
                nextStep {
                    if (!TextUtils.isEmpty(carbon_url)) {
                        com.lib.jiabao.modules.home.WebActivity.actionStart(requireActivity(),
                            carbon_url, "碳积分", true)
                    } else {
                        "链接地址有误".showToast()
                    }
                }
            }

            R.id.ll_devote -> {

            }

            R.id.ll_card -> {
                nextStep {
                    CardPackageActivity.actionStart(requireContext())
                }
            }

            // The three idle-order entries share one screen and differ only in the mode string
            // passed to it.
            R.id.tv_publish -> {
                nextStep {
                    MyIdleOrderActivity.actionStart(requireContext(), "publish")
                }
            }

            R.id.tv_sell -> {
                nextStep {
                    MyIdleOrderActivity.actionStart(requireContext(), "sell")
                }
            }

            R.id.tv_buy -> {
                nextStep {
                    MyIdleOrderActivity.actionStart(requireContext(), "buy")
                }
            }

            // Not gated by nextStep. The mVipData observer disables this button once signed in, so
            // a repeat tap is blocked only after member info has loaded.
            R.id.tv_sign_in -> {
                mViewModel.submitSignIn()
            }

            R.id.tv_growth -> {
                nextStep {
                    startActivity(Intent(requireActivity(), GrowUpDetailActivity::class.java))
                }
            }
        }
    }

    // Runs the block only for a logged-in user, otherwise opens the login screen
    private fun nextStep(block: () -> Unit) {
        // Login is read from storage at tap time rather than cached, so a login completed on
        // another screen takes effect on the next tap.
        if (isLogin()) {
            block()
        } else {
            ActivityJumpHelper.startActivity(requireActivity(),
                OneKeyLoginActivity::class.java)
        }
    }

    /**
     * A user counts as logged in exactly when the string stored under "cookie" is non-null and
     * non-empty; each call reads it afresh.
     */
    private fun isLogin(): Boolean {
        return !TextUtils.isEmpty(getStringData(requireActivity(), "cookie"))
    }

    companion object {
        /**
         * Clears session and persistent cookies in the web engine's CookieManager, then wipes its
         * web storage. The callbacks ignore the result.
         */
        fun quick() {
            val cookieManager = CookieManager.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null)
                cookieManager.removeAllCookies(object : ValueCallback<Boolean> {
                    override fun onReceiveValue(value: Boolean?) {

                    }
                })
                // Only the API 21+ branch writes the cleared cookie store to persistent storage;
                // the older branch makes the same removal calls without it.
                cookieManager.flush()
            } else {
                cookieManager.removeSessionCookies(null)
                cookieManager.removeAllCookies(object : ValueCallback<Boolean> {
                    override fun onReceiveValue(value: Boolean?) {

                    }
                })
            }
            // Runs on both API paths, deleting all web storage data after the cookie calls.
            WebStorage.getInstance().deleteAllData()
        }
    }

}
