/*
 * Shows messages with time, title, content and a marker for unread items.
 */
package com.lib.jiabao.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.MessageListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.TimeTool;

import java.util.List;

/**
 * 消息列表
 */
public class MessageCenterAdapter extends BaseQuickAdapter<MessageListBean.DataBean.ListBean, BaseViewHolder> {

    public MessageCenterAdapter(int layoutResId, List<MessageListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.DataBean.ListBean item) {
        // created_at is a numeric string parsed with Long.valueOf; a value that is not a number
        // throws NumberFormatException. The parsed value then goes to TimeTool for formatting.
        helper.setText(R.id.tv_message_time, TimeTool.secondToDateFormat4(Long.valueOf(item.getCreated_at())));
        helper.setText(R.id.tv_message_content, item.getTitle());
        helper.setText(R.id.tv_message_detail, item.getContent());
        // Only the read value "0" shows the unread marker; every other value hides it. A null read
        // value throws NullPointerException.
        helper.getView(R.id.img_is_read).setVisibility(item.getRead().equals("0") ? View.VISIBLE : View.GONE);
    }
}
