/*
 * Collects an application to become an enterprise user and submits it in two network steps. The
 * type and area fields are filled from popup pickers. The photo buttons record which image is
 * wanted and open the picture chooser. onActivityResult then saves the cropped bitmap to a fixed
 * file. Every edit, pick and saved photo re-runs isComplete to enable or disable the confirm
 * button. Confirm first uploads the photo files, then posts the form with the returned URLs, and
 * on success marks the account and finishes with RESULT_OK.
 */
package com.lib.jiabao.view.main.mine.company;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.MultiFileUploadBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.infrastructure.ui.TitleBar;
import com.infrastructure.utils.FileTool;
import com.infrastructure.utils.StringHelper;
import com.infrastructure.utils.SystemUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.ui.HzMultipleText;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.CityCodeManager;
import com.lib.jiabao.view.common.CityEntity;
import com.lib.jiabao.view.common.SelectPicture;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请成为企业用户
 */
public class ApplyForCompanyUserActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.MTType)
    HzMultipleText MTType;
    @BindView(R.id.MTName)
    HzMultipleText MTName;
    @BindView(R.id.MTContactsName)
    HzMultipleText MTContactsName;
    @BindView(R.id.MTContactsPhone)
    HzMultipleText MTContactsPhone;
    @BindView(R.id.MTArea)
    HzMultipleText MTArea;
    @BindView(R.id.MTLocation)
    HzMultipleText MTLocation;
    @BindView(R.id.btnSelectPositivePhoto)
    Button btnSelectPositivePhoto;
    @BindView(R.id.imgPositivePhoto)
    ImageView imgPositivePhoto;
    @BindView(R.id.btnSelectNegativePhoto)
    Button btnSelectNegativePhoto;
    @BindView(R.id.imgNegativePhoto)
    ImageView imgNegativePhoto;
    @BindView(R.id.btnSelectLicensePhoto)
    Button btnSelectLicensePhoto;
    @BindView(R.id.imgLicensePhoto)
    ImageView imgLicensePhoto;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * These are tags kept in pictureType, not Android request codes. onActivityResult compares
     * pictureType with them to pick which image view and file receive the cropped bitmap.
     */
    private static final int POSITIVE_PHOTO = 138;//身份证正面
    private static final int NEGATIVE_PHOTO = 288;//身份证反面
    private static final int LICENSE_PHOTO = 388;//营业执照
    /**
     * Created in onCreate and reopened with show() when the camera or gallery is cancelled, so the
     * user is asked again instead of being left with no picture.
     */
    private SelectPicture mSelectPicture;
    /**
     * Only one value is held, so a crop result always goes to whichever photo button was pressed
     * last. It starts at 0, which matches none of the three tags, so a crop result arriving before
     * any button press changes nothing.
     */
    private int pictureType;
    /**
     * The picker index selects from this array. In setTypeChoose, index 0 makes the business
     * license required and index 1 drops it. In applyCompanyUser, the text at index 1 maps to type
     * 1 and any other text maps to type 3.
     */
    String[] displayType = {"企业", "个人"};
    /**
     * City code of the chosen district, sent as city_id. It stays empty until the area picker sets
     * it, and isComplete checks the area text rather than this value.
     */
    private String areaId = "";
    /**
     * Each stays null until its crop is first saved. Each then points at a fixed name in the app's
     * external files directory, so picking again overwrites the same file.
     */
    private File frontPhotoFile, backPhotoFile, licensePhotoFile;
    @BindView(R.id.ll_business_license_title)
    LinearLayout mLlBusinessLicenseTitle;
    @BindView(R.id.ll_business_license_body)
    LinearLayout mLlBusinessLicenseBody;
    /**
     * Starts true, so the license section is shown and required until the user confirms the second
     * type in the picker.
     */
    private boolean mIsUploadBusinessLicense = true;

    /**
     * Binds the views and wires the type and area fields to their pickers. Contact name and phone
     * are pre-filled from the account when present. Text watchers on the four editable fields keep
     * the confirm button's enabled state in step with isComplete after each keystroke.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_company_user);
        unbinder = ButterKnife.bind(this);
        MTType.setOnclick(new HzMultipleText.OnMultipleClickListener() {
            @Override
            public void onClick(View v) {
                setTypeChoose();
            }
        });
        MTArea.setOnclick(new HzMultipleText.OnMultipleClickListener() {
            @Override
            public void onClick(View v) {
                setAreaChoose();
            }
        });
        // The pre-fill runs before the watchers below are attached, so it does not re-evaluate the
        // confirm button itself.
        String mName = HAccountManager.sharedInstance().getNickname();
        if (StringHelper.checkString(mName)) {
            MTContactsName.setRightText(mName);
        }
        String mPhone = HAccountManager.sharedInstance().getPhone();
        if (StringHelper.checkString(mPhone)) {
            MTContactsPhone.setRightText(mPhone);
        }
        mSelectPicture = new SelectPicture(activity);
        // Only the typed fields need watchers, because the pickers and the photo results call
        // isComplete themselves.
        MTName.getRightEt().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(isComplete());
            }
        });
        MTContactsName.getRightEt().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(isComplete());
            }
        });
        MTContactsPhone.getRightEt().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(isComplete());
            }
        });
        MTLocation.getRightEt().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnConfirm.setEnabled(isComplete());
            }
        });
    }


    /**
     * The photo buttons set pictureType after show(). This works because the chosen picture only
     * comes back later through onActivityResult. Confirm uploads without re-checking, relying on
     * the button being enabled only when isComplete returned true.
     */
    @OnClick({R.id.btnSelectPositivePhoto, R.id.btnSelectNegativePhoto, R.id.btnSelectLicensePhoto, R.id.btnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSelectPositivePhoto:
                mSelectPicture.show();
                pictureType = POSITIVE_PHOTO;
                break;
            case R.id.btnSelectNegativePhoto:
                mSelectPicture.show();
                pictureType = NEGATIVE_PHOTO;
                break;
            case R.id.btnSelectLicensePhoto:
                mSelectPicture.show();
                pictureType = LICENSE_PHOTO;
                break;
            case R.id.btnConfirm:
                uploadFile();
                break;
        }
    }

    /**
     * Files are keyed file[0], file[1] and optionally file[2], and only treeMap is handed to
     * postRequestFile. The callback reads the returned URL list by position: 0 for the front of
     * the ID, 1 for the back, 2 for the license.
     */
    private void uploadFile() {
        HttpParams params = new HttpParams();
        TreeMap<String, File> treeMap = new TreeMap<>();
        params.put("file[0]", frontPhotoFile);
        params.put("file[1]", backPhotoFile);
        treeMap.put("file[0]", frontPhotoFile);
        treeMap.put("file[1]", backPhotoFile);
        if (mIsUploadBusinessLicense) {
            params.put("file[2]", licensePhotoFile);
            treeMap.put("file[2]", licensePhotoFile);
        }

        OkGoUtil.postRequestFile(NetworkConfig.MULTI_FILE_UPLOAD, this, treeMap, new ZHStringCallback<MultiFileUploadBean>() {
            @Override
            public void onCode0(MultiFileUploadBean data) {
                LogManager.getLogger().e("MultiFileUploadBean:%s", data);
                List<String> list = data.getData().getUrl();
                // The URL count must match what was sent: 3 with the license, 2 without. If the
                // license is required and the server returns 2 URLs, the error toast with code 7
                // is shown and no application is posted. A null list is treated the same way.
                if (list == null || (mIsUploadBusinessLicense && list.size() != 3) || (!mIsUploadBusinessLicense && list.size() != 2)) {
                    ToastTools.showToastError(7, new Exception("申请成为企业用户，上传三张图片返回或解析数据不正确，详细信息：" + data.toString()));
                } else {
                    if (mIsUploadBusinessLicense) {
                        applyCompanyUser(list.get(0), list.get(1), list.get(2));
                    } else {
                        // Without the license there is no third URL, so null is passed.
                        // applyCompanyUser never puts it in the request in that case.
                        applyCompanyUser(list.get(0), list.get(1), null);
                    }
                }
            }
        });
    }

    /**
     * Reads the form fields at the moment the upload finishes, not when confirm was pressed. It
     * then posts them together with the three image URLs.
     */
    private void applyCompanyUser(String positivePhotoUrl, String negativePhotoUrl, String licensePhotoUrl) {
        String companyName = MTName.getRightEtText().trim();
        String contactsName = MTContactsName.getRightEtText().trim();
        String contactsPhone = MTContactsPhone.getRightEtText().trim();
        int type;//用户类型
        // display显示的文字内容
        if (MTType.getRightText().equals(displayType[1])) {
            type = 1;// 个人（普通）
        } else {
            type = 3;// 企业（回收商）
        }
        LogManager.getLogger().e("type:%s", type);
        String location = MTLocation.getRightEtText().trim();

        HashMap mapLicense = new HashMap();
        TreeMap<String, String> params = new TreeMap<>();
        // license_img is added only in license mode, so a null licensePhotoUrl is never sent.
        if (mIsUploadBusinessLicense) {
            mapLicense.put("license_img", licensePhotoUrl);
            params.put("license_img", licensePhotoUrl);
        }
        params.put("type", String.valueOf(type));
        params.put("contact", contactsName);//联系人
        params.put("telephone", contactsPhone);//联系方式
        params.put("city_id", areaId);
        params.put("detail_address", location);//地址
        params.put("card_front_img", positivePhotoUrl);//身份证正面
        params.put("card_back_img", negativePhotoUrl);//身份证反面
        params.put("company_name", companyName);//公司招牌
        // A reply with code 0 toasts success, sets the account's company flag to 2, and returns
        // RESULT_OK to the caller before closing. onSuccess only logs the raw body after the base
        // handling.
        OkGoUtil.postRequest(NetworkConfig.CUSTOMER_user_apply_commpany_user, this, params, new ZHStringCallback<BaseBean>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                super.onSuccess(s, call, response);
                LogManager.getLogger().e("申请成为企业:%s", s);
            }

            @Override
            public void onCode0(BaseBean data) {
                ToastTools.showToast("申请成为企业用户成功");
                HAccountManager.sharedInstance().setIs_company(2);
                setResult(RESULT_OK);
                finish();
            }

        });
    }

    /**
     * Dims the window to 0.7 alpha and opens a single-column picker in the shared SystemUtils
     * popup. The dismiss listener restores full alpha, which covers cancel, confirm and any other
     * dismissal.
     */
    private void setTypeChoose() {
        SystemUtils.backgroundAlpha(activity, 0.7);
        View v = SystemUtils.getParentPopuwindow(activity, R.layout.popu_choose);
        TextView cancel = v.findViewById(R.id.txtCancel);
        TextView confirm = v.findViewById(R.id.txtConfirm);
        TextView txtTitle = v.findViewById(R.id.txtChooseTitle);
        final NumberPickerView picker = v.findViewById(R.id.number_picker);
        txtTitle.setText("选择用户类型");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker value indexes displayType directly, because the picker is loaded from
                // that same array below.
                MTType.setRightText(displayType[picker.getValue()]);
                btnConfirm.setEnabled(isComplete());
                SystemUtils.parentpopupWindow.dismiss();
                // Value 0 shows the license title and body and makes the license photo required.
                // Value 1 hides them and drops the license from both isComplete and the upload.
                if (picker.getValue() == 0) {//回收商
                    setIsUploadBusinessLicense(true);
                } else if (picker.getValue() == 1) {//普通用户
                    setIsUploadBusinessLicense(false);
                }
            }
        });
        picker.refreshByNewDisplayedValues(displayType);
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(activity, 1.0);
            }
        });
    }

    /**
     * Sets the flag and shows or hides both license layouts. GONE removes their space from the
     * layout. An earlier licensePhotoFile is kept, but it is ignored while the flag is false.
     */
    private void setIsUploadBusinessLicense(boolean isUploadBusinessLicense) {
        mIsUploadBusinessLicense = isUploadBusinessLicense;
        if (isUploadBusinessLicense) {
            mLlBusinessLicenseTitle.setVisibility(View.VISIBLE);
            mLlBusinessLicenseBody.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessLicenseTitle.setVisibility(View.GONE);
            mLlBusinessLicenseBody.setVisibility(View.GONE);
        }
    }

    /**
     * Routes picture results by request code. A cancelled camera or gallery shows a toast, reopens
     * the chooser and returns. Codes not listed also return without touching any photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The camera and gallery results both lead to startImageZoom, whose result comes back
            // under a code that reaches the bitmap handling below.
            case SelectPicture.REQUEST_CAMERA://拍照
                if (resultCode != RESULT_OK) {
                    ToastTools.showToast("你没有拍照哦");
                    mSelectPicture.show();
                    return;
                }
                if (SelectPicture.hasSdcard()) {
                    // The authority is the package name plus ".provider". FileProvider requires it
                    // to match a provider declared for the app, or getUriForFile throws. The
                    // content URI is then handed to the cropper.
                    Uri uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", mSelectPicture.getCameraFile());
                    mSelectPicture.startImageZoom(uri);
                    LogManager.getLogger().e("相机选择图片uri：%s", uri);
                } else {
                    ToastTools.showToast("未找到存储卡，无法存储图片！");
                }
                break;
            // REQUEST_ZOOM falls through to the crop-result handling after the switch, reading the
            // cropped bitmap from the "data" extra.
            case SelectPicture.REQUEST_ZOOM:
                break;
            case SelectPicture.REQUEST_GALLERY://相册
                if (resultCode != RESULT_OK) {
                    ToastTools.showToast("你没有选择图片哦");
                    mSelectPicture.show();
                    return;
                }
                if (data != null) {
                    Uri uri = data.getData();
                    mSelectPicture.startImageZoom(uri);
                    LogManager.getLogger().e("相册选择图片uri:%s", uri);
                }
                // Returning here means the bitmap step runs only when the crop result arrives
                // later under its own code.
                return;
            default:
                return;
        }
        if (data == null) {
            return;
        }
        // The cropped image is read as a Bitmap parcelable under the "data" extra. If there are no
        // extras, nothing is saved and the button state is left as it was.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // pictureType decides the target. For each kind, the preview is set, any old file at
            // the fixed path is deleted, the bitmap is written there, and the button is
            // re-evaluated.
            if (pictureType == POSITIVE_PHOTO) {
                imgPositivePhoto.setImageBitmap(photo);
                try {
                    frontPhotoFile = new File(getExternalFilesDir(null), "front_photo.jpg");
                    if (frontPhotoFile.exists()) {
                        frontPhotoFile.delete();
                    }
                    FileTool.saveBitmap(photo, frontPhotoFile);
                    btnConfirm.setEnabled(isComplete());
                } catch (IOException e) {
                    // On an IOException the field still holds the path. isComplete checks
                    // exists(), so a deleted file that was not rewritten keeps the button
                    // disabled.
                    e.printStackTrace();
                }
            } else if (pictureType == NEGATIVE_PHOTO) {
                imgNegativePhoto.setImageBitmap(photo);
                backPhotoFile = new File(getExternalFilesDir(null), "back_photo.jpg");
                if (backPhotoFile.exists()) {
                    backPhotoFile.delete();
                }
                try {
                    FileTool.saveBitmap(photo, backPhotoFile);
                    btnConfirm.setEnabled(isComplete());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (pictureType == LICENSE_PHOTO) {
                imgLicensePhoto.setImageBitmap(photo);
                licensePhotoFile = new File(getExternalFilesDir(null), "license_photo.jpg");
                if (licensePhotoFile.exists()) {
                    licensePhotoFile.delete();
                }
                try {
                    FileTool.saveBitmap(photo, licensePhotoFile);
                    btnConfirm.setEnabled(isComplete());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when all six text fields are non-empty after trimming and the front and
     * back photo files exist, plus the license file when it is required. For example, with the
     * license not required and licensePhotoFile null, a fully filled form still returns true.
     */
    public boolean isComplete() {
        String type = MTType.getRightText().trim();
        String name = MTName.getRightEtText().trim();
        String contactsName = MTContactsName.getRightEtText().trim();
        String contactsPhone = MTContactsPhone.getRightEtText().trim();
        String area = MTArea.getRightText().trim();
        String location = MTLocation.getRightEtText().trim();
        LogManager.getLogger().e("type:%s", type);
        LogManager.getLogger().e("name:%s", name);
        LogManager.getLogger().e("contactsName:%s", contactsName);
        LogManager.getLogger().e("contactsPhone:%s", contactsPhone);
        LogManager.getLogger().e("area:%s", area);
        LogManager.getLogger().e("location:%s", location);
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name) || TextUtils.isEmpty(contactsName)
                || TextUtils.isEmpty(contactsPhone) || TextUtils.isEmpty(area) || TextUtils.isEmpty(location)
                || frontPhotoFile == null || !frontPhotoFile.exists() || backPhotoFile == null || !backPhotoFile.exists()) {
            return false;
        }
        if (mIsUploadBusinessLicense) {
            if (licensePhotoFile == null || !licensePhotoFile.exists()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a three-column province, city and district picker in the shared popup. The columns
     * start from the first province and its first city. Each column reads CityCodeManager's
     * current lists right after getCitys or getDistricts. This relies on those calls leaving
     * getCityList and getDistrictList matching the arrays just shown.
     */
    private void setAreaChoose() {
        SystemUtils.backgroundAlpha(activity, 0.7);
        View v = SystemUtils.getParentPopuwindow(activity, R.layout.popu_three_row_choose);
        TextView cancel = v.findViewById(R.id.txtCancel);
        TextView confirm = v.findViewById(R.id.txtConfirm);
        TextView txtTitle = v.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerOne = v.findViewById(R.id.pickerOne);
        final NumberPickerView pickerTwo = v.findViewById(R.id.pickerTwo);
        final NumberPickerView pickerThree = v.findViewById(R.id.pickerThree);
        txtTitle.setText("选择地区");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed area is the three chosen names joined by single spaces. isComplete
                // only checks that this text is non-empty.
                MTArea.setRightText(pickerOne.getDisplayedValues()[pickerOne.getValue()].concat(" ")
                        .concat(pickerTwo.getDisplayedValues()[pickerTwo.getValue()].concat(" ")
                                .concat(pickerThree.getDisplayedValues()[pickerThree.getValue()])));
                btnConfirm.setEnabled(isComplete());
                // The district shown in pickerThree decides areaId, taken from the manager's
                // current district list.
                int districtIndex = pickerThree.getValue();
                // The size check keeps districtIndex inside the current district list, so a stale
                // index leaves areaId unchanged instead of throwing.
                if (CityCodeManager.sharedInstance().getDistrictList().size() > districtIndex) {
                    areaId = ((CityEntity) CityCodeManager.sharedInstance().getDistrictList().get(districtIndex)).getCodeId();
                }
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        pickerOne.refreshByNewDisplayedValues(CityCodeManager.sharedInstance().getProvinces());
        pickerTwo.refreshByNewDisplayedValues(CityCodeManager.sharedInstance().getCitys(((CityEntity) CityCodeManager.sharedInstance().getProvinceList().get(0)).getCodeId()));
        pickerThree.refreshByNewDisplayedValues(CityCodeManager.sharedInstance().getDistricts(((CityEntity) CityCodeManager.sharedInstance().getCityList().get(0)).getCodeId()));
        pickerOne.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // A new province reloads its cities and then the districts of that province's
                // first city. areaId is set to the first district, to match the first entry of the
                // refreshed district column.
                String[] cityArray = CityCodeManager.sharedInstance().getCitys(((CityEntity) CityCodeManager.sharedInstance().getProvinceList().get(newVal)).getCodeId());
                pickerTwo.refreshByNewDisplayedValues(cityArray);
                String[] districtsArray = CityCodeManager.sharedInstance().getDistricts(((CityEntity) CityCodeManager.sharedInstance().getCityList().get(0)).getCodeId());
                pickerThree.refreshByNewDisplayedValues(districtsArray);
                if (CityCodeManager.sharedInstance().getDistrictList().size() > 0) {
                    areaId = ((CityEntity) CityCodeManager.sharedInstance().getDistrictList().get(0)).getCodeId();
                }
            }
        });
        pickerTwo.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // A new city reloads its districts and sets areaId to the first of them, if there
                // is one. The third column is then refreshed with the same list.
                String[] districtsArray = CityCodeManager.sharedInstance().getDistricts(((CityEntity) CityCodeManager.sharedInstance().getCityList().get(newVal)).getCodeId());

                if (CityCodeManager.sharedInstance().getDistrictList().size() > 0) {
                    areaId = ((CityEntity) CityCodeManager.sharedInstance().getDistrictList().get(0)).getCodeId();
                }
                pickerThree.refreshByNewDisplayedValues(districtsArray);
            }
        });
        pickerThree.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // Scrolling the district column updates areaId directly, guarded against an index
                // past the end of the current list.
                if (CityCodeManager.sharedInstance().getDistrictList().size() > newVal) {
                    areaId = ((CityEntity) CityCodeManager.sharedInstance().getDistrictList().get(newVal)).getCodeId();
                }
            }
        });
        // Restores full window alpha however the area popup closes, matching the 0.7 dimming
        // applied when it opened.
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(activity, 1.0);
            }
        });
    }
}
