/*
 * Connects Share to its popup view: it fills the RecyclerView field and routes cancel-button
 * clicks to onViewClicked, then undoes both on unbind.
 */
package com.lib.jiabao.view.common;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lib.jiabao.R;

public class Share_ViewBinding implements Unbinder {
    private Share target;

    /**
     * Kept so unbind can detach the click listener from the cancel button.
     */
    private View view2131296502;

    @UiThread
    public Share_ViewBinding(final Share target, View source) {
        this.target = target;

        View view;
        target.mRecyclerviewShareCannel = Utils.findRequiredViewAsType(source, R.id.recyclerview_share_cannel, "field 'mRecyclerviewShareCannel'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131296502 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread loop moves on, so
        // a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Share target = this.target;
        // Calling unbind twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerviewShareCannel = null;

        view2131296502.setOnClickListener(null);
        view2131296502 = null;
    }
}
