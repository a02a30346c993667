/*
 * Shows a bottom popup grid of share channels and sends a web page carrying a link to the chosen
 * platform through ShareSDK. The constructor inflates the popup, binds it, and reads channel names
 * and icons from two parallel resource arrays. Each ShareHolder fills its cell by position. A
 * click checks that the matching app is installed, calls share with that same position and closes
 * the popup. The position therefore indexes the names, the icons, platforms and the click switch
 * at once, so all four must keep the same order.
 */
package com.lib.jiabao.view.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lib.jiabao.R;
import com.lib.jiabao.ui.DarkPopWindow;
import com.lib.jiabao.util.AppExistTool;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseAdapter;
import com.lib.jiabao.view.base.BaseViewHolder;

import java.util.HashMap;

/**
 * @project_name: 家宝兔
 * @description: 分享平台
 */
public class Share {
    /**
     * Channel labels from R.array.share_channel; their count sets how many grid cells the adapter
     * reports.
     */
    private final String[] mShareChannelNames;
    /**
     * Icon resource ids, one per entry of R.array.share_channel_picture, with 0 for any entry that
     * is not a resource.
     */
    private final int[] mResIds;
    private Context mContext;
    private final DarkPopWindow mDarkPopWindow;

    public Share(Context context) {
        mContext = context;
        mDarkPopWindow = new DarkPopWindow(mContext);
        mDarkPopWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.share, null);
        // Sets mRecyclerviewShareCannel and the cancel click from popupView; it must come before
        // the RecyclerView is configured below, or that field is still null.
        ButterKnife.bind(this, popupView);
        mDarkPopWindow.setContentView(popupView);

        //获取数据
        mShareChannelNames = mContext.getResources().getStringArray(R.array.share_channel);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.share_channel_picture);
        int n = typedArray.length();
        mResIds = new int[n];
        for (int i = 0; i < n; ++i) {
            mResIds[i] = typedArray.getResourceId(i, 0);
        }
        // Ids are copied into mResIds first because the TypedArray must not be read after recycle.
        typedArray.recycle();


        // Four columns, one per entry in platforms. mAdapter is already non-null here even though
        // it is declared below, because field initializers run before the constructor body.
        mRecyclerviewShareCannel.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerviewShareCannel.setAdapter(mAdapter);
        GridItemDecoration dividerItemDecoration = new GridItemDecoration();
        dividerItemDecoration.setTopAndBottom(20, 15);
        AppExistTool.isExist("com.sina.weibo");
        mRecyclerviewShareCannel.addItemDecoration(dividerItemDecoration);
    }

    @BindView(R.id.recyclerview_share_cannel)
    RecyclerView mRecyclerviewShareCannel;
    /**
     * Used as both the title link and the page URL until setShareConten replaces it.
     */
    private String link = "https://www.baidu.com";
    private RecyclerView.Adapter mAdapter = new BaseAdapter() {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.itemview_share, parent, false);
            return new ShareHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Read only when the RecyclerView asks, so it sees the array filled in the
            // constructor.
            return mShareChannelNames.length;
        }
    };

    /**
     * 分享内容
     */
    public void setShareConten(String str) {
        // Only shares started after this call use the new value; it is passed unchanged into the
        // share params.
        link = str;
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        // Closes the popup without sharing; reached through the cancel button binding in
        // Share_ViewBinding.
        mDarkPopWindow.dismiss();
    }

    public void showShare() {
        mDarkPopWindow.showAtLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * Indexed by grid position: 0 and 1 are the two Wechat platforms, 2 is QQ and 3 is SinaWeibo,
     * matching the package checks in setClickAndFocusListener.
     */
    private String[] platforms = new String[]{
            Wechat.NAME,//微信好友
            WechatMoments.NAME,//朋友圈
            QQ.NAME,//QQ好友
            SinaWeibo.NAME,//微博
    };

    /**
     * 分享的方法
     */

    public void share(int selectPlatfromin) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException here, before any params
        // are built.
        String platform = platforms[selectPlatfromin];

        Platform.ShareParams sp = new Platform.ShareParams();


        sp.setTitle("家宝兔");
        sp.setTitleUrl(link); //标题的超链接
        sp.setText("回收知识");

        // The logo is decoded again on every call and sent as image data alongside the image URL.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_login_logo);//这里的icon需要从本地取
        sp.setImageData(bmp);
        sp.setUrl(link);
        sp.setImageUrl("https://www.baidu.com/img/bd_logo1.png");//这里的icon需要从互联网获取
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Looks the platform up by its NAME constant; the listener is attached before share so
        // callbacks for this share reach it.
        Platform plat = ShareSDK.getPlatform(platform);

        plat.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform arg0, int arg1, Throwable arg2) {
            }

            public void onComplete(Platform arg0, int arg1, HashMap arg2) {

            }

            public void onCancel(Platform arg0, int arg1) {

            }
        });
        plat.share(sp);
    }

    /**
     * Turns a Uri into a file path: null for a null Uri, the Uri path when there is no scheme or a
     * file scheme, and the MediaStore DATA column of the first row for a content Uri. Any other
     * scheme, an empty result or a missing column gives null.
     */
    public String getRealFilePath(Context context, Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Non-static so each cell can read the enclosing Share's arrays, call share and dismiss its
     * popup.
     */
    public class ShareHolder extends BaseViewHolder {
        @BindView(R.id.iv_share)
        ImageView mIvShare;
        @BindView(R.id.tv_share)
        TextView mTvShare;

        public ShareHolder(View inflate) {
            super(inflate);
            // Fills mIvShare and mTvShare through Share$ShareHolder_ViewBinding.
            ButterKnife.bind(this, inflate);
        }

        @Override
        public void setData(int position) {
            // The item count comes from the names array only, so the icon array needs at least as
            // many entries or this throws.
            mIvShare.setImageResource(mResIds[position]);
            mTvShare.setText(mShareChannelNames[position]);
        }

        @Override
        public void setClickAndFocusListener(final int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String packageName = "";
                    // Positions 0 and 1 check the same package; any other position leaves
                    // packageName empty.
                    switch (position) {
                        case 0:
                        case 1:
                            packageName = "com.tencent.mm";
                            break;
                        case 2:
                            packageName = "com.tencent.mobileqq";
                            break;
                        case 3:
                            packageName = "com.sina.weibo";
                            break;

                        default:
                            break;
                    }
                    // Shares only when the package is installed and then closes the popup;
                    // otherwise a toast says the app is missing and the popup stays open.
                    if (AppExistTool.isExist(packageName)) {
                        share(position);
                        mDarkPopWindow.dismiss();
                    } else {
                        ToastTools.showToast("你没有安装该应用");
                    }
                }
            });
        }
    }
}
