/*
 * Shows the signed-in account in a full-width dialog with its nickname, phone, avatar and a QR
 * code that encodes a web address carrying the account id. onCreate fills every view from the
 * HAccountManager shared instance. Dialog runs onCreate when the dialog is first shown, so
 * setAvatar must be called before that or the image loader gets a null avatar. The close image
 * dismisses the dialog.
 */
package com.lib.jiabao.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.niv.NiceImageView;
import com.infrastructure.utils.SystemUtils;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.util.QRCodeUtil;

public class AccountQRDialog extends Dialog {
    private Context context;
    private String avatar;
    NiceImageView circularImageViewAvatar;

    public AccountQRDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_qr);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置为充满屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度自适应内容
        getWindow().setAttributes(p);     //设置生效

        circularImageViewAvatar = findViewById(R.id.circularImageViewAvatar);
        TextView txtName = findViewById(R.id.txtName);
        ImageView imgCode = findViewById(R.id.imgCode);
        ImageView imgClose = findViewById(R.id.imgClose);
        TextView txtPhone = findViewById(R.id.txtPhone);
        // An empty nickname or phone leaves whatever text the layout already holds.
        if (HAccountManager.sharedInstance().getNickname().length() > 0) {
            txtName.setText(HAccountManager.sharedInstance().getNickname());
        }
        if (HAccountManager.sharedInstance().getPhone().length() > 0) {
            txtPhone.setText(HAccountManager.sharedInstance().getPhone());
        }
        int userId = HAccountManager.sharedInstance().getId();
        // avatar holds whatever setAvatar stored before the dialog was created, or null if it was
        // never called.
        MyImageLoader.loadImage(circularImageViewAvatar.getContext(), avatar, circularImageViewAvatar);
        // An id of -1 produces no code, so imgCode keeps the layout's own image.
        if (userId != -1) {
            // The bitmap is a square 320dp on each side; at density 3 that is 960 by 960 pixels.
            Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap("http://www.app-host.example/resources/app/index.html?userid=" + userId,
                    SystemUtils.dip2px(imgCode.getContext(), 320),
                    SystemUtils.dip2px(imgCode.getContext(), 320));
            imgCode.setImageBitmap(mBitmap);
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
