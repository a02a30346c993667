/*
 * Two-pane picker for bulk-waste categories: the left list holds top-level categories fetched with
 * parent_id 0, and the right list holds the children of one left entry, fetched from the same
 * endpoint. Weights arriving in the largeWasteList extra are kept in selectedList by id and
 * written onto matching right-pane children each time they load. Left item clicks are handled by
 * AddWasteOnClickListener, which is given this activity. The save button starts
 * SortingSubscribeActivity with the collected lists, as JSON and as a parcelable list, then
 * finishes.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigLeftBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.RightBean;
import com.google.gson.Gson;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyAddWasteLeftAdapter;
import com.lib.jiabao.adapter.MyAddWasteRightAdapter;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.listener.AddWasteOnClickListener;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.company.SortingSubscribeActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class AddWasteShopActivity extends BaseActivity {
    private final static String TAG = "AddBigShopActivity";

    @BindView(R.id.add_big_tb)
    TitleBar addBigTb;
    @BindView(R.id.add_big_recy_left)
    RecyclerView addBigRecyLeft;
    @BindView(R.id.add_big_recy_right)
    RecyclerView addBigRecyRight;
    @BindView(R.id.et_request_focus)
    EditText mEtRequestFocus;

    public MyAddWasteLeftAdapter myAddBigLeftAdapter;
    private MyAddWasteRightAdapter myAddBigRightAdapter;
    public List<AddBigLeftBean.DataBean.ListBean> addLeftBigList = new ArrayList<>();
    public List<RightBean.DataBean.ListBean> addRightBigList = new ArrayList<>();

    /**
     * Weights keyed by category id, taken from the incoming extra and used to pre-fill right-pane
     * children.
     */
    public SparseArrayCompat<Float> selectedList = new SparseArrayCompat<Float>();
    public int currentPos = 0;

    /**
     * addBigShopList holds only id and weight pairs, while addBigAllDataList holds the incoming
     * beans whole; both are sent on save.
     */
    public ArrayList<AddBigShopBean> addBigShopList = new ArrayList<AddBigShopBean>();
    public ArrayList<AddBigAllDataBean> addBigAllDataList = new ArrayList<AddBigAllDataBean>();
    public int rightCurrentPos = -1;
    /**
     * Incremented for each right-pane request; a response whose number no longer matches is
     * dropped.
     */
    private int rightRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_big_shop);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        ArrayList<AddBigAllDataBean> addBigShops = getIntent().getParcelableArrayListExtra("largeWasteList");
        // Without the extra, nothing is pre-filled and all three collections start empty.
        if (addBigShops != null){
            for (AddBigAllDataBean addBigShop : addBigShops) {
                selectedList.put(addBigShop.getId(), addBigShop.getWeight());
                AddBigShopBean addBigShopBean = new AddBigShopBean();
                addBigShopBean.setSecond_id(addBigShop.getId());
                addBigShopBean.setWeight(addBigShop.getWeight());
                addBigShopList.add(addBigShopBean);
                addBigAllDataList.add(addBigShop);
            }
        }

        // Issued before the adapters below exist; the success callback uses both adapters, so this
        // relies on the response being handled after initData returns.
        requestAddBigShopServer(0);

        addBigRecyLeft.setLayoutManager(new LinearLayoutManager(this));
        myAddBigLeftAdapter = new MyAddWasteLeftAdapter(R.layout.recycle_left_item, addLeftBigList, this);
        addBigRecyLeft.setAdapter(myAddBigLeftAdapter);
        myAddBigLeftAdapter.setOnItemClickListener(new AddWasteOnClickListener(this));

        addBigRecyRight.setLayoutManager(new LinearLayoutManager(this));
        myAddBigRightAdapter = new MyAddWasteRightAdapter(R.layout.waste_right_item, addRightBigList, this);
        addBigRecyRight.setAdapter(myAddBigRightAdapter);

        addBigTb.setTitle("添加大件");
        addBigTb.setRightText("保存");
        TextView rightText = addBigTb.getRightText();
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtRequestFocus.requestFocus();
                Intent intent = new Intent(AddWasteShopActivity.this, SortingSubscribeActivity.class);
                intent.putExtra("add_big_data", new Gson().toJson(addBigShopList));
                intent.putExtra("add_data", new Gson().toJson(addBigAllDataList));
                intent.putExtra("all_data", new Gson().toJson(addLeftBigList));
                // The same list goes both as JSON under add_data and as a parcelable list under
                // largeWasteList, the key initData reads.
                intent.putParcelableArrayListExtra("largeWasteList", addBigAllDataList);
                startActivity(intent);
                // The JSON extras are already strings, so clearing the list afterwards does not
                // empty them.
                addBigAllDataList.clear();
                finish();
            }
        });
        TextView leftText = addBigTb.getLeftText();
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    public void requestAddBigShopServer(int parent_id) {
        // Cleared before the request without notifying the adapter; the adapter is refreshed only
        // when the response arrives.
        addLeftBigList.clear();
        OkGo.post(NetworkConfig.SERVER + "/common/category/bulk-list")
                .tag(context)
                .params("parent_id", parent_id)
                .execute(new ZHStringCallback<AddBigLeftBean>(activity) {
                    @Override
                    public void onCode0(AddBigLeftBean data) {
                        addLeftBigList.addAll(data.getData().getList());
                        myAddBigLeftAdapter.setNewData(addLeftBigList);
                        // Loads the children of the first left entry; an empty left list leaves
                        // the right pane as it was.
                        if (addLeftBigList.size() != 0)
                            requestRightAddBigShopServer(addLeftBigList.get(0).getId());
                    }
                });
    }

    public void requestRightAddBigShopServer(String parent_id) {

        LogManager.getLogger().e("Right,selectedList:%s", selectedList);

        // Cleared and notified right away so children of the previous parent disappear while the
        // new ones load.
        addRightBigList.clear();
        myAddBigRightAdapter.notifyDataSetChanged();
        final int seq = ++rightRequestSeq;
        OkGo.post(NetworkConfig.SERVER + "/common/category/bulk-list")
                .tag(context)
                .params("parent_id", parent_id)
                .execute(new ZHStringCallback<RightBean>(activity) {
                    @Override
                    public void onCode0(RightBean data) {
                        // Example: tap parent A (seq 1), then parent B (seq 2) before A answers;
                        // A's reply sees 1 != 2 and returns, so A's children never overwrite B's.
                        if (seq != rightRequestSeq) return;
                        List<RightBean.DataBean.ListBean> hasChildList = data.getData().getList();
                        for (int i = 0; i < hasChildList.size(); i++) {
                            for (int j = 0; j < selectedList.size(); j++) {
                                // Nested scan over selectedList: a child whose id has a stored
                                // weight gets that weight, and the others keep the weight the
                                // response gave them.
                                if (selectedList.keyAt(j) == hasChildList.get(i).getId()) {
                                    RightBean.DataBean.ListBean listBean = hasChildList.get(i);
                                    listBean.setWeight(selectedList.get(selectedList.keyAt(j)));
                                    LogManager.getLogger().e("id:%s,, weight:%s", listBean.getId(), listBean.getWeight());
                                }
                            }
                        }
                        addRightBigList.addAll(hasChildList);
                        myAddBigRightAdapter.setNewData(addRightBigList);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
