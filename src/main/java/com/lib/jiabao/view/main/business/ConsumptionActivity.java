/*
 * Shows a fixed page titled 绿色消费 whose only changing text is the exchange rate from
 * ConvertRateUtils.getRate(), written as that value followed by 绿叶币=1元; the presenter is attached
 * but not called here.
 */
package com.lib.jiabao.view.main.business;

import android.os.Bundle;
import android.widget.TextView;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.business.ConsumptionPresenter;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 绿色消费：绿叶币的兑换比例和用法说明
 */
@RequiresPresenter(ConsumptionPresenter.class)
public class ConsumptionActivity extends BaseActivity<ConsumptionPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, otherwise findViewById returns null and
        // the casts on the next lines throw.
        setContentView(R.layout.activity_consumption);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("绿色消费");
        ((TextView) findViewById(R.id.tv_rate)).setText(ConvertRateUtils.getRate() + "绿叶币=1元");
    }
}
