/*
 * Drives the large-item recycling booking form: the user picks an address, a visit time and the
 * items, then submits. On creation it asks the presenter for visiting periods; updateBigShopList
 * stores them in dataList, and setTimeChoose turns them into two linked pickers. Address and items
 * come back from other activities through onActivityResult, which fills the labels, rebuilds the
 * item rows and totals, and calls changeState to enable submit. Submitting sends a parameter map
 * through the presenter, and putBigUpDateSuccess clears the shared BigShopSaveBean and opens the
 * success page.
 */
package com.lib.jiabao.view.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BigShopSaveBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.HAccountManager;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.home.BigShopPresenter;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.main.business.AddBigShopActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大件预约页面
 */
@RequiresPresenter(BigShopPresenter.class)
public class BigShopFragment extends BaseFragment<BigShopPresenter> {
  @BindView(R.id.tv_village_address)
  TextView tvVillageAddress;//添加的回收地址
  @BindView(R.id.tv_addressee_information)
  TextView tvAddressInformation;//添加收件人信息
  @BindView(R.id.tv_time)
  TextView tvTime;//上门回收的时间
  @BindView(R.id.et_remark)
  EditText etRemark;
  @BindView(R.id.tv_submit)
  TextView tvSubmit;
  @BindView(R.id.big_shop_line)
  View bigShopLine;//产品添加view
  @BindView(R.id.big_shop_ll)
  LinearLayout bigShopLl;//产品添加view
  @BindView(R.id.tv_big_type)
  TextView tvBigType;//大件类型
  @BindView(R.id.tv_scrap_total_price)
  TextView tvScrapTotalPrice;//大件总价
  /**
   * Request codes for picking an address and items; onActivityResult matches the literals 101 and
   * 102, so these values must stay in step with it.
   */
  private static int REQUESTCODE = 101;
  private static int REQUESTCODE2 = 102;
  /**
   * JSON array string of the chosen items returned by the item screen; it is sent as the category
   * parameter on submit and copied into BigShopSaveBean.
   */
  private String add_big_data;//添加大件后的返回值
  /**
   * Previous item selection, passed back to the item screen when it reopens.
   */
  private ArrayList<AddBigAllDataBean> mLargeWasteList;//其他参数（大件）
  public List<BigShopBean.DataBean> dataList = new ArrayList<>();//大件预约的上门回收时间 数据
  /**
   * Chosen address; while it is null, submit throws inside its try block and no request is made.
   */
  private MyRecyleAddressBean.DataBean.ListBean address_data;
  private Intent intent;
  /**
   * Rebuilt from add_big_data on every item result, holding each entry's second_id and weight.
   */
  private ArrayList<AddBigShopBean> recordList = new ArrayList<>();//下单时大件 列表
  /**
   * Running totals, reset to zero each time items come back and shown by appenText.
   */
  private int allNumber;//大件总数量
  private double allPrice;//大件总价
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view=inflater.inflate(R.layout.fragment_bigshop,container,false);
    unbinder = ButterKnife.bind(this,view);
    // Visiting periods are fetched once per view creation; until they arrive dataList is empty and
    // the time picker will not open.
    getPresenter().getVisitingPeriodList();
    return view;
  }

  @OnClick({R.id.ll_choice_address, R.id.ll_choice_time, R.id.ll_choice_type, R.id.tv_submit})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_choice_address://添加选择地址
        intent = new Intent(context, AddressManageActivity.class);
        // The chosen address comes back in onActivityResult under request code 101.
        intent.putExtra("from", "1");
        startActivityForResult(intent, REQUESTCODE);
        break;
      case R.id.ll_choice_time://添加选择上门回收时间
        setTimeChoose();
        break;
      case R.id.ll_choice_type://添加大件信息
        intent = new Intent(context, AddBigShopActivity.class);
        // The earlier selection is passed back only when one exists.
        if (mLargeWasteList != null) {
          intent.putExtra("largeWasteList", mLargeWasteList);
        }
        startActivityForResult(intent, REQUESTCODE2);
        break;
      case R.id.tv_submit://免费上门服务
        requestBigShopUpdataServer();
        break;
    }
  }

  /**
   * Submit stays disabled while the address label still shows the 添加上门地址 placeholder or no time
   * has been picked; the item choice is not checked here.
   */
  private void changeState() {
    String address = tvAddressInformation.getText().toString();
    String time = tvTime.getText().toString();
    boolean num = address.equals("添加上门地址");
    boolean num1 = time.isEmpty();
    if (num || num1) {
      tvSubmit.setEnabled(false);
    } else {
      tvSubmit.setEnabled(true);
    }
  }

  /**
   * Clears before adding, so a repeated fetch replaces the days instead of duplicating them.
   */
  public void updateBigShopList(BigShopBean bigShopBean) {
    dataList.clear();
    dataList.addAll(bigShopBean.getData());
  }

  /**
   * 选择预约大件的上门回收时间
   */
  private void setTimeChoose() {
    // An empty list means the periods never loaded, so a network error toast is shown instead of
    // empty pickers.
    if (dataList.size() == 0) {
      ToastTools.showToast(getString(R.string.network_error));
      return;
    }
    // Dims the window to 0.7 alpha while the popup is open; the dismiss listener at the end
    // restores it to 1.
    SystemUtils.backgroundAlpha(getActivity(), 0.7);
    View view = SystemUtils.getParentPopuwindow(getActivity(), R.layout.popu_time_choose);
    TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
    TextView txtConfirm = (TextView) view.findViewById(R.id.txtConfirm);
    TextView txtTitle = (TextView) view.findViewById(R.id.txtChooseTitle);
    NumberPickerView pickerDay = (NumberPickerView) view.findViewById(R.id.pickerDay);
    NumberPickerView pickerHour = (NumberPickerView) view.findViewById(R.id.pickerHour);
    txtTitle.setText(R.string.amend);
    txtCancel.setOnClickListener(v -> SystemUtils.parentpopupWindow.dismiss());
    txtConfirm.setOnClickListener(v -> {
      // Writes the chosen day and period joined by one space, so day D and period P give "D P";
      // requestBigShopUpdataServer splits on that space to get them back.
      tvTime.setText(pickerDay.getDisplayedValues()[pickerDay.getValue()].concat(" ").concat(
          pickerHour.getDisplayedValues()[pickerHour.getValue()]));
      SystemUtils.parentpopupWindow.dismiss();
      changeState();
    });
    String[] d = new String[dataList.size()];
    for (int i = 0; i < dataList.size(); i++) {
      d[i] = dataList.get(i).getDay();
    }
    pickerDay.refreshByNewDisplayedValues(
        d);
    // The period picker starts with the first day's periods to match the day picker's position 0,
    // and it is refilled from dataList at the new index whenever the day scrolls.
    List<String> hourList = dataList.get(0).getPeriods();
    pickerHour.refreshByNewDisplayedValues(hourList.toArray(new String[hourList.size()]));
    pickerDay.setOnValueChangeListenerInScrolling(
        (picker, oldVal, newVal) -> {
          List<String> temp = dataList.get(newVal).getPeriods();
          pickerHour.refreshByNewDisplayedValues(temp.toArray(new String[temp.size()]));
        });
    /**
     * 设置显示时间的popupWindow的背景透明度
     */
    SystemUtils.parentpopupWindow.setOnDismissListener(() -> SystemUtils.backgroundAlpha(getActivity(), 1));
  }

  /**
   * 发请求预约大件
   */
  private void requestBigShopUpdataServer() {
    BigShopSaveBean model = BigShopSaveBean.getInstance();
    // split[0] is the day and split[1] the period; with no time chosen split[1] does not exist,
    // the exception is caught below, and nothing is sent.
    String[] split = tvTime.getText().toString().split(" ");
    try {
      Map<String, String> params = new HashMap<>();
      params.put("category", add_big_data);
      // Appending an empty string turns the account id into text for the string map.
      params.put("customer_id", HAccountManager.sharedInstance().getId() + "");
      params.put("address_id", address_data.getId());
      params.put("visiting_day", split[0]);
      params.put("visiting_period", split[1]);
      params.put("comment", etRemark.getText().toString());
      getPresenter().putBulkSubscribe(params);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("wwwwww", e.getMessage());
    }
  }

  /**
   * 发请求预约成功后的回调
   */
  public void putBigUpDateSuccess(BulkSubscribeBean bulkSubscribeBean) {
    // Resets the shared singleton's json, id and name so the next booking starts without this
    // order's items.
    BigShopSaveBean model = BigShopSaveBean.getInstance();
    model.json = null;
    model.id = "";
    model.name = null;
    Bundle bundle = new Bundle();
    // The serial from the response, the fixed texts and the detail route go to the success page in
    // one bundle.
    bundle.putString("serial", bulkSubscribeBean.getData().getSerial());
    bundle.putString("title", "预约上门");
    bundle.putString("content", "预约成功");
    bundle.putString("contentDetail", "恭喜您，预约上门成功啦");
    bundle.putString("url", ArouterUrl.LARGEORDERDETAIL);
    ArouterUtil.navigation(ArouterUrl.BIGSHOPSUCCEED, "bundle", bundle);
    // Finishes the host activity so Back does not return to the submitted form.
    getActivity().finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK; any other result changes nothing.
    switch (resultCode) {
      case -1:
        switch (requestCode) {
          case 101:
            address_data = (MyRecyleAddressBean.DataBean.ListBean) data.getExtras().getSerializable(
                "address_data");
            tvVillageAddress.setText(address_data.getAddress());
            // Shows the name's first character, then 先生 for gender "1" or 女士 for anything else,
            // then the phone; first character X, gender "1" and phone 123 give "X先生    123".
            String substring = address_data.getName().substring(0, 1);
            tvAddressInformation.setText(
                substring + (address_data.getGender().equals("1") ? "先生    " : "女士   ")
                + address_data.getPhone());
            tvVillageAddress.setVisibility(View.VISIBLE);
            changeState();
            break;
          case 102:
            try {
              // Cleared first so each result replaces the previous item list instead of adding to
              // it.
              recordList.clear();
              mLargeWasteList = data.getParcelableArrayListExtra("largeWasteList");
              add_big_data = data.getStringExtra("add_big_data");
              String add_data = data.getStringExtra("add_data");
              boolean isCome = data.getBooleanExtra("isCome", false);
              LogManager.getLogger().e("add_big_data:%s", add_big_data);
              LogManager.getLogger().e("add_data:%s", add_data);
              // Each element of add_big_data becomes one AddBigShopBean carrying its second_id and
              // weight, and the raw string is also kept in BigShopSaveBean.
              if (!TextUtils.isEmpty(add_big_data)) {
                BigShopSaveBean model = BigShopSaveBean.getInstance();
                model.json = add_big_data;
                JSONArray jsArray = com.alibaba.fastjson.JSONObject.parseArray(add_big_data);
                // 遍历
                for (int i = 0; i < jsArray.size(); i++) {
                  com.alibaba.fastjson.JSONObject item = jsArray.getJSONObject(i);
                  AddBigShopBean addBigShopBean = new AddBigShopBean();
                  addBigShopBean.setSecond_id(item.getInteger("second_id"));
                  addBigShopBean.setWeight(item.getInteger("weight"));
                  recordList.add(addBigShopBean);
                }
              }
              JSONArray jsonArray = JSONArray.parseArray(add_data);
              // Old rows are removed before new ones are added, so the list shows only the latest
              // selection.
              bigShopLl.removeAllViews();//全部清空
              if (jsonArray.size() != 0) {
                bigShopLine.setVisibility(View.VISIBLE);
                String all_data = data.getStringExtra("all_data");
                System.out.println("========================="+all_data);
                // all_data holds the categories; each row's parent_id is matched against their id
                // to build the label category-type.
                JSONArray allJsonArray = JSONArray.parseArray(all_data);
                allNumber = 0;//清零
                allPrice = 0;//清零
                for (int i = 0; i < jsonArray.size(); i++) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);//每个item回收大件
                  String largeName = jsonObject.getString("type");//大件名
                  String number = jsonObject.getString("number");//大件数量
                  String price = jsonObject.getString("price");//大件价格
                  String parentId = jsonObject.getString("parent_id");//大件类别ID  用来寻找大件类别名称 是谁的大件
                  View itemViews = View.inflate(context, R.layout.item_big_shop, null);
                  LinearLayout llTitle = itemViews.findViewById(R.id.ll_title);
                  TextView tvBigName = itemViews.findViewById(R.id.tv_waste_name);
                  TextView tvBigPrice = itemViews.findViewById(R.id.tv_waste_price);
                  TextView tvBigNumber = itemViews.findViewById(R.id.tv_waste_number);
                  // Only the first row shows the column header.
                  if (i == 0) {
                    llTitle.setVisibility(View.VISIBLE);
                  }
                  for (int j = 0; j < allJsonArray.size(); j++) {
                    JSONObject allJsonObject = allJsonArray.getJSONObject(j);//每个item回收大件(有单价和数量所用)
                    String parent = allJsonObject.getString("id");
                    if (parentId.equals(parent)) {
                      tvBigName.setText(allJsonObject.getString("name").concat("-").concat(largeName));//大件名字
                    }
                  }
                  // Each row adds number × price to the total and number to the count: number "2"
                  // and price "15.5" add 31.0 and 2. A value that does not parse throws and is
                  // caught below, leaving the rows added so far and skipping the totals text.
                  Double aDouble = Double.valueOf(price);
                  allPrice += Integer.valueOf(number) * aDouble;
                  tvBigNumber.setText("×" + number);//大件数量
                  allNumber += Integer.valueOf(number);
                  tvBigPrice.setText(price + "绿叶币");//大件单价
                  bigShopLl.addView(itemViews);
                }
                appenText();//添加带点击的文字
                tvBigType.setText("共" + allNumber + "件");//大件总数
                changeState();
              } else {
                // With no items the divider line is hidden and the count text is cleared.
                bigShopLine.setVisibility(View.GONE);
                tvBigType.setText("");//大件总数清空
              }
            } catch (Exception e) {
              Log.e("BigShopFragment", "onStart: 计算错误=" + e.toString());
              e.printStackTrace();
            }
            break;
        }
    }
  }

  /**
   * 添加带点击事件的文字
   */
  private void appenText() {
      // Builds "共N件，参考总价：P绿叶币" with N and P coloured by TextClick; allNumber 3 and allPrice 31.0
      // give 共3件，参考总价：31.0绿叶币.
      tvScrapTotalPrice.setText("共");
      SpannableStringBuilder allNumberStringBuilder = new SpannableStringBuilder(allNumber + "");
      // Each span covers exactly the digits of the number it was built from.
      allNumberStringBuilder.setSpan(new TextClick(), 0, (String.valueOf(allNumber)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvScrapTotalPrice.append(allNumberStringBuilder);
      tvScrapTotalPrice.append("件，参考总价：");
      SpannableStringBuilder allPriceStringBuilder = new SpannableStringBuilder(allPrice + "");
      allPriceStringBuilder.setSpan(new TextClick(), 0, (String.valueOf(allPrice)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      tvScrapTotalPrice.append(allPriceStringBuilder);
      tvScrapTotalPrice.append("绿叶币");
  }

  /**
   * Used only for colour: onClick does nothing, and updateDrawState sets the primary colour
   * without calling super, so the span's default underline and link colour are not applied.
   */
  private class TextClick extends ClickableSpan {
    @Override
    public void onClick(View widget) {
    }

    /**
     * 修改颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
      ds.setColor(getResources().getColor(R.color.primary_color));

    }

  }
}
