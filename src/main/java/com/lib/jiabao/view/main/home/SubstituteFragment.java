/*
 * Runs the screen for booking a home pickup of bulky items: the user picks an address, a visit
 * time, item categories, an optional floor count and up to nine photos, then submits. The address
 * and category screens return their data through onActivityResult, which fills the shared fields
 * that updatePrice and changeState read. The time picker is filled from dataList, which
 * updateBigShopList replaces with the times requested for the chosen address's block. The list
 * mSelectPath drives the photo grid, the viewer and the upload; while it holds fewer than
 * maxPictures entries, its last entry is an empty string that stands for the add tile. Submitting
 * uploads each photo through the presenter, or calls submit at once when there are none, and
 * putSubstiuteSuccess opens the result page.
 */
package com.lib.jiabao.view.main.home;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.BigShopSaveBean;
import com.lanlatro.httplib.model.ItemModel;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lanlatro.httplib.model.TimeBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.HAccountManager;
import com.google.gson.Gson;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.home.SubstitutePresenter;
import com.lib.jiabao.util.ArithUtil;
import com.lib.jiabao.util.GlideImageLoader;
import com.lib.jiabao.util.GsonUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.main.business.AddSubstituteActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.nereo.multi_image_selector.MultiImageSelector;

@RequiresPresenter(SubstitutePresenter.class)
public class SubstituteFragment extends BaseFragment<SubstitutePresenter> {


