/*
 * Lets a left category list delegate item binding and click handling by position.
 */
package com.lib.jiabao.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public interface LeftCategoryListener<T> {
    public void onConvert(BaseViewHolder helper, T item);

    public void onLeftCLick(int position);
}
