/*
 * Lets the user set counts for large-item categories, an optional floor number and up to nine
 * photos, then returns the chosen items, total price and images to the calling screen. On create
 * the two category lists are built, the presenter is asked for categories, and
 * updateCategoryLargeList fills the rows from its response. Each count change from the grid
 * adapter rebuilds the list of chosen items and the total. The photo grid reads mSelectPath, where
 * a trailing empty string stands for the add button; it is removed before uploading or opening the
 * picker and added back while fewer than nine paths remain. Submitting either uploads each photo
 * through the presenter or, with no photos, returns at once through backToSub.
 */
package com.lib.jiabao.view.main.business;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlatro.httplib.model.CategroyLargeBean;
import com.lanlatro.httplib.model.ItemModel;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressBarIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.ActualPicAdapter;
import com.lib.jiabao.adapter.LargeTypeAdapter;
import com.lib.jiabao.listener.OnLargeChangeListener;
import com.lib.jiabao.presenter.main.business.LargeTypePresenter;
import com.lib.jiabao.util.ArithUtil;
import com.lib.jiabao.util.GlideImageLoader;
import com.lib.jiabao.util.GsonUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

@RequiresPresenter(LargeTypePresenter.class)
public class LargeTypeActivity extends BaseActivity<LargeTypePresenter> {


    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 0x65;
    /**
     * Preview settings, rebuilt by testTransferee each time the photo list is replaced, and given
     * the tapped index just before the preview is shown.
     */
    protected TransferConfig config;
    protected Transferee transferee;
    @BindView(R.id.big_titlebar)
    TitleBar bigTitlebar;
    @BindView(R.id.recycle_type)
    RecyclerView recycle_type;
    @BindView(R.id.recycle_pic)
    RecyclerView recycle_pic;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    /**
     * Adapter for rvImages; it is built on the current mSelectPath object, so it is recreated
     * whenever that list is replaced.
     */
    NineGridAdapter nineAdapter;

    @BindView(R.id.rg_elevator)
    RadioGroup rg_elevator;
    @BindView(R.id.floor_ll)
    LinearLayout floor_ll;
    @BindView(R.id.et_floor)
    EditText et_floor;

    @BindView(R.id.big_updata)
    TextView big_updata;
    private LargeTypeAdapter adapter;
    private ActualPicAdapter actualPicAdapter;
    private List<ItemModel> dataBeanList;
    private List<ItemModel> picBeanList;

