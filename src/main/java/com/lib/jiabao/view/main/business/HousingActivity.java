/*
 * Lets the user pick a community by searching its name. onCreate sets up the list, hands this
 * activity to the item-click, text-change and key listeners, and loads once with an empty keyword.
 * Each requestHousingServer call posts the keyword to the block-search endpoint. On a code-0 reply
 * it refills housingList, the same list object the adapter was built with, and shows the empty
 * view when nothing matched.
 */
package com.lib.jiabao.view.main.business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.infrastructure.ui.TitleBar;
import com.lanlatro.httplib.model.HousingBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyHousingAdapter;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.listener.HousChangeListener;
import com.lib.jiabao.listener.HousOnItemClickListener;
import com.lib.jiabao.listener.HousingOnKeyListener;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.view.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 选择小区（企业预约用）：输入小区名称搜索，点一个小区把它的 id 和名称返回给调用的页面
 */
public class HousingActivity extends BaseActivity {

    /**
     * Public, like housingList and requestHousingServer, so the listeners built with this activity
     * can reach them; housingList is never reassigned, only cleared and refilled.
     */
    public EditText housingEt;
    public List<HousingBean.DataBean.CommonListBean> housingList = new ArrayList<>();
    private MyHousingAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("选择小区");
        housingEt = findViewById(R.id.housing_et);
        emptyView = findViewById(R.id.housing_empty);
        RecyclerView recyclerView = findViewById(R.id.housing_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyHousingAdapter(R.layout.item_housing, housingList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HousOnItemClickListener(this));
        housingEt.addTextChangedListener(new HousChangeListener(this));
        housingEt.setOnKeyListener(new HousingOnKeyListener(this));
        requestHousingServer("");
    }

    /**
     * 按名称搜索小区，空字符串列出默认的小区；新的搜索取消还没返回的上一次搜索
     */
    public void requestHousingServer(String keyWord) {
        // Cancels every OkGo request tagged with this activity before sending the new one;
        // postRequest also receives this activity.
        OkGo.getInstance().cancelTag(this);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("key_word", keyWord);
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/common/address/block-search", this, params,
                new ZHStringCallback<HousingBean>() {
                    @Override
                    public void onCode0(HousingBean bean) {
                        // Clearing before the null checks means a reply without data or
                        // common_list empties the list and shows the empty view, instead of
                        // keeping the old results.
                        housingList.clear();
                        if (bean.getData() != null && bean.getData().getCommon_list() != null) {
                            housingList.addAll(bean.getData().getCommon_list());
                        }
                        adapter.setNewData(housingList);
                        emptyView.setVisibility(housingList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
