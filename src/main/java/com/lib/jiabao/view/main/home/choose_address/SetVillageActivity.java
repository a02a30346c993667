/*
 * Lets the user pick a residential block by keyword search and returns the chosen block name to
 * the calling screen. Typing, pull-down refresh and the first load each post the keyword to the
 * block-search endpoint and replace two shared lists. Pull-up sends the next page number and
 * appends to those lists instead. The outer list's row 0 is a header that embeds an inner list of
 * the user's own blocks, and the common blocks follow it, offset by one. Tapping any row posts
 * that block's id to update-position; on a code-0 reply the block name and id are stored in the
 * account manager and the activity finishes with RESULT_OK.
 */
package com.lib.jiabao.view.main.home.choose_address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.httplib.model.AddressBean;
import com.lanlatro.httplib.model.MyAddressBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

public class SetVillageActivity extends BaseActivity{

    private ImageView img_back;
    private SearchLayout searchLayout;
    private TextView tvSearchCancel;
    private MyListAddressAdapter myListAddressAdapter;
    private ListAddressAdapter listAddressAdapter;
    /**
     * Common blocks shown by ListAddressAdapter from row 1 onward; searchRequest clears and
     * refills it, and searchRequestNextPage appends to it.
     */
    private List<AddressBean.DataBean.CommonListBean> listAddress;
    /**
     * The user's own blocks, shown by MyListAddressAdapter inside the header row; it is filled and
     * cleared together with listAddress.
     */
    private List<AddressBean.DataBean.MyListBean> listmyListAddress;

