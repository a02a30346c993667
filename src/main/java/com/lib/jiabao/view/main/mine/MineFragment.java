/*
 * Shows the signed-in user's profile screen: nickname, phone, avatar, unread-message badge,
 * balance, recycling count and weight, pay-password state and bound block, plus entries that open
 * other screens. Profile text is read from the HAccountManager cache, and server data is requested
 * through the presenter in onCreateView, onResume, onConnected and on pull-to-refresh. The public
 * update methods take response beans and write them into the bound views, skipping the write when
 * the views are already gone. The isInit and isVisible flags make initData run only once both the
 * view exists and the fragment is visible, in whichever order those two events arrive.
 */
package com.lib.jiabao.view.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.PhoneQuickLoginBean;
import com.lanlatro.httplib.model.UnReadMsgNumberBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.niv.NiceImageView;
import com.infrastructure.utils.ActivityJumpHelper;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.presenter.main.mine.MineFragmentPresenter;
import com.lib.jiabao.util.BuryingUtil;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.login.view.BindAreaActivity;
import com.lib.jiabao.view.main.home.UserQrCodeActivity;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;
import com.lib.jiabao.view.personal.money.GreenMoneyActivity;
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity;

import org.greenrobot.eventbus.EventBus;

@Deprecated
@RequiresPresenter(MineFragmentPresenter.class)
public class MineFragment extends BaseFragment<MineFragmentPresenter> {
    /**
     * Avatar last loaded into iv_user_photo; onActivityResult compares it with the cached account
     * avatar so the image is reloaded only when it changed.
     */
    private String avatar;
    /**
     * Copy of the user-visible hint, so onCreateView can run initData when the hint arrived before
     * the view was created.
     */
    private boolean isVisible;
    /**
     * True only between onCreateView and onDestroyView; setUserVisibleHint checks it because the
     * bound views are null outside that window.
     */
    private boolean isInit = false;
    @BindView(R.id.txtName)
    TextView txtName;
    @BindView(R.id.iv_user_photo)
    NiceImageView iv_user_photo;
    @BindView(R.id.txtBalance)
    TextView txtBalance;

