/*
 * Shows a share panel at the bottom of the screen for a web page and shares the page through
 * ShareSDK. shareAlert only posts the work to the UI thread. showPanel builds one grid item per
 * channel from two resource arrays. The position of the tapped item picks both its label and,
 * through the platforms field, the platform to use. share then sends the title, link, text and
 * image as a web page and reports the result with a toast.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.ui.DarkPopWindow;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * H5 页面的分享：弹出分享面板（微信好友、朋友圈、QQ好友，顺序同 share_channel），选中后用 ShareSDK 分享网页
 */
public class ShareUtils {

    /**
     * Entry i is the platform for item i of share_channel and share_channel_picture, so the three
     * arrays must stay in the same order.
     */
    private final String[] platforms = new String[]{
            Wechat.NAME,//微信好友
            WechatMoments.NAME,//朋友圈
            QQ.NAME,//QQ好友
    };

    /**
     * @param view 面板所在的页面（H5 的回调不在主线程，经由 view 回到主线程）
     */
    public void shareAlert(final Context context, final View view, final String title, final String url,
                           final String content, final String imageUrl) {
        // The call returns at once, and the panel appears when the posted runnable runs.
        view.post(new Runnable() {
            @Override
            public void run() {
                showPanel(context, view, title, url, content, imageUrl);
            }
        });
    }

    private void showPanel(final Context context, View view, final String title, final String url,
                           final String content, final String imageUrl) {
        final DarkPopWindow popWindow = new DarkPopWindow(context);
        // The panel is full width and is later shown at the bottom of the window that holds view.
        popWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // The layout is inflated without a parent because the popup window hosts it.
        View popupView = LayoutInflater.from(context).inflate(R.layout.share, null);
        popWindow.setContentView(popupView);
        final String[] names = context.getResources().getStringArray(R.array.share_channel);
        // The icon ids are copied into a plain array so the TypedArray can be recycled at once. An
        // entry with no resource gives id 0.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.share_channel_picture);
        final int[] resIds = new int[typedArray.length()];
        for (int i = 0; i < resIds.length; i++) {
            resIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerview_share_cannel);
        // There is one column per channel name, so all channels sit in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, names.length));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.itemview_share, parent, false);
                // The holder is an empty anonymous subclass because ViewHolder is abstract. Its
                // views are looked up again on each bind.
                return new RecyclerView.ViewHolder(itemView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView.findViewById(R.id.iv_share)).setImageResource(resIds[position]);
                ((TextView) holder.itemView.findViewById(R.id.tv_share)).setText(names[position]);
                // The listener is replaced on every bind, so a recycled view never keeps the
                // action of its old item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel closes before sharing starts.
                        popWindow.dismiss();
                        // The position is read when the item is clicked, not captured at bind
                        // time, so it stays correct if items move.
                        share(platforms[holder.getAdapterPosition()], title, url, content, imageUrl);
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The cap keeps extra names in share_channel from indexing past platforms. With 4
                // names and 3 platforms, only 3 items show.
                return Math.min(names.length, platforms.length);
            }
        });
        // Cancel only closes the panel, and nothing is shared.
        popupView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void share(String platform, String title, String url, String content, String imageUrl) {
        // The same url is used as the link on the title and as the address of the shared page.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url); //标题的超链接
        sp.setText(content);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform plat = ShareSDK.getPlatform(platform);
        // A new listener is set on every share and replaces any listener left on the same
        // platform. Each outcome shows exactly one toast.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                ToastTools.showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                ToastTools.showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastTools.showToast("取消分享");
            }
        });
        // The result arrives later through the listener, not as a return value.
        plat.share(sp);
    }
}
