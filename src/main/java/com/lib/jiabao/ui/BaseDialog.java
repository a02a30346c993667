/*
 * A DialogFragment configured through chained setters that store the layout, the size in dp, the
 * dim amount, cancelability and a ViewConvertListener in fields. onCreate applies cancelability,
 * onCreateView inflates the layout and passes a ViewHolder over it to the listener, and onStart
 * sizes, centers and dims the window. The setters have to be called before show: mOutCancel is
 * only read in onCreate. Across recreation only the layout id is kept, and a recreated dialog
 * dismisses itself.
 */
package com.lib.jiabao.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * 通用弹窗：setView(布局) 后在 setConvertListener 里给布局里的控件赋值、设监听，show(FragmentManager) 显示。
 */
public class BaseDialog extends DialogFragment {

    @LayoutRes
    private int mLayoutId;
    /** 宽高，单位 dp；0 表示包裹内容 */
    private int mWidth;
    private int mHeight;
    /**
     * Passed to the window's dimAmount in onStart: 0 leaves the background undimmed and 1 makes it
     * fully dark.
     */
    private float mDimAmount = 0.5f;
    private boolean mOutCancel = true;
    private ViewConvertListener mConvertListener;

    public BaseDialog setView(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    /**
     * @param width  宽度 dp，0 为包裹内容
     * @param height 高度 dp，0 为包裹内容
     */
    public BaseDialog setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public BaseDialog setDimAmout(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    /** false：点外部和返回键都不关闭 */
    public BaseDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public BaseDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    public void show(FragmentManager manager) {
        // The current time is used as the tag, so dialogs shown at different moments get distinct
        // tags in the same FragmentManager.
        show(manager, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme and only removes the title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Applies to both outside taps and the back key, because the DialogFragment passes this
        // value to its Dialog.
        setCancelable(mOutCancel);
        if (savedInstanceState != null) {
            // 重建时 setConvertListener 设的赋值和监听（关闭按钮也在里面）存不下来：
            // 只取回布局，免得 inflate 0 出错，弹窗直接关掉
            mLayoutId = savedInstanceState.getInt("layout_id");
            // Dismissing here means onCreateView still runs once with the restored layout id, but
            // the listener is null, so no views are filled.
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is not null.
        outState.putInt("layout_id", mLayoutId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mLayoutId must be set through setView; 0 is not a valid layout to inflate.
        View view = inflater.inflate(mLayoutId, container, false);
        if (mConvertListener != null) {
            mConvertListener.convertView(new ViewHolder(view), this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // A transparent window background means only the layout's own background and shape are
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = mDimAmount;
        params.gravity = Gravity.CENTER;
        // Values of 0 or below mean WRAP_CONTENT. For example, setSize(300, 0) at density 2.0
        // gives a width of 600 px and a wrapped height.
        params.width = mWidth > 0 ? dp2px(mWidth) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = mHeight > 0 ? dp2px(mHeight) : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Without FLAG_DIM_BEHIND, the dimAmount set above has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 is
        // 22.5, which becomes 23.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 给弹窗布局里的控件赋值 */
    public interface ViewConvertListener {
        void convertView(ViewHolder holder, BaseDialog dialog);
    }

    /** 弹窗布局的控件缓存 */
    public static class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;

        public ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            // Each id is looked up with findViewById only once. Later calls reuse the cached view.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }
    }
}
