/*
 * Shows the profile screen for a signed-out user, with entries for login, settings, help and
 * about. It only binds views and opens other screens; no data is requested and the presenter is
 * never called.
 */
package com.lib.jiabao.view.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.infrastructure.utils.ActivityJumpHelper;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mine.MineFragmentPresenter;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.login.view.LoginActivity;
import com.lib.jiabao.modules.home.WebActivity;

@RequiresPresenter(MineFragmentPresenter.class)
public class MineUnLoginFragment extends BaseFragment<MineFragmentPresenter> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_unlogin, container, false);
        // Binding attaches the click handlers; this fragment has no view fields to fill.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The login button opens the login screen; settings, help and about use the same destinations
     * and extras as the signed-in screen.
     */
    @OnClick({R.id.btn_login, R.id.ll_set, R.id.ll_help, R.id.ll_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // requireContext throws if the fragment is detached when the click arrives.
                startActivity(new Intent(requireContext(), LoginActivity.class));
                break;
            case R.id.ll_set:
                ActivityJumpHelper.startActivity(getActivity(), SettingActivity.class);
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
            default:
                break;
        }
    }
}