    private PullToRefreshListView pullRefreshListViewResult;
    /**
     * Current keyword, set before every request and read by both adapters. An empty string means
     * the default list with no highlighting.
     */
    private String searchString ="";
    /**
     * Last search response, kept so searchRequestNextPage can work out the next page from its
     * getCurrPage.
     */
    private AddressBean addressBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because initViews attaches listAddressAdapter to the list
        // view.
        initVariables();
        initViews();
    }

    private void initVariables() {
        listmyListAddress =new ArrayList<AddressBean.DataBean.MyListBean>();
        listAddress = new ArrayList<AddressBean.DataBean.CommonListBean>();
        myListAddressAdapter =new MyListAddressAdapter(context);
        listAddressAdapter =new ListAddressAdapter(context);
    }

    private void initViews() {
        setContentView(R.layout.activity_choose_address);

        searchLayout = (SearchLayout) findViewById(R.id.searchLayout);
        tvSearchCancel= (TextView) findViewById(R.id.tvSearchCancel);
        img_back= (ImageView) findViewById(R.id.img_back);
        pullRefreshListViewResult= (PullToRefreshListView) findViewById(R.id.pullRefreshListViewResult);
        RelativeLayout rlayoutEmpty = (RelativeLayout) findViewById(R.id.rlayoutEmpty);
        // Shown whenever ListAddressAdapter.getCount returns 0, that is, when the common list is
        // empty, even if the user's own list has entries.
        pullRefreshListViewResult.setEmptyView(rlayoutEmpty);
        pullRefreshListViewResult.setAdapter(listAddressAdapter);

        //下拉刷新和加载更多
        pullRefreshListViewResult.setMode(PullToRefreshBase.Mode.BOTH);
        // With Mode.BOTH, a visible header means a pull-down, which reloads from the first page;
        // otherwise it is a pull-up, which loads the next page.
        pullRefreshListViewResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if(refreshView.isHeaderShown()){//刷新访问网络重新请求数据
                    // Both branches copy the box's current text into searchString before sending,
                    // so the adapters highlight against the same keyword the request used.
                    if (searchLayout.getEditText().getText().toString() != null) {
                        searchString = searchLayout.getEditText().getText().toString();
                        searchRequest(searchString);
                    } else {
                        searchString = "";
                        searchRequest(searchString);
                    }

                }else{//加载更多，在原来的数据基础上增加
                    if (searchLayout.getEditText().getText().toString() != null) {
                        searchString = searchLayout.getEditText().getText().toString();
                        searchRequestNextPage(searchString);
                    } else {
                        searchString = "";
                        searchRequestNextPage(searchString);
                    }
                }
            }
        });

        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置输入框提示文字
        searchLayout.getEditText().setHint("请输入小区名称");
        searchLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke; clearing the box sends an empty key_word, which loads
                // the default block list.
                if (s.toString() != null && s.toString().length() > 0) {// 小区名称搜索接口
                    searchString = s.toString();
                    searchRequest(searchString);
                } else {//清空edittext字符串的话，加载默认的小区列表
                    searchString = "";
                    searchRequest(searchString);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // First load, using an empty keyword.
        searchRequest(searchString);

    }
    /**
     *小区名称搜索接口
     */
    private void searchRequest(String search) {
        // TreeMap keeps the request parameters ordered by key.
        TreeMap<String,String> params=new TreeMap<>();
        params.put("key_word",search);

        OkGoUtil.postRequest(NetworkConfig.SERVER+"/common/address/block-search", this, params, new ZHStringCallback<AddressBean>(activity) {
            @Override
            public void onCode0(AddressBean result) {
                // Kept so that a later pull-up counts pages from this response.
                addressBean=result;
                // Clearing both lists before adding makes a new search or refresh replace the rows
                // rather than extend them.
                listmyListAddress.clear();
                listAddress.clear();
                // Either list may be missing from the reply; a null list is skipped and its side
                // stays empty.
                if(result.getData().getMy_list()!=null)
                {
                    listmyListAddress.addAll(result.getData().getMy_list());
                }
                if(result.getData().getCommon_list()!=null)
                {
                    listAddress.addAll(result.getData().getCommon_list());
                }

            }
            @Override
            public void onAfter(String s, Exception e) {
                // Refreshing both adapters and stopping the pull spinner here, in the finishing
                // callback rather than in onCode0, ends the refresh state however the request
                // turned out.
                myListAddressAdapter.notifyDataSetChanged();
                listAddressAdapter.notifyDataSetChanged();
                pullRefreshListViewResult.onRefreshComplete();
                super.onAfter(s, e);
            }
        });
    }

    /**
     * 小区名称搜索接口，带页数的访问
     */
    private void searchRequestNextPage(final String search) {
        // Example: if the last response reported currPage 2, page 3 is sent; with no earlier
        // response or a null currPage, page 0 is sent.
        int page=0;
        if(addressBean!=null)
        {
            if(addressBean.getCurrPage()!=null)
            {
                page=addressBean.getCurrPage()+1;
            }
        }

        TreeMap<String,String> params=new TreeMap<>();
        params.put("key_word",search);
        params.put("page", String.valueOf(page));

        OkGoUtil.postRequest(NetworkConfig.SERVER+"/common/address/block-search", this, params, new ZHStringCallback<AddressBean>(activity) {
            @Override
            public void onCode0(AddressBean result) {
                // Unlike searchRequest, nothing is cleared, so this page's rows are appended after
                // the rows already loaded.
                addressBean=result;
                if(result.getData().getMy_list()!=null)
                {
                    listmyListAddress.addAll(result.getData().getMy_list());
                }
                if(result.getData().getCommon_list()!=null)
                {
                    listAddress.addAll(result.getData().getCommon_list());
                }
            }
            @Override
            public void onAfter(String s, Exception e) {
                myListAddressAdapter.notifyDataSetChanged();
                listAddressAdapter.notifyDataSetChanged();
                pullRefreshListViewResult.onRefreshComplete();
                super.onAfter(s, e);
            }
        });
    }
    /**
     *设置当前回收地址
     */
    private void setAddressRequest(final int id) {
        TreeMap<String,String> params=new TreeMap<>();
        // The id comes from CommonListBean.getId for common rows and from MyListBean.getBlock_id
        // for the user's own rows.
        params.put("block_id", String.valueOf(id));

        OkGoUtil.postRequest(NetworkConfig.SERVER+"/customer/address/update-position", this, params, new ZHStringCallback<MyAddressBean>(activity) {
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Logs a failed update-position request.
                LogManager.getLogger().e("小区异常:%s",e);
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                LogManager.getLogger().e("小区:%s",result);
            }

            @Override
            public void onCode0(MyAddressBean result) {
                // Stores the chosen block name and id in the shared account manager before
                // returning to the caller.
                HAccountManager.sharedInstance().setRecyle_address(result.getData().getBlock_name());
                HAccountManager.sharedInstance().setRecyle_address_id(result.getData().getBlock_id());
                Intent intent=new Intent();
                // The caller reads the chosen name from the BLOCK_NAME extra.
                intent.putExtra("BLOCK_NAME",result.getData().getBlock_name());
                //返回用户选择的小区
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    public void measureListViewHeight(ListView listView) {
    }

    /**
     *ListView的adapter，显示我的标签小区和全部小区列表的Adapter
     */

    class ListAddressAdapter extends BaseAdapter {

        /**
         * Five view types: positions 0 to 3 each get their own type, and every position from 4 up
         * shares type 4. For example, position 7 maps to 4, and position 0, the header, always has
         * type 0.
         */
        final int VIEW_TYPE = 5;

        private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局
        private Context context;

        /*构造函数*/
        public ListAddressAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }


        @Override
        public int getCount() {
            // The header row is counted only when there are common rows; for example, 3 common
            // blocks give 4 rows and 0 give 0.
            if(listAddress.size()==0)
            {
                return 0;
            }else
            {
                return listAddress.size()+1;//此处加一个header，总数加1，listview界面显示带头部的listview
            }

        }

        @Override
        public Object getItem(int i) {
            return listAddress.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public int getItemViewType(int position) {
            return position>=VIEW_TYPE-1?VIEW_TYPE-1:position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v = view;
            // The header is inflated anew on each call rather than reusing the recycled view, and
            // it gets a fresh inner adapter.
            if(position==0)
            {
                ListView listView;
                TextView txtMyAreas;
                TextView txtAllAreas;
                v = inflater.inflate(R.layout.listview_my_list_address, viewGroup, false);
                v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
                listView = (ListView)v.findViewById(R.id.listView);
                // Reassigning the field lets later notifyDataSetChanged calls from the requests
                // reach the adapter inside the header being shown.
                myListAddressAdapter =new MyListAddressAdapter(context);
                listView.setAdapter(myListAddressAdapter);
                txtMyAreas = (TextView)v.findViewById(R.id.txtMyAreas);
                txtAllAreas =(TextView)v.findViewById(R.id.txtAllAreas);

                listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first layout pass, so
                        // measureListViewHeight runs once per registration.
                        listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        measureListViewHeight(listView);
                    }
                });
                // The user's own list and both section titles are shown only when there is no
                // keyword. During a search they are GONE, so the header takes up no height.
                if(TextUtils.isEmpty(searchString))
                {
                    txtMyAreas.setVisibility(View.VISIBLE);
                    txtAllAreas.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            measureListViewHeight(listView);
                        }
                    });
                }
                else
                {
                    //gone的话 计算listview的高度时不替代占用高度
                    txtMyAreas.setVisibility(View.GONE);
                    txtAllAreas.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
            else
            {
                // Common rows reuse the recycled view and cache their child views in a ViewHolder
                // stored as the view's tag.
                if (view == null) {
                    view = inflater.inflate(R.layout.listview_common_address_item, null);
                    holder = new ViewHolder();
                    holder.llayoutAddress = (LinearLayout) view.findViewById(R.id.llayoutAddress);
                    holder.txtName = (TextView)view.findViewById(R.id.txtName);
                    holder.txtAddress = (TextView)view.findViewById(R.id.txtAddress);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Row 1 maps to listAddress index 0, to make room for the header at row 0.
                final AddressBean.DataBean.CommonListBean dataItem=listAddress.get(position-1);//listAddress有一个偏移1
                if(searchString.equals(""))
                {
                    holder.txtName.setTextColor(getResources().getColor(R.color.color_1E1E1E));
                    holder.txtName.setText(dataItem.getName());
                }
                else
                {
                    //小区名称高亮显示
                    int start=dataItem.getName().indexOf(searchString);
                    int end=start+searchString.length();
                    holder.txtName.setTextColor(getResources().getColor(R.color.color_6E6E6E));
                    SpannableString spannableString =new SpannableString(dataItem.getName());
                    if(start>=0)
                    {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E1E1E")),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.txtName.setText(spannableString);
                }

                holder.txtAddress.setText(dataItem.getAddress());

                // The click listener is set again on every bind, so a recycled row always submits
                // the item it currently shows.
                holder.llayoutAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setAddressRequest(dataItem.getId());
                    }
                });

                return view;

            }
            return v;

        }
        private class ViewHolder {
            LinearLayout llayoutAddress;
            TextView txtName;
            TextView txtAddress;
        }

        ViewHolder holder;
    }

    /**
     *ListView的adapter，显示我的标签小区列表的Adapter
     */

    class MyListAddressAdapter extends BaseAdapter {

        ViewHolder holder;
        private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局
        private  Context context;

        /*构造函数*/
        public MyListAddressAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            // No header offset here: every row is one of the user's own blocks.
            return listmyListAddress.size();
        }

        @Override
        public Object getItem(int i) {
            return listmyListAddress.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.listview_common_address_item, null);
                holder = new ViewHolder();
                holder.llayoutAddress = (LinearLayout) view.findViewById(R.id.llayoutAddress);
                holder.txtName = (TextView)view.findViewById(R.id.txtName);
                holder.txtAddress = (TextView)view.findViewById(R.id.txtAddress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Indexed directly by position, since this inner list has no header row.
            final AddressBean.DataBean.MyListBean dataItem=listmyListAddress.get(position);
            if(searchString.equals(""))
            {
                holder.txtName.setTextColor(getResources().getColor(R.color.color_1E1E1E));
                holder.txtName.setText(dataItem.getBlock_name());
            }
            else
            {
                //小区名称高亮显示
                int start=dataItem.getBlock_name().indexOf(searchString);
                int end=start+searchString.length();
                holder.txtName.setTextColor(getResources().getColor(R.color.color_6E6E6E));
                SpannableString spannableString =new SpannableString(dataItem.getBlock_name());
                if(start>=0)
                {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1E1E1E")),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.txtName.setText(spannableString);
            }

            holder.txtAddress.setText(dataItem.getMy_address());
            // Logs the address line count of each bound row.
            LogManager.getLogger().e("lines:%s",holder.txtAddress.getLineCount());

            holder.llayoutAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Own-list rows submit block_id, whereas common rows submit their id field.
                    setAddressRequest(dataItem.getBlock_id());
                }
            });

            return view;

        }
        private class ViewHolder {
            LinearLayout llayoutAddress;
            TextView txtName;
            TextView txtAddress;
        }
    }

}
