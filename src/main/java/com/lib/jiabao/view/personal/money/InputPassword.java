/*
 * Shows a modal dialog for a six-digit numeric pay password and reports the digits once all six
 * are typed. inputPassword first checks that the account has a pay password, and sends the user to
 * ConfirmPhoneActivity if it does not. Otherwise it builds the dialog once, reuses it, and clears
 * the entry each time it is shown. An EditText takes the typing, while a horizontal RecyclerView
 * draws six slots whose filled count follows the text length. Callers check the digits from
 * OnInputPasswordListener, then call showError or hide.
 */
package com.lib.jiabao.view.personal.money;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.StringTool;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提现密码输入框
 */

public class InputPassword {
    private BaseActivity mActivity;
    private OnInputPasswordListener mOnInputPasswordListener;
    /**
     * Created lazily by the first inputPassword call; showError and hide rely on it and on the
     * views below already existing.
     */
    private AlertDialog mAlertDialogBlance;
    private EditText etPayPassword;
    private LinearLayout mLLInputPassword;
    private LinearLayout mLLPasswordError;

    /**
     * Assigned while the dialog is built; the text watcher reads it, so it exists before any text
     * change can fire.
     */
    private PasswordAdapter mPasswordAdapter;

    /**
     * 密码输入完成
     */
    public interface OnInputPasswordListener {
        /**
         * Called with the current six-digit string each time the entry reaches exactly six
         * characters.
         */
        void onInputComplete(String password);
    }

    public void setOnInputPasswordListener(OnInputPasswordListener onInputPasswordListener) {
        this.mOnInputPasswordListener = onInputPasswordListener;
    }

    public InputPassword(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void inputPassword() {
        // A value of 0 is treated as no pay password set, so the dialog is not shown at all.
        if (HAccountManager.sharedInstance().getPay_password() == 0) {
            ToastTools.showToast("没有密码，前去设置密码");
            Intent intent = new Intent(mActivity, ConfirmPhoneActivity.class);
            mActivity.startActivity(intent);
            return;
        }

        // Built once per InputPassword; later calls only show it again and reset the entry.
        if (mAlertDialogBlance == null) {
            View view = View.inflate(mActivity, R.layout.dialog_input_password, null);
            // Not cancelable, so a back press or an outside tap does not close it; only the cancel
            // button or hide does.
            mAlertDialogBlance = new AlertDialog.Builder(mActivity)
                    .setView(view)
                    .setCancelable(false)
                    .create();
            etPayPassword = view.findViewById(R.id.et_pay_password);
            mLLInputPassword = view.findViewById(R.id.ll_input_password);
            mLLPasswordError = view.findViewById(R.id.ll_password_error);

            RecyclerView recyclerview = view.findViewById(R.id.recyclerview_password);

            etPayPassword.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String password = s.toString();
                    // Any non-digit input wipes the whole entry rather than only the bad
                    // character; the setText call runs this watcher again with the emptied text.
                    if (!StringTool.isNumeric(password)) {
                        ToastTools.showToast("密码只能是数字");
                        password = "";
                        etPayPassword.setText(password);
                    }

                    LogManager.getLogger().e("支付密码位数:%s", password.length());
                    // Redraws the six slots from the current length; for example, a length of 4
                    // fills slots 0 to 3.
                    mPasswordAdapter.setPasswordCount(password.length());
                    mPasswordAdapter.notifyDataSetChanged();
                    // Fires on every change that leaves exactly six digits, so the listener can be
                    // called again after the user edits the entry back to six.
                    if (password.length() == 6) {
                        if (mOnInputPasswordListener != null) {
                            mOnInputPasswordListener.onInputComplete(password.toString());
                        }
                    }
                }
            });

            recyclerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            recyclerview.setAdapter(mPasswordAdapter = new PasswordAdapter());

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialogBlance.dismiss();
                }
            });

            view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry returns from the error panel to the input panel with an empty entry
                    // and six empty slots.
                    etPayPassword.setText("");
                    etPayPassword.requestFocus();

                    mPasswordAdapter.setPasswordCount(0);
                    mPasswordAdapter.notifyDataSetChanged();

                    mLLInputPassword.setVisibility(View.VISIBLE);
                    mLLPasswordError.setVisibility(View.GONE);
                }
            });
        }

        mAlertDialogBlance.show();
        // Clearing after show removes digits left from an earlier round, and the watcher redraws
        // the slots as empty.
        etPayPassword.setText("");
        etPayPassword.setFocusable(true);
        etPayPassword.setFocusableInTouchMode(true);
        etPayPassword.requestFocus();
        // The keyboard is requested after a 100 ms delay, so the request comes after the dialog
        // has been shown and the field has been given focus.
        new Timer().schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) etPayPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPayPassword, 0);
            }

        }, 100);

    }

    /**
     * Always shows six slots; passwordCount decides only how many of them are drawn filled.
     */
    private class PasswordAdapter extends RecyclerView.Adapter<PasswordViewHolder> {
        private int passwordCount = 0;

        public int getPasswordCount() {
            return passwordCount;
        }

        public void setPasswordCount(int passwordCount) {
            this.passwordCount = passwordCount;
        }

        @NonNull
        @Override
        public PasswordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new PasswordViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.itemview_password, null));
        }

        @Override
        public void onBindViewHolder(@NonNull PasswordViewHolder holder, int i) {
            holder.setData(i, passwordCount);
        }

        @Override
        public int getItemCount() {
            return 6;
        }
    }

    class PasswordViewHolder extends RecyclerView.ViewHolder {
        private final View mIvCircle;

        public PasswordViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }

        /**
         * Uses INVISIBLE rather than GONE so empty slots keep their width and all six stay evenly
         * placed. With passwordCount 2, positions 0 and 1 show the dot and positions 2 to 5 stay
         * blank.
         */
        public void setData(int position, int passwordCount) {
            if (position < passwordCount) {
                mIvCircle.setVisibility(View.VISIBLE);
            } else {
                mIvCircle.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 密码输入错误时
     */
    public void showError() {
        // Swaps the input panel for the error panel. inputPassword must have built the dialog
        // first, since these panels are null before that.
        mLLInputPassword.setVisibility(View.GONE);
        mLLPasswordError.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏密码框
     */
    public void hide() {
        // Also needs the dialog to be built. Unlike the retry button, it does not clear the entry;
        // the next inputPassword call does that.
        mAlertDialogBlance.dismiss();
    }

}
