/*
 * Shows the user's recycling station and lets them open a price list, dial the station contact, or
 * pick a village and then see an account QR code. On creation the layout is bound, the station
 * info is requested, and the title bar's left text is wired to close the screen. Tapping the code
 * view starts the village picker with request code 3. A successful result posts the chosen name on
 * the default EventBus and opens a dialog with the user's name, avatar and a QR code built from
 * the user id.
 */
package com.lib.jiabao.view.main.business;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.MyRecycleInfoBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.google.zxing.WriterException;
import com.infrastructure.ui.TitleBar;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.QRCodeUtil;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.home.choose_address.SetVillageActivity;
import com.pkmmte.view.CircularImageView;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class RecycleActivity extends BaseActivity {

    @BindView(R.id.recycle_code)
    TextView recycleCode;

    @BindView(R.id.recycle_price)
    TextView recyclePrice;

    @BindView(R.id.recycle_linkman)
    TextView recycleLinkman;

    @BindView(R.id.recycle_phone)
    TextView recyclePhone;

    @BindView(R.id.recycle_point)
    TextView recyclePoint;

    @BindView(R.id.recycle_address_left)
    TextView recycleAddressLeft;

    @BindView(R.id.recycle_address_right)
    TextView recycleAddressRight;

    @BindView(R.id.recycle_tb)
    TitleBar recycleTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        // Binding has to come after setContentView so the annotated views exist. The returned
        // Unbinder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The request is asynchronous, so the title bar setup below runs before any response
        // arrives.
        requestRecycleInfo();
        recycleTb.setTitle("废品回收");
        TextView left = recycleTb.getLeftText();
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestRecycleInfo() {
        TreeMap<String, String> map = new TreeMap<>();
        // The empty TreeMap means no parameters are sent. The callback's onCode0 fills the
        // contact, phone, station name and address views from the response data.
        // recycleAddressLeft is never written here.
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/customer/homepage/station-info", this, map,
                new ZHStringCallback<MyRecycleInfoBean>(activity) {
                    @Override
                    public void onCode0(MyRecycleInfoBean bean) {
                        MyRecycleInfoBean.DataBean info = bean.getData();
                        recycleLinkman.setText("联系人：".concat(info.getRecycling_user_name()));
                        recyclePhone.setText(info.getRecycling_user_phone());
                        recyclePoint.setText("回收点：".concat(info.getStation_name()));
                        recycleAddressRight.setText(info.getStation_address());
                    }
                });
    }

    /**
     * One handler serves three bound views and dispatches on the view id. The binding class
     * attaches it to each of those views.
     */
    @OnClick({R.id.recycle_code, R.id.recycle_price, R.id.recycle_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recycle_code:
                Intent intent = new Intent();
                intent.setClass(context, SetVillageActivity.class);
                // Request code 3 must match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, 3);
                break;
            case R.id.recycle_price:
                Intent intent1 = new Intent(this, RecyclePriceActivity.class);
                startActivity(intent1);
                break;
            case R.id.recycle_phone:
                // Dials whatever the phone view holds, trimmed. Before the station response fills
                // the view, that is its existing text.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + recyclePhone.getText().toString().trim())));
                break;
        }
    }

    /**
     * Builds a new dialog from dialog_account_qr on every call and keeps no reference to it. The
     * close image's listener dismisses it.
     */
    private void showAccountQR() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_account_qr);

        android.widget.ImageView imageView = (android.widget.ImageView) dialog.findViewById(R.id.imgClose);
        CircularImageView circularImageView = (CircularImageView) dialog.findViewById(R.id.circularImageViewAvatar);
        TextView txtName = (TextView) dialog.findViewById(R.id.txtName);
        ImageView mImgCode = (ImageView) dialog.findViewById(R.id.imgCode);

        // The nickname is applied only when it is non-empty. An empty nickname leaves the layout's
        // text in place.
        if (HAccountManager.sharedInstance().getNickname().length() > 0) {
            txtName.setText(HAccountManager.sharedInstance().getNickname());
        }

        String avatar = HAccountManager.sharedInstance().getAvatar();
        MyImageLoader.loadImage(context, avatar, circularImageView);

        int userId = HAccountManager.sharedInstance().getId();
        // An id of -1 is treated as no account, and the QR image stays unset.
        if (userId != -1) {
            String textContent = "http://www.app-host.example/resources/app/index.html?userid=" + userId;
            Bitmap bitmap = null;
            try {
                // Encodes the user-id URL with a size argument of 220. If WriterException is
                // thrown, the stack trace is printed and setImageBitmap then receives null.
                bitmap = QRCodeUtil.createQRCode(textContent, 220);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            mImgCode.setImageBitmap(bitmap);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 3 returns the chosen village from SetVillageActivity
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // Reads the BLOCK_NAME extra and posts it as a plain String event, so any EventBus
                // subscriber taking a String receives it. The QR dialog opens only after a
                // RESULT_OK return.
                Bundle extras = data.getExtras();
                String name = extras.getString("BLOCK_NAME");
                EventBus.getDefault().post(name);
                showAccountQR();
            }
        }
    }
}