    /**
     * Price per floor from the category response; multiplied by the typed floor number to give
     * floor_price.
     */
    private double floor_service;
    private double floor_price = 0;
    //需要将这个传递到后去
    private double big_price = 0;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    /**
     * Selected image paths for the grid; while fewer than maxPictures are chosen, the last entry
     * is "" and shows the add button.
     */
    private List<String> mSelectPath;
    private int maxPictures = 9;
    @BindView(R.id.txt_big_pictures)
    TextView txtBigPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_type);
        unbinder = ButterKnife.bind(this);

        initData();

        getPresenter().getCateGoryLargeList();

        initView();
    }

    private void initView() {
        // Starts with only the placeholder, so the grid first shows a single add button.
        mSelectPath = new ArrayList<>();
        mSelectPath.add("");
        transferee = Transferee.getDefault(this);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        // Binds the preview settings and a new grid adapter to rvImages using the list just
        // created.
        testTransferee();
        recycle_pic.setNestedScrollingEnabled(false);
        recycle_type.setNestedScrollingEnabled(false);

        rg_elevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Either choice clears the floor text, which fires the watcher below and resets
                // floor_price to 0; only the second option shows the floor input.
                switch (i) {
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
                // Floor number times floor_service, rounded to two places; for example floor 3 at
                // 5.0 per floor gives floor_price 15.0. Empty text sets floor_price to 0 so the
                // total falls back to the items alone.
                if (s.toString() != null && !s.toString().isEmpty()) {
                    double floor = Double.parseDouble(s.toString());
                    floor_price = ArithUtil.round(floor * floor_service, 2);
                    updatePrice();
                } else {
                    floor_price = 0;
                    updatePrice();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        initLargeTypeRecycleView();
        initPicRecycleView();

        bigTitlebar.setTitle(R.string.big_type);
        bigTitlebar.setLeftText("");
        bigTitlebar.getLeftText().setVisibility(View.VISIBLE);
        bigTitlebar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LargeTypeActivity.this.finish();
            }
        });
    }


    private void initPicRecycleView() {
        picBeanList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_pic.setLayoutManager(linearLayoutManager);
        actualPicAdapter = new ActualPicAdapter(this, R.layout.activity_large_type_pic_item, picBeanList);
        recycle_pic.setAdapter(actualPicAdapter);
    }

    private void initLargeTypeRecycleView() {
        dataBeanList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recycle_type.setLayoutManager(gridLayoutManager);
        // The adapter reports a new count for a row; the count is stored on that item and the
        // chosen list and totals are recomputed from all rows.
        adapter = new LargeTypeAdapter(activity, R.layout.activity_large_type_item, dataBeanList, new OnLargeChangeListener() {
            @Override
            public void largeChanged(int count, int position) {
                dataBeanList.get(position).setNum(count);
                updateActualPicAdapter();
            }
        });
        recycle_type.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the per-floor rate, replaces the rows with the response list and recomputes, so any
     * counts already on the new items show up in the total.
     */
    public void updateCategoryLargeList(CategroyLargeBean beans) {
        floor_service = beans.getData().getFloor_service();
        dataBeanList.clear();
        dataBeanList.addAll(beans.getData().getList());
        adapter.setNewData(dataBeanList);
        updateActualPicAdapter();
    }

    //更新数量更改后的recyclerview
    public void updateActualPicAdapter() {
        // Rebuilds the chosen list from rows with a non-zero count and sums price times count,
        // rounding after each row; rows priced "12.5" x2 and "30" x1 give 25.0, then 55.0. Each
        // row's category_id is set from its id, and that value travels in the JSON backToSub
        // sends.
        picBeanList.clear();
        big_price = 0;
        for (int i = 0; i < dataBeanList.size(); i++) {
            ItemModel mo = dataBeanList.get(i);
            mo.setCategory_id("" + mo.getId());
            if (mo.getNum() != 0) {
                big_price += Float.parseFloat(mo.getPrice()) * mo.getNum();
                big_price = ArithUtil.round(big_price, 2);
                picBeanList.add(mo);
            }
        }
        actualPicAdapter.setNewData(picBeanList);
        // With nothing chosen the submit button gets the unavailable background and the photo
        // label is hidden; onClick still checks the count itself.
        if (picBeanList.size() == 0) {
            big_updata.setBackgroundResource(R.drawable.unable_check_btn_bg);
            txtBigPictures.setVisibility(View.GONE);
        } else {
            big_updata.setBackgroundResource(R.drawable.updata_dark);
            txtBigPictures.setVisibility(View.VISIBLE);
        }
        updatePrice();
    }

    private void updatePrice() {
        // Shown total is items plus floor charge, e.g. 55.0 + 15.0 displays "¥70.0元".
        double price = big_price + floor_price;
        price = ArithUtil.round(price, 2);
        txtPrice.setText("¥" + price + "元");
    }

    @OnClick(R.id.big_updata)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.big_updata:
                // Submitting requires at least one item with a non-zero count.
                if (picBeanList.size() == 0) {
                    ToastTools.showToast("请至少添加一个待扔大件");
                    return;
                }
                // Drops the add-button placeholder so only real paths remain; from here
                // getmSelectPathSize equals the number of photos to upload.
                if (mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                    mSelectPath.remove(mSelectPath.size() - 1);
                }
                if (mSelectPath.size() != 0) {
                    uploadImages();
                } else {
                    // No photos: returns right away with an empty image list.
                    backToSub(new ArrayList<String>());
                }
                break;
        }
    }

    /**
     * Counts entries in mSelectPath, including the placeholder when it is present.
     */
    public int getmSelectPathSize(){
        return mSelectPath.size();
    }
    /**
     * Returns the result to the caller and closes. floor_price carries the whole rounded total,
     * not only the floor charge; whether_elevator is the integer 0 when no floor was typed and the
     * floor text otherwise; category_info and image are JSON strings.
     */
    public void backToSub(List<String> imgs) {
        String floorv = et_floor.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("category_info", GsonUtil.toJson(picBeanList));
        intent.putExtra("floor_price", ArithUtil.round(big_price + floor_price, 2));
        intent.putExtra("whether_elevator", TextUtils.equals(floorv, "") ? 0 : floorv);
        intent.putExtra("image", GsonUtil.toJson(imgs));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void pickImage() {

        // Check for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Without the read permission the request is made and this method returns;
            // onRequestPermissionsResult calls it again once granted, and the placeholder stays in
            // place meanwhile.
            int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                return;
            }
        }
        MultiImageSelector selector = MultiImageSelector.create(this);
        selector.showCamera(true);
        selector.count(maxPictures);
        selector.multi();
        // The placeholder is removed so the picker receives only real paths as its current
        // selection; onActivityResult adds it back.
        if (mSelectPath.get(mSelectPath.size() - 1).equals("")) {
            mSelectPath.remove(mSelectPath.size() - 1);
        }
        selector.origin(mSelectPath);
        selector.start(this, REQUEST_IMAGE);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Shows an explanation dialog first when the platform says one is due; cancelling it
        // leaves the permission unrequested.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(LargeTypeActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // Only a grant reopens the picker; a denial leaves the grid as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                if (resultCode == RESULT_OK) {
                    // On success the list is replaced with the picker's result and the grid is
                    // rebuilt on it; on cancel the list stays as pickImage left it, without the
                    // placeholder, until the check below.
                    mSelectPath = data.getStringArrayListExtra("select_result");
                    testTransferee();
                }
                // 未选满时补回末尾的添加按钮占位
                if (mSelectPath.size() != maxPictures) {
                    mSelectPath.add("");
                }
                break;
        }
    }

    private void uploadImages() {
        for (int i = 0; i < mSelectPath.size(); i++) {
            // One upload call per remaining path, in list order.
            getPresenter().uploadImage(new File(mSelectPath.get(i)));
        }
    }

    /**
     * 配置大图预览并设置九宫格图片列表
     */
    private void testTransferee() {

        // Preview images come from the same list the grid shows and are bound to the iv_thum
        // thumbnails in rvImages.
        config = TransferConfig.build()
                .setSourceImageList(mSelectPath)
                .setProgressIndicator(new ProgressBarIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(getApplicationContext()))
                .setJustLoadHitImage(true)
                .bindRecyclerView(rvImages, R.id.iv_thum);
        // A new adapter is made each time so that it holds the current mSelectPath object.
        nineAdapter = new NineGridAdapter();
        rvImages.setAdapter(nineAdapter);
    }

    /**
     * Grid adapter over mSelectPath; the last cell acts as the add button when the list ends in
     * the placeholder.
     */
    private class NineGridAdapter extends CommonAdapter<String> {

        public NineGridAdapter() {
            super(LargeTypeActivity.this, R.layout.activity_large_type_item_img, mSelectPath);
        }

        @Override
        protected void convert(ViewHolder holder, final String s, final int position) {
            ImageView imageView = holder.getView(R.id.iv_thum);
            // When the placeholder is present, the last position shows the add icon instead of a
            // path; with a full list every cell loads its own path.
            if (mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                Glide.with(mContext)
                        .load(position == mSelectPath.size() - 1 ? R.mipmap.add_icon : s)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(s)
                        .into(imageView);
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the placeholder cell opens the picker; any other cell opens the
                    // preview starting at that index.
                    if (position == mSelectPath.size() - 1 && mSelectPath.get(mSelectPath.size() - 1).equals("")) {
                        pickImage();
                    } else {
                        config.setNowThumbnailIndex(position);
                        transferee.apply(config).show();
                    }
                }
            });
        }
    }
}
