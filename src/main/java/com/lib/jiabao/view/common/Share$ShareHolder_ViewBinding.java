/*
 * Wires a Share.ShareHolder cell's image and label views to its fields when constructed, so
 * setData can fill them, and clears both fields again on unbind.
 */
package com.lib.jiabao.view.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class Share$ShareHolder_ViewBinding implements Unbinder {
    private Share.ShareHolder target;

    @UiThread
    public Share$ShareHolder_ViewBinding(Share.ShareHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the item layout
        // lacks that id or the view has another type.
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Share.ShareHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvShare = null;
        target.mTvShare = null;
    }
}
