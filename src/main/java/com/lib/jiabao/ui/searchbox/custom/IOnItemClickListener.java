/*
 * Callback that receives the string of a clicked result item.
 */
package com.lib.jiabao.ui.searchbox.custom;

/**
 * 描述：历史记录条目点击事件
 */
public interface IOnItemClickListener {
    void onItemClick(String str);
}
