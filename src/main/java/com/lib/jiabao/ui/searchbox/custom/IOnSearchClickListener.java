/*
 * Callback through which the search dialog passes a chosen string to its host.
 */
package com.lib.jiabao.ui.searchbox.custom;

/**
 * 描述：搜索点击事件
 */
public interface IOnSearchClickListener {
    void OnSearchClick(String str);
}
