/*
 * Searches residential blocks within the province, city and district held by MainApplication and
 * returns the one the user picks. The activity and the adapter share one list object. setAdapter
 * refills it from each search result and resets the selection, item taps record a position, and
 * confirm reads that position back into result extras. A search runs on opening, on the keyboard
 * search key and on the search button, and it always asks for the first page.
 */
package com.lib.jiabao.view.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.address.SearchVillageBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MySearchVillageAdapter;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.presenter.main.mine.ChoiceVillagePresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区：按小区名称搜索（限定在当前定位的省市区），选中一个后确定，
 * 小区信息作为结果返回；从注册页（from = regitster）进入时确定后进入首页
 */
@RequiresPresenter(ChoiceVillagePresenter.class)
public class ChoiceVillageActivity extends BaseActivity<ChoiceVillagePresenter> {

    /**
     * Page size, sent as a string; because the page is always "1", only the first page of results
     * is ever shown.
     */
    private static final String PAGE_NUM = "20";
    /**
     * 首页
     */
    private static final String MAIN_ACTIVITY = "com.lib.jiabao.view.main.MainActivity";

    private EditText etSearch;
    private TextView tvEmpty;
    private MySearchVillageAdapter adapter;
    /**
     * Passed to the adapter when it is built and refilled in place, so positions here and in the
     * adapter always match.
     */
    private final List<SearchVillageBean.DataBean.ListBean> villageList = new ArrayList<>();
    //选中的小区，-1 表示还没有选
    private int selectedPosition = -1;
    /**
     * Read from the launching intent; only the value "regitster" changes what confirm does.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_village);
        from = getIntent().getStringExtra("from");
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("选择小区");
        etSearch = findViewById(R.id.et_search);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySearchVillageAdapter(R.layout.itemview_search_village, villageList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is kept here for confirm and handed to the adapter, which redraws
                // every row to move the highlight.
                selectedPosition = position;
                ChoiceVillageActivity.this.adapter.setmPosition(position);
                ChoiceVillageActivity.this.adapter.notifyDataSetChanged();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search key; other actions are left to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        //打开时列出当前区域的小区
        search();
    }

    private void search() {
        MainApplication app = MainApplication.sharedInstance();
        // The presenter hands its six strings unchanged, in order, to UserRepository.searchBlock,
        // whose order is (block, province, city, district, page_num, page); they are given here in
        // that order.
        getPresenter().searchBlock(etSearch.getText().toString().trim(),
                emptyIfNull(app.province), emptyIfNull(app.city), emptyIfNull(app.district),
                PAGE_NUM, "1");
    }

    private static String emptyIfNull(String s) {
        // Keeps null location parts out of the request by sending them as empty strings.
        return s == null ? "" : s;
    }

    /**
     * 搜索结果：替换列表并清除之前的选择
     */
    public void setAdapter(SearchVillageBean searchVillageBean) {
        villageList.clear();
        // A missing data object or list gives an empty list and shows the empty text, with no
        // error raised.
        if (searchVillageBean.getData() != null && searchVillageBean.getData().getList() != null) {
            villageList.addAll(searchVillageBean.getData().getList());
        }
        // Old positions point into the previous result, so the selection is cleared here and in
        // the adapter before the new rows appear.
        selectedPosition = -1;
        adapter.setmPosition(-1);
        // Hands the adapter the same list instance it already holds and refreshes the rows.
        adapter.setNewData(villageList);
        tvEmpty.setVisibility(villageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        // Rejects both the unselected value -1 and a position left over from a longer list; for
        // example, with 3 results, position 3 is refused.
        if (selectedPosition < 0 || selectedPosition >= villageList.size()) {
            ToastTools.showToast("请选择小区");
            return;
        }
        SearchVillageBean.DataBean.ListBean village = villageList.get(selectedPosition);
        Intent data = new Intent();
        data.putExtra("province", village.getProvince());
        data.putExtra("city", village.getCity());
        data.putExtra("district", village.getDistrict());
        data.putExtra("street", village.getStreet());
        data.putExtra("community", village.getCommunity());
        data.putExtra("block", village.getBlock());
        // The result is set before finish so the caller receives it. In the register case the main
        // screen is also started, carrying the same "from" value.
        setResult(RESULT_OK, data);
        if (TextUtils.equals(from, "regitster")) {
            //注册后选好小区进入首页
            Intent intent = new Intent().setClassName(this, MAIN_ACTIVITY);
            intent.putExtra("from", "regitster");
            startActivity(intent);
        }
        finish();
    }
}