    @BindView(R.id.ll_address_manager)
    LinearLayout llAddressManager;
    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.rl_msg_unread)
    RelativeLayout rlMsgUnread;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_password_state)
    TextView tvPasswordState;
    @BindView(R.id.tv_bind_village_state)
    TextView tvBindVillageState;
    /**
     * Nickname currently shown, used on return from the profile editor to detect a change.
     */
    private String nicknameString;
    @BindView(R.id.txtPhoneNumber)
    TextView txtPhoneNumber;
    @BindView(R.id.tv_recovery_num)
    TextView tvRecoveryNum;
    @BindView(R.id.tv_recovery_weight)
    TextView tvRecoveryWeight;
    @BindView(R.id.txt_msg_num)
    TextView txtMsgNum;
    /**
     * Request code matched in onActivityResult; no launch in this class uses it.
     */
    private static final int REQUEST_CODE_APPLYFORCOMPANYUSERACTIVITY = 0x120;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        isInit = true;
        // Binding must happen before any bound view field is touched below.
        unbinder = ButterKnife.bind(this, view);
        nicknameString = HAccountManager.sharedInstance().getNickname();
        // An empty cached nickname leaves txtName with its layout text and no suffix.
        if (nicknameString.length() > 0) {
            txtName.setText(nicknameString);
            // Any server value other than this one appends a marker to the shown name;
            // onActivityResult repeats the same check after a rename.
            if (!NetworkConfig.SERVER.equals("https://apis.greenrecycle.example")) {
                txtName.append("(测试)");
            }
        }
        txtPhoneNumber.setText("手机号：" + HAccountManager.sharedInstance().getPhone());
        // Covers the case where the visible hint came first: setUserVisibleHint skipped initData
        // then because isInit was still false.
        if (isVisible) {
            initData();
        }
        // A swipe reloads only the balance; updateBalanceData stops the spinner when the response
        // is applied.
        refreshLayout.setOnRefreshListener(() -> {
            getPresenter().getMyBalance();
        });
        return view;
    }

    /**
     * After the network comes back, re-requests the same three data sets as onResume, but not the
     * unread count.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        super.onConnected(networkType);
        getPresenter().getUserInformation();
        getPresenter().getPayPassWord();
        getPresenter().getMyBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the unread badge and the three presenter requests, so changes
        // made on screens opened from here appear on return.
        getUnReadMessage();
        getPresenter().getUserInformation();
        getPresenter().getPayPassWord();
        getPresenter().getMyBalance();
    }

    /**
     * Loads the avatar from the account cache and requests the tab-bar data; it touches views, so
     * it runs only after binding.
     */
    public void initData() {
        setAvatar();
        getUnReadMessage();
    }

    /**
     * When the hint changes to visible after the view exists, the data is loaded immediately;
     * otherwise onCreateView does it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisibleToUser && isInit) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag keeps later visibility changes from calling initData on unbound views.
        isInit = false;
    }


    /**
     * Routes every clickable entry by view id. Name and photo both open the profile editor with
     * request code 2, which onActivityResult uses to refresh the avatar and nickname.
     */
    @OnClick({R.id.txtName, R.id.iv_user_photo, R.id.ll_balance, R.id.ll_address_manager, R.id.ll_set,
            R.id.rl_message, R.id.ll_password, R.id.ll_help, R.id.ll_about, R.id.ll_bind_village, R.id.ll_my_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改资料
            case R.id.txtName:
            case R.id.iv_user_photo:
                ActivityJumpHelper.startActivityForResult(MineFragment.this, MineDataActivity.class, 2);
                break;
            case R.id.ll_balance:
                ActivityJumpHelper.startActivity(getActivity(), GreenMoneyActivity.class);
                BuryingUtil.addLog(context, "assets");
                break;
            case R.id.ll_address_manager:
                Intent intent2 = new Intent(getActivity(), AddressManageActivity.class);
                // The address screen gets origin "1"; the block-binding entry below passes "2"
                // under the same key.
                intent2.putExtra("origin", "1");
                startActivity(intent2);
                break;
            case R.id.ll_set:
                ActivityJumpHelper.startActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.rl_message:
                startActivity(new Intent(activity, MessageCenterActivity.class));
                break;
            case R.id.ll_password:
                Intent intent = new Intent(activity, WithdrawPasswordSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_help://帮助中心
                Intent intent7 = new Intent(context, WebActivity.class);
                intent7.putExtra("url", "http://www.greenrecycle.example/h5/www/helpcenter/helpcenter.html");
                intent7.putExtra("title", "帮助中心");
                startActivity(intent7);
                break;
            case R.id.ll_about://关于我们
                Intent intent8 = new Intent(context, WebActivity.class);
                intent8.putExtra("url", "http://www.greenrecycle.example/h5/www/aboutus/aboutus.html");
                intent8.putExtra("title", "关于我们");
                startActivity(intent8);
                break;
            case R.id.ll_bind_village://绑定小区
                Intent intent9 = new Intent(context, BindAreaActivity.class);
                intent9.putExtra("origin", "2");
                startActivity(intent9);
                break;
            case R.id.ll_my_code://我的二维码
                // requireActivity throws if the fragment is detached when the click arrives.
                startActivity(new Intent(requireActivity(), UserQrCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * A pay_password of 0 shows the unset label and any other value the set label; a null view
     * means the view was destroyed, so nothing is written.
     */
    public void updatePayPassWord(DefaultResponse defaultResponse) {
        if (tvPasswordState != null) {
            if (defaultResponse.getData().getPay_password() == 0) {
                tvPasswordState.setText("未设置");
            } else {
                tvPasswordState.setText("已设置");
            }
        }
    }

    /**
     * A block_id of "0" means no block is bound; otherwise the block name is shown. The
     * authentication status is stored in HAccountManager only when the fragment is attached and
     * the view exists.
     */
    public void updateBindVillageState(PhoneQuickLoginBean phoneQuickLoginBean) {
        if (this.getActivity() != null && tvBindVillageState != null) {
            if (phoneQuickLoginBean.getData().getBlock_id().equals("0")) {
                tvBindVillageState.setText("未设置");
            } else {
                tvBindVillageState.setText(phoneQuickLoginBean.getData().getBlock_name());
            }
            HAccountManager.sharedInstance().setAuthentication(phoneQuickLoginBean.getData().getAuthentication_status());
        }
    }

    /**
     * Caches the avatar in the field so onActivityResult can tell when it changes.
     */
    public void setAvatar() {
        avatar = HAccountManager.sharedInstance().getAvatar();
        MyImageLoader.loadImage(context, avatar, iv_user_photo);
        iv_user_photo.isCircle(true);
    }

    /**
     * Stops any refresh spinner before asking the presenter for the tab-bar data.
     */
    public void getUnReadMessage() {
        refreshLayout.setRefreshing(false);
        getPresenter().getTabBar();
    }

    /**
     * The badge shows counts from 1 to 99 as digits and larger counts as "..."; for example 42
     * shows "42" and 100 shows "...". A count of 0 or less hides the badge.
     */
    public void updateUnMessage(UnReadMsgNumberBean unReadMsgNumberBean) {
        if (this.getContext() != null && rlMsgUnread != null) {
            if (unReadMsgNumberBean.getData().getMessage_unread() > 0) {
                rlMsgUnread.setVisibility(View.VISIBLE);
                if (unReadMsgNumberBean.getData().getMessage_unread() > 99) {
                    txtMsgNum.setText("...");
                } else {
                    txtMsgNum.setText(unReadMsgNumberBean.getData().getMessage_unread() + "");
                }
            } else {
                rlMsgUnread.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the profile editor. The avatar and nickname are compared with the account
        // cache and redrawn only when they differ; a null cached field skips its comparison.
        if (2 == requestCode) {
            if (this.avatar != null) {
                String newAva = HAccountManager.sharedInstance().getAvatar();
                if (!this.avatar.equals(newAva)) {
                    setAvatar();
                }
            }
            if (this.nicknameString != null) {
                String newnick = HAccountManager.sharedInstance().getNickname();
                if (!this.nicknameString.equals(newnick)) {
                    this.nicknameString = newnick;
                    txtName.setText(nicknameString);
                    if (!NetworkConfig.SERVER.equals("https://apis.greenrecycle.example")) {
                        txtName.append("(测试)");
                    }
                }
            }
        } else if (REQUEST_CODE_APPLYFORCOMPANYUSERACTIVITY == requestCode) {
            getActivity();
        }
        //选择小区定位返回
        if (3 == requestCode && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String blockName = bundle.getString("BLOCK_NAME");
            EventBus.getDefault().post(blockName);
            startActivity(new Intent(requireActivity(), UserQrCodeActivity.class));
        }
    }

    /**
     * Always stops the refresh spinner first, even when the response has no data.
     */
    public void updateBalanceData(BalanceBean balanceBean) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (balanceBean.getData() != null) {
            // The null check on tvRecoveryNum guards all three views together; count and weight
            // get unit suffixes, and an empty balance shows "--" instead of the ConvertRateUtils
            // result.
            if (tvRecoveryNum != null) {
                tvRecoveryNum.setText(balanceBean.getData().getRecovery_num() + "次");
                tvRecoveryWeight.setText(balanceBean.getData().getRecovery_weight() + "公斤");
                if (TextUtils.isEmpty(balanceBean.getData().getBalance())) {
                    txtBalance.setText("--");
                } else {
                    txtBalance.setText(ConvertRateUtils.execute(balanceBean.getData().getBalance()));
                }
            }
        }
    }
}