    /**
     * Request code passed with the storage-read permission request that pickImage makes.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * Request code for the image selector; onActivityResult matches it either to take the new
     * selection or to put the add tile back after a cancel.
     */
    private static final int REQUEST_IMAGE = 203;
    @BindView(R.id.tv_village_address)
    TextView tvVillageAddress;
    @BindView(R.id.tv_big_type)
    TextView tvBigType;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.tv_addressee_information)
    TextView tvAddressInformation;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.rg_elevator)
    RadioGroup rg_elevator;
    @BindView(R.id.et_floor)
    EditText et_floor;
    @BindView(R.id.floor_ll)
    LinearLayout floor_ll;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_scrap_total_price)
    TextView tvScrapTotalPrice;
    @BindView(R.id.big_shop_ll)
    LinearLayout bigShopLl;
    @BindView(R.id.big_shop_line)
    View bigShopLine;
    // 选择预约时间集合
    public List<LargeOrderTimeBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Chosen image paths. While the list is below maxPictures, its last entry is "" and the grid
     * draws it as the add tile, so pickImage and uploadImages remove it before they use the paths.
     */
    private List<String> mSelectPath;
    /**
     * Per-floor service fee that the category screen returns as "floor_service"; it is multiplied
     * by the number typed into et_floor.
     */
    private double floor_service;
    /**
     * Floor surcharge: the floor count times floor_service, rounded to 2 places. For example, 3
     * floors at 5.5 gives 16.5. It is reset to 0 whenever the floor field is empty.
     */
    private double floor_price = 0;
    //大件选择品类，上传的参数
    private String category_info;
    /**
     * Goods total returned by the category screen as "allPrice"; updatePrice adds floor_price to
     * it to get allPrice.
     */
    private double big_price = 0;
    //图片九宫格
    NineGridAdapter nineAdapter;
    /**
     * Cap passed to the selector and compared with the size of mSelectPath to decide whether the
     * add tile is appended.
     */
    private int maxPictures = 9;
    /**
     * Viewer settings that testTransferee rebuilds over mSelectPath; a tap on a grid photo shows
     * the viewer at that index.
     */
    protected TransferConfig config;
    protected Transferee transferee;

    /**
     * Items parsed from the category_info JSON; the list is cleared and refilled on each category
     * result and used to draw the rows in bigShopLl.
     */
    private ArrayList<ItemModel> recordList = new ArrayList<>();
    /**
     * Sent back to AddSubstituteActivity so that it can reopen with the earlier picks.
     */
    private ArrayList<AddBigAllDataBean> mLargeWasteList;//展示商品


    private int allNumber = 0;       //回收总量
    private double allPrice = 0;     //回收总价
    //选中地址
    private MyRecyleAddressBean.DataBean.ListBean address_data;
    /**
     * JSON of a TimeBean holding the picked day and slot strings, sent as "subscribe_time".
     */
    private String subscribe_time;
    /**
     * Request code for the address screen; onActivityResult matches it as the literal 201.
     */
    private static int REQUESTCODE = 201;
    /**
     * Reused by each launch in onViewClicked.
     */
    private Intent intent;
    /**
     * Request code for the category screen, matched as the literal 202.
     */
    private static int REQUESTCODE2 = 202;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_substitute, container, false);
        // Views must be bound before initView, because initView sets listeners and adapters on
        // them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mSelectPath = new ArrayList<>();
        // Starts as just the add tile, so the grid first shows a single add button.
        mSelectPath.add("");
        transferee = Transferee.getDefault(context);
        //图片九宫格，每行四张
        rvImages.setLayoutManager(new GridLayoutManager(context, 4));
        // Builds the viewer settings and the grid adapter over the starting list.
        testTransferee();


        //是否电梯房
        rg_elevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both buttons clear the floor text, which fires the watcher below, so floor_price
                // drops to 0 and the totals refresh on every switch.
                switch (checkedId) {
                    case R.id.rb1:
                        floor_ll.setVisibility(View.GONE);
                        et_floor.setText("");
                        break;
                    case R.id.rb2:
                        floor_ll.setVisibility(View.VISIBLE);
                        et_floor.setText("");
                        break;
                }
            }
        });

        et_floor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field means no surcharge.
                if (null == s.toString() || s.toString().isEmpty()) {
                    floor_price = 0;
                    updatePrice();
                    return;
                }
                double tempfloor = Double.parseDouble(s.toString());
                // The surcharge is recomputed on each keystroke. For example, typing "4" with a
                // fee of 2.5 sets floor_price to 10.0 and refreshes the totals.
                floor_price = ArithUtil.round(tempfloor * floor_service, 2);
                updatePrice();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * 更新可预约时间
     */
    public void updateBigShopList(LargeOrderTimeBean largeOrderTimeBean) {
        // Replaces the bookable days and clears the shown time. changeState then disables submit
        // until a slot from the new list is picked.
        dataList.clear();
        dataList.addAll(largeOrderTimeBean.getData().getList());
        tvTime.setText("");
        changeState();

    }

    private void updatePrice() {
        // Combined total rounded to 2 places; for example, 120.5 + 16.5 gives 137.0. txtPrice
        // shows only the floor surcharge, not this total.
        allPrice = ArithUtil.round(big_price + floor_price, 2);
        txtPrice.setText("¥" + floor_price + "元");
        appenText();
    }

    /**
     * Rebuilds the summary line "共N件，参考总价：P元", with N and P wrapped in TextClick spans so they are
     * drawn in the primary color.
     */
    private void appenText() {
        tvScrapTotalPrice.setText("共");
        SpannableStringBuilder spNum = new SpannableStringBuilder(allNumber + "");
        spNum.setSpan(new TextClick(), 0, String.valueOf(allNumber).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体点击事件

        tvScrapTotalPrice.append(spNum);
        tvScrapTotalPrice.append("件，参考总价：");

        SpannableStringBuilder spPrice = new SpannableStringBuilder(allPrice + "");
        spPrice.setSpan(new TextClick(), 0, String.valueOf(allPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体点击事件

        tvScrapTotalPrice.append(spPrice);
        tvScrapTotalPrice.append("元");

    }

    /**
     * Span that only recolors text; its click handler does nothing.
     */
    private class TextClick extends ClickableSpan {// 普通可点击的字符串


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.primary_color));

        }

        @Override
        public void onClick(View widget) {


        }
    }

    @OnClick({R.id.ll_choice_address, R.id.ll_choice_time, R.id.ll_choice_type, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choice_address:
                intent = new Intent(context, AddressManageActivity.class);      //地址管理
                intent.putExtra("from", "1");
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.ll_choice_time:

                // Times are fetched per address block, so the picker cannot open before an address
                // is chosen.
                if (address_data == null) {
                    ToastTools.showToast("请先选择所在小区");
                    return;
                }

                setTimeChoose();
                break;
            case R.id.ll_choice_type:
                intent = new Intent(context, AddSubstituteActivity.class);
                if (mLargeWasteList != null)
                    intent.putExtra("largeWasteList", mLargeWasteList);
                startActivityForResult(intent, REQUESTCODE2);
                break;
            case R.id.tv_submit:
                // Photos are uploaded first; submit is called directly only when no photo is
                // chosen.
                uploadImages();
                break;
        }
    }

    //日期选择
    private void setTimeChoose() {

        // An empty dataList means no bookable days came back for the chosen block.
        if (dataList.size() == 0) {
            ToastTools.showToast("该小区还未开通预约");
            return;
        }


        // Dims the activity to 0.7 while the popup is open; the dismiss listener below sets it
        // back to 1.
        SystemUtils.backgroundAlpha(getActivity(), 0.7);
        View view = SystemUtils.getParentPopuwindow(getActivity(), R.layout.popu_time_choose);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        TextView txtConfirm = view.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = view.findViewById(R.id.txtChooseTitle);

        final NumberPickerView pickerDay = (NumberPickerView) view.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = (NumberPickerView) view.findViewById(R.id.pickerHour);
        txtChooseTitle.setText(R.string.amend);
        txtCancel.setOnClickListener(v -> SystemUtils.parentpopupWindow.dismiss());

        // Reads the displayed strings at both pickers' current indices. It shows them as "day
        // slot" in tvTime and stores them as TimeBean JSON for the request.
        txtConfirm.setOnClickListener(v -> {
            tvTime.setText(pickerDay.getDisplayedValues()[pickerDay.getValue()].concat(" ")
                    .concat(pickerHour.getDisplayedValues()[pickerHour.getValue()]));

            TimeBean timeBean = new TimeBean();
            timeBean.setDate(pickerDay.getDisplayedValues()[pickerDay.getValue()]);
            timeBean.setTime(pickerHour.getDisplayedValues()[pickerHour.getValue()]);

            subscribe_time = GsonUtil.toJson(timeBean);

            changeState();
            SystemUtils.parentpopupWindow.dismiss();
        });

        // One day entry per item of dataList, in the same order, so a day picker index is also an
        // index into dataList.
        String[] times = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            times[i] = dataList.get(i).getAppointment();
        }
        pickerDay.refreshByNewDisplayedValues(times);


        // The slot picker starts with the first day's slots.
        pickerHour.refreshByNewDisplayedValues(dataList.get(0).getTime_slot().toArray(new String[dataList.get(0).getTime_slot().size()]));

        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {


                // When the day changes, the slots are reloaded from the dataList entry at the new
                // index.
                List<String> timelist = dataList.get(newVal).getTime_slot();


                String[] time = new String[timelist.size()];
                for (int i = 0; i < timelist.size(); i++) {
                    time[i] = timelist.get(i);
                }
                pickerHour.refreshByNewDisplayedValues(time);
            }
        });


        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                // Restores full opacity however the popup is closed.
                SystemUtils.backgroundAlpha(getActivity(), 1f);
            }
        });
    }

    //获取地址数据回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a cancelled selector. pickImage removed the add tile before launching, so the
        // tile is put back when the list is below the cap and does not already end with "".
        if (requestCode == REQUEST_IMAGE && resultCode != Activity.RESULT_OK
                && mSelectPath.size() != maxPictures
                && (mSelectPath.isEmpty() || !mSelectPath.get(mSelectPath.size() - 1).equals(""))) {
            // 添加添加图标
            mSelectPath.add("");
            nineAdapter.notifyDataSetChanged();
        }
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 201: { //地址管理
                    // The address screen returns the chosen address as a Serializable extra under
                    // "address_data".
                    address_data = (MyRecyleAddressBean.DataBean.ListBean) data.getExtras().getSerializable("address_data");
                    tvVillageAddress.setText(address_data.getAddress());
                    // Shows the first character of the name, then 先生 when gender is "1" and 女士
                    // otherwise, then the phone number.
                    String name = address_data.getName().substring(0, 1);
                    tvAddressInformation.setText(name + (address_data.getGender().equals("1") ? "先生    " : "女士   ") + address_data.getPhone());

                    tvVillageAddress.setVisibility(View.VISIBLE);


                    //获取预约时间
                    changeState();
                    // Requests the bookable times for the address's block.
                    getPresenter().getLargeOrderTimeList(address_data.getBlock_id());


                    break;
                }
                case REQUEST_IMAGE:      //图片九宫格


                    if (resultCode == Activity.RESULT_OK) {
                        //返回已选择的图片数据 取到所有选择的图片地址
                        mSelectPath = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                        testTransferee();
                    }
                    // 当前图片未到达上限时
                    if (mSelectPath.size() != maxPictures) {
                        // 添加添加图标
                        mSelectPath.add("");
                    }
                    break;
                // Category result. It stores the fee, the goods total, the item count and the item
                // JSON, rebuilds the item rows, then refreshes the prices.
                case 202:
                    try {
                        recordList.clear();
                        mLargeWasteList = data.getParcelableArrayListExtra("largeWasteList");  // 展示商品类数据
                        floor_service = data.getDoubleExtra("floor_service", 0); //每层楼的服务费
                        String floorText = et_floor.getText().toString();
                        // Recomputes the surcharge with the new fee, using the floor count already
                        // typed.
                        floor_price = floorText.isEmpty() ? 0 : ArithUtil.round(Double.parseDouble(floorText) * floor_service, 2);
                        category_info = data.getStringExtra("category_info");  //参数

                        // Read through toString, so these extras parse whatever numeric type was
                        // put in them.
                        big_price = Double.parseDouble(data.getExtras().get("allPrice").toString());
                        allNumber = Integer.parseInt(data.getExtras().get("allNumber").toString());


                        String string = data.getStringExtra("category_info");
                        if (!TextUtils.isEmpty(string)) {
                            // Keeps the raw JSON in the shared BigShopSaveBean instance.
                            BigShopSaveBean.getInstance().json = string;

                            Gson gson = new Gson();
                            // fastjson splits the array, and Gson then turns each element's text
                            // into an ItemModel.
                            JSONArray jsonArray = JSONObject.parseArray(string);

                            for (int i = 0; i < jsonArray.size(); i++) {
                                ItemModel itemModel = gson.fromJson(jsonArray.get(i).toString(), ItemModel.class);


                                recordList.add(itemModel);
                            }
                        }


                        // Old rows are removed first so that a repeated result does not add
                        // duplicates.
                        bigShopLl.removeAllViews();
                        if (recordList.size() != 0) {
                            bigShopLine.setVisibility(View.VISIBLE);

                            for (int i = 0; i < recordList.size(); i++) {
                                ItemModel item = recordList.get(i);
                                // Items with a quantity of 0 get no row.
                                if (item.getNum() != 0) {
                                    View view = View.inflate(context, R.layout.item_big_shop, null);
                                    LinearLayout llTitle = view.findViewById(R.id.ll_title);
                                    TextView name = view.findViewById(R.id.tv_waste_name);
                                    TextView price = view.findViewById(R.id.tv_waste_price);
                                    TextView number = view.findViewById(R.id.tv_waste_number);


                                    // The title header is made visible only on the row built for
                                    // index 0.
                                    if (i == 0) {
                                        llTitle.setVisibility(View.VISIBLE);
                                    }

                                    name.setText(item.getName());
                                    number.setText("×".concat(item.getNum() + ""));

                                    // Row price is the unit price times the quantity, rounded to 2
                                    // places; for example, "12.5" × 3 gives 37.5.
                                    price.setText(ArithUtil.round((Double.parseDouble(item.getPrice()) * item.getNum()), 2) + "元");
                                    bigShopLl.addView(view);
                                }
                            }

                            tvBigType.setText("共" + allNumber + "件");

                            changeState();
                        } else {
                            bigShopLine.setVisibility(View.GONE);
                            tvBigType.setText("");

                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; fields set before it keep their new
                        // values, and updatePrice still runs below.
                        Log.e("BigShopFragment", "onStart: 计算错误=" + e.toString());
                        e.printStackTrace();
                    }


                    updatePrice();//更新界面

                    break;


            }

        }

    }

    /***
     * 获取已选图片数量
     *
     * @return
     */
    public int getmSelectPathSize() {
        // The count includes the add tile while it is present.
        return mSelectPath.size();
    }

    /**
     * 从图库选择图片
     */
    private void pickImage() {
        // 需要在对应的fragment中申请图片访问权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without read permission, the selector is not opened on this tap; only the permission
            // request is made.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);

        } else {
            // Selector in multi-select mode with a camera entry, capped at maxPictures.
            MultiImageSelector selector = MultiImageSelector.create(context);
            selector.showCamera(true);
            selector.count(maxPictures);
            selector.multi();

            // 去除添加图标
            if (mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                // Removes the add tile so that only real paths are passed to the selector as
                // already chosen.
                mSelectPath.remove(mSelectPath.size() - 1);
            }
            // 将原有图片记录
            selector.origin(mSelectPath);
            // The result arrives in onActivityResult under REQUEST_IMAGE.
            selector.start(this, REQUEST_IMAGE);
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {

        // Explains the need for the permission in a dialog first when the platform says a
        // rationale should be shown; the request is made only if the user taps OK.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, requestCode);
        }
    }

    /**
     * 上传已选图片，没有图片时直接提交
     */
    private void uploadImages() {

        // 去除添加图标
        if (!mSelectPath.isEmpty() && mSelectPath.get(mSelectPath.size() - 1).equals("")) {
            // Removes the add tile so that "" is never uploaded as a file.
            mSelectPath.remove(mSelectPath.size() - 1);
        }

        if (mSelectPath.size() != 0) {
            for (int i = 0; i < mSelectPath.size(); i++) {
                // Each path is handed to the presenter as its own upload.
                getPresenter().uploadImage(new File(mSelectPath.get(i)));
            }
        } else {
            submit();
        }
    }

    /**
     * 九宫格适配器
     */
    private class NineGridAdapter extends CommonAdapter<String> {

        public NineGridAdapter() {
            // The grid is backed by mSelectPath.
            super(context, R.layout.activity_large_type_item_img, mSelectPath);
        }

        @Override
        protected void convert(ViewHolder holder, final String item, final int position) {
            final ImageView iv = holder.getView(R.id.iv_thum);
            // When the list ends with "", that last cell shows the add icon; otherwise the cap has
            // been reached and every cell is a photo.
            if (mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                Glide.with(mContext).load(position == mSelectPath.size() - 1 ? R.mipmap.add_icon : item).into(iv);
            } else {
                Glide.with(mContext).load(item).into(iv);
            }
            iv.setOnClickListener(v -> {
                // Tapping the add tile opens the picker; tapping any other cell opens the viewer
                // at that position.
                if (position == mSelectPath.size() - 1 && mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                    pickImage();
                } else {
                    config.setNowThumbnailIndex(position);
                    transferee.apply(config).show();
                }
            });
        }
    }

    private void testTransferee() {
        // Viewer over mSelectPath, tied to the iv_thum views of rvImages, and set to load only the
        // image that is shown.
        config = TransferConfig.build()
                .setSourceImageList(mSelectPath)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(getActivity().getApplicationContext()))
                .setJustLoadHitImage(true)
                .bindRecyclerView(rvImages, R.id.iv_thum);

        // A new adapter is built each time, so the grid follows whatever list object mSelectPath
        // holds now.
        nineAdapter = new NineGridAdapter();
        rvImages.setAdapter(nineAdapter);
    }

    /**
     * 预约成功，跳转结果页
     */
    public void putSubstiuteSuccess(LargeOrderBean largeOrderBean) {
        // Arguments for the success page, reached through the router; the host activity is then
        // finished.
        Bundle bundle = new Bundle();
        bundle.putString("serial", largeOrderBean.getData().getSerial());
        bundle.putString("title", "预约上门");
        bundle.putString("content", "预约成功");
        bundle.putString("contentDetail", "恭喜您，预约上门成功啦");
        bundle.putString("url", ArouterUrl.BIGDOORDETIAL);
        ArouterUtil.navigation(ArouterUrl.BIGSHOPSUCCEED, "bundle", bundle);
        getActivity().finish();
    }


    private void changeState() {
        // Submit is enabled only once the address line no longer shows its placeholder text and a
        // time has been set.
        String name = tvAddressInformation.getText().toString();
        String time = tvTime.getText().toString();
        if (name.equals("添加上门地址") || time.isEmpty()) {
            tvSubmit.setEnabled(false);

        } else {
            tvSubmit.setEnabled(true);
        }
    }

    /**
     * 提交
     */
    public void submit() {
        // The floor text is sent as "whether_elevator", or "0" when it is empty.
        String is_elevator = et_floor.getText().toString();


        // A TreeMap keeps the request keys in sorted order.
        Map map = new TreeMap();
        map.put("customer_id", HAccountManager.sharedInstance().getId() + "");             //用户ID
        map.put("address_id", address_data.getId());                                    //地址ID
        map.put("subscribe_time", subscribe_time);                    //上门时间
        if (mSelectPath.size() != 0) {
            // "image" is sent only when there are paths; its value is the presenter's picUrls as
            // JSON.
            map.put("image", GsonUtil.toJson(getPresenter().picUrls));                  //图片
        }
        map.put("category_info", category_info);                                         //类型
        map.put("whether_elevator", TextUtils.equals(is_elevator, "") ? "0" : is_elevator); //楼层
        // "remarks" is left out when the field is empty.
        if (!TextUtils.equals(etRemark.getText().toString(), "")) {
            map.put("remarks", etRemark.getText().toString());                                  //备注
        }

        getPresenter().addLargeOrder(map);  //预约上门
    }

}
