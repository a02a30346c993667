/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, age range, phone and ID
 * verification status. onCreate fills each row from HAccountManager, and onResume refreshes the
 * verification row from SharedPreferenceHelper. Tapping a row opens the nickname dialog, a bottom
 * picker popup, or another screen. Edits go to the presenter (modifyNickName, modifyGender,
 * modifyAge, uploadImage). The public update methods then copy the new value into HAccountManager
 * and onto the row, reading the fields gender and choicePosition that the picker confirm handlers
 * set just before calling the presenter. For the avatar, the picker choice is kept in type, a
 * permission check opens the gallery or camera, and onActivityResult hands the picked file to
 * Luban for compression before upload.
 */
package com.lib.jiabao.view.main.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lanlatro.httplib.UserLocalData;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.lanlatro.niv.NiceImageView;
import com.igexin.sdk.PushManager;
import com.infrastructure.ui.TitleBar;
import com.infrastructure.utils.ActivityJumpHelper;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.modules.authentication.IdCardAuthenticationNavActivity;
import com.lib.jiabao.presenter.main.mine.MineDataPresenter;
import com.lib.jiabao.ui.CustomDialog;
import com.lib.jiabao.ui.EditTextDialog;
import com.lib.jiabao.util.GlideEngine;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 我的 - 个人资料
 */

@RequiresPresenter(MineDataPresenter.class)
public class MineDataActivity extends BaseActivity<MineDataPresenter> {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.niceImageViewAvatar)
    NiceImageView niceImageViewAvatar;
    @BindView(R.id.rlayoutAvatar)
    LinearLayout rlayoutAvatar;
    @BindView(R.id.txtNickname)
    TextView txtNickname;
    @BindView(R.id.rlayoutNickname)
    LinearLayout rlayoutNickname;
    @BindView(R.id.txtGender)
    TextView txtGender;
    @BindView(R.id.rlayoutGender)
    LinearLayout rlayoutGender;
    @BindView(R.id.txtAge)
    TextView txtAge;
    @BindView(R.id.rlayoutAge)
    LinearLayout rlayoutAge;
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtExit)
    TextView txtExit;
    @BindView(R.id.rl_phone)
    LinearLayout rlPhone;
    /**
     * Request code for the phone-change screen; onActivityResult matches it to read the
     * "userPhone" extra.
     */
    private final int CODE_MOD_PHONE = 3;
    private EditTextDialog dialog;
    /**
     * Picker index chosen in the gender popup (0 or 1), stored before modifyGender so updateGender
     * can show the matching label.
     */
    private int gender;
    /**
     * Order matches the gender codes read in onCreate (0 女, 1 男), so the picker index is also the
     * value sent to the presenter.
     */
    String[] displayGender = {"女", "男"};
    String[] displayPhoto = {"相册", "拍照"};
    /**
     * Age ranges. updateAge keeps the first and last entries as they are and appends 岁 to the
     * middle three.
     */
    String[] displayAge = {"20以下", "20-35", "35-50", "50-65", "65以上"};
    /**
     * Index into displayAge set by the age popup's confirm handler and read later by updateAge.
     */
    private int choicePosition;
    @BindView(R.id.tv_authentication)
    TextView tvAuthentication;
    @BindView(R.id.ll_authentication)
    LinearLayout llAuthentication;
    @BindView(R.id.iv_authentication)
    ImageView ivAuthentication;
    /**
     * Current nickname, used to prefill the nickname dialog; stays empty if the account has no
     * nickname.
     */
    private String name = "";
    /**
     * Kept in a field so onRequestPermissionsResult can close the explanation dialog once the user
     * answers.
     */
    private CustomDialog permission_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setContentView(R.layout.activity_mine_data);
        // Binding must follow setContentView, because the bound views come from that layout.
        unbinder = ButterKnife.bind(this);

        // Confirming sends the text to the presenter and closes the dialog; the row itself changes
        // only when updateNickName is called.
        dialog = new EditTextDialog(context);//昵称弹窗
        dialog.setOnClickBottomListener(new EditTextDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick(String et_content) {
                getPresenter().modifyNickName(et_content);
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });

        // The row and name are overwritten only for a non-empty nickname; otherwise the layout's
        // own text stays.
        if (HAccountManager.sharedInstance().getNickname().length() > 0) {
            name = HAccountManager.sharedInstance().getNickname();
            txtNickname.setText(name);
        }

        String url = HAccountManager.sharedInstance().getAvatar();
        MyImageLoader.loadImage(context, url, niceImageViewAvatar);

        // Any gender code other than 0 or 1 is shown as 未知.
        if (HAccountManager.sharedInstance().getGender() == 0) {
            txtGender.setText("女");
        } else if (HAccountManager.sharedInstance().getGender() == 1) {
            txtGender.setText("男");
        } else {
            txtGender.setText("未知");
        }
        txtAge.setText(HAccountManager.sharedInstance().getAge());
        txtPhone.setText(HAccountManager.sharedInstance().getPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the row updates after returning from the verification flow.
        // Only the value "1" counts as verified; a verified row is disabled and its arrow hidden,
        // so it cannot be reopened.
        if (SharedPreferenceHelper.getString("authentication", "").equals("1")) {
            tvAuthentication.setText("已认证");
            tvAuthentication.setTextColor(getResources().getColor(R.color.color_63DD77));
            llAuthentication.setEnabled(false);
            ivAuthentication.setVisibility(View.INVISIBLE);
        } else {
            tvAuthentication.setText("待认证");
            tvAuthentication.setTextColor(getResources().getColor(R.color.orange_ec));
            llAuthentication.setEnabled(true);
            ivAuthentication.setVisibility(View.VISIBLE);
        }
    }

    /*
    更新昵称
     */
    public void updateNickName(String nickName) {
        // Stores the accepted nickname globally and in name, so the dialog opened next time shows
        // it.
        HAccountManager.sharedInstance().setNickname(nickName);
        name = nickName;
        txtNickname.setText(name);
    }

    @OnClick({R.id.rlayoutAvatar, R.id.rlayoutNickname, R.id.rlayoutGender, R.id.rlayoutAge, R.id.txtExit, R.id.rl_phone, R.id.ll_authentication})
    public void onViewClicked(View view) {
        // Every bound row lands here; the tapped view's id picks the action.
        switch (view.getId()) {
            case R.id.ll_authentication:
                IdCardAuthenticationNavActivity.Companion.actionStart(this);
                break;
            case R.id.rl_phone:
                startActivityForResult(new Intent(this, ModBindPhoneActivity.class), CODE_MOD_PHONE);
                break;
            case R.id.rlayoutAvatar:
                setAvatarChoose();
                break;
            case R.id.rlayoutNickname: //昵称
                dialog.show();
                dialog.setEditText(name);
                break;
            case R.id.rlayoutGender: //性别
                setGenderChoose();
                break;
            case R.id.rlayoutAge: //年龄
                setAgeChoose();
                break;
            case R.id.txtExit: //退出登录
                getPresenter().exitLogin();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 carries the new nickname in the "NICKNAME" extra. An empty or missing
        // value leaves the row unchanged; the same rule applies to the phone below.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String newName = bundle.getString("NICKNAME");
            if (newName != null && newName.length() > 0) {
                txtNickname.setText(newName);
            }
        } else if (requestCode == CODE_MOD_PHONE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String newPhone = bundle.getString("userPhone");
            if (newPhone != null && newPhone.length() > 0) {
                txtPhone.setText(newPhone);
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            updateImg(PictureSelector.obtainMultipleResult(data));
        }
    }

    private void updateImg(List<LocalMedia> media) {
        // An empty list does nothing, and only the first item is used. The compressed path is read
        // because both selectors enable compress(true). Luban's ignoreBy(100) leaves files under
        // 100 KB as they are. onStart and onError are empty, so a failed compression uploads
        // nothing and the avatar stays as it was.
        if (media.size() > 0) {
            Luban.with(this).load(media.get(0).getCompressPath())
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            getPresenter().uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    })
                    .launch();
        }
    }

    public void updateGender() {
        //设置全局性别
        HAccountManager.sharedInstance().setGender(gender);
        // gender is always 0 or 1 here because the picker shows two values, so the array index
        // stays in range.
        txtGender.setText(displayGender[gender]);
    }

    public void updateAge() {
        // Worked example: choicePosition 1 gives "20-35岁", 0 gives "20以下" and 4 gives "65以上",
        // because the last index is displayAge.length - 1 = 4.
        String txt = displayAge[choicePosition];
        if (choicePosition != 0 && choicePosition != displayAge.length - 1) {
            //设置全局年龄
            HAccountManager.sharedInstance().setAge(txt + "岁");
            txtAge.setText(txt + "岁");
        } else {
            //设置全局年龄
            HAccountManager.sharedInstance().setAge(txt);
            txtAge.setText(txt);
        }
    }

    public void setAvatar() {
        // Reloads the avatar from HAccountManager; any exception is swallowed and the old image
        // stays.
        try {
            String avatar = HAccountManager.sharedInstance().getAvatar();
            MyImageLoader.loadImage(context, avatar, niceImageViewAvatar);
        } catch (Exception e) {
        }
    }

    /**
     * Avatar source from the picker: 0 is the album, 1 is the camera. It lives in a field because
     * the permission result arrives later, in a separate callback that branches on it.
     */
    private int type = 0;

    private void setAvatarChoose() {
        // 背景变暗
        SystemUtils.backgroundAlpha(this, 0.7);
        // The popup is reached afterwards through the static SystemUtils.parentpopupWindow, which
        // both buttons use to close it.
        View view = SystemUtils.getParentPopuwindow(this, R.layout.popu_choose);
        TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txtConfirm);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtChooseTitle);
        NumberPickerView picker = (NumberPickerView) view.findViewById(R.id.number_picker);
        txtTitle.setText(R.string.mine_label_choose_avatar);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
                // type is stored before the permission check, since checkMyPermission and
                // onRequestPermissionsResult both branch on it.
                type = picker.getValue();

                if (picker.getValue() == 0) {
                    // The album needs storage permission and the camera needs camera permission;
                    // each gets its own explanation text.
                    checkMyPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限使用说明", "帮助您实现图片、文件等的读取和存储");
                } else {
                    checkMyPermission(Manifest.permission.CAMERA, "相机权限使用说明", "实现您扫码、拍摄、录制视频等功能");
                }

            }
        });
        // Index 0 is 相册 and index 1 is 拍照, matching the meaning of type.
        picker.refreshByNewDisplayedValues(displayPhoto);
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(MineDataActivity.this, 1);
            }
        });
    }

    private void checkMyPermission(String permission, String title, String message) {
        // If the permission is already granted, the chosen selector opens at once. Otherwise the
        // system request and the explanation dialog are shown together, and opening waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            if (type == 0) {
                picture();
            } else {
                camera();
            }
        } else {
            // The request code 0x111 must match the one checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0x111);
            // 权限说明框
            permission_dialog = new CustomDialog.Builder(this)
                    .view(R.layout.location_tip_dialog)
                    .style(R.style.dialog)
                    .gravity(Gravity.TOP)//从上方弹出
                    .anim(R.style.dialog_anim)
                    .cancelTouchout(true)//按外部是否取消
                    .widthpx(-1)
                    .heightpx(-2)
                    .build();
            permission_dialog.show();
            TextView txtTitle = (TextView) permission_dialog.findViewById(R.id.txt_title);
            TextView txtMessage = (TextView) permission_dialog.findViewById(R.id.txt_message);
            txtTitle.setText(title);
            txtMessage.setText(message);
        }
    }

    /**
     * Single image from the gallery with compression and no crop; the result returns to
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void picture(){
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isZoomAnim(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .cropCompressQuality(90)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .compress(true)// 是否压缩 true or false
                .selectionMode(PictureConfig.SINGLE)//单选模式
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }

    /**
     * Captures one photo with cropping on and crop quality 70; the result uses the same request
     * code as the gallery.
     */
    private void camera(){
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isZoomAnim(true)
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数 int
                .cropCompressQuality(70)// 裁剪压缩质量 默认90 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }

    private void setGenderChoose() {
        // 背景变暗
        SystemUtils.backgroundAlpha(this, 0.7);
        View view = SystemUtils.getParentPopuwindow(this, R.layout.popu_choose);
        TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txtConfirm);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtChooseTitle);
        NumberPickerView picker = (NumberPickerView) view.findViewById(R.id.number_picker);
        txtTitle.setText(R.string.mine_label_choose_gender);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the presenter call so updateGender shows the label for this choice.
                gender = picker.getValue();
                //修改性别
                getPresenter().modifyGender(String.valueOf(picker.getValue()));

                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        picker.refreshByNewDisplayedValues(displayGender);
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(MineDataActivity.this, 1);
            }
        });
    }

    private void setAgeChoose() {
        SystemUtils.backgroundAlpha(this, 0.7);
        View view = SystemUtils.getParentPopuwindow(this, R.layout.popu_choose);
        TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
        TextView txtConfirm = (TextView) view.findViewById(R.id.txtConfirm);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtChooseTitle);
        NumberPickerView picker = (NumberPickerView) view.findViewById(R.id.number_picker);
        txtTitle.setText(R.string.mine_label_choose_age);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also saved for updateAge. On an empty entry the handler returns with the popup
                // still open; every entry in displayAge is non-empty.
                choicePosition = picker.getValue();
                String txt = displayAge[choicePosition];
                if (txt == null || txt.length() <= 0) {
                    return;
                }
                //修改年龄
                getPresenter().modifyAge(txt);

                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        picker.refreshByNewDisplayedValues(displayAge);
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(MineDataActivity.this, 1);
            }
        });
    }

    public void exitSuccess() {
        // Clears the profile fragment's state, the account and the local user data, then opens
        // MainActivity, turns off push delivery and finishes this screen.
        MineV2Fragment.Companion.quick();
        HAccountManager.sharedInstance().clearData();
        UserLocalData.getInstance(context).clearUserInfo();
        ActivityJumpHelper.startActivity(this, MainActivity.class);
        //关闭个推的推送服务
        PushManager.getInstance().turnOffPush(getApplicationContext());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the avatar request is handled. One permission was asked, so grantResults[0] is its
        // answer. On denial the explanation dialog closes and nothing opens.
        if (requestCode == 0x111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户同意；
                if (permission_dialog != null) permission_dialog.dismiss();
                if (type == 0) {
                    picture();
                } else {
                    camera();
                }
            } else {
                // 用户不同意；
                if (permission_dialog != null) permission_dialog.dismiss();
            }
        }
    }


    /**
     * Empty; called before setContentView, so it cannot touch bound views.
     */
    private void initVariables() {
    }
}
