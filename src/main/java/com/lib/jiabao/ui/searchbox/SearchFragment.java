/*
 * Shows a full-width dialog that searches waste categories by keyword. When the view is created it
 * asks the user repository for recommended names and adds each one as a tappable label; tapping a
 * label puts its name in the search box. Every text change either empties the result list (blank
 * text) or requests matching categories, and each reply refills the one shared list that
 * SearchHistoryAdapter reads. The dialog opens with a circular reveal from the search icon on its
 * first draw and closes with the reverse animation, whose end clears the text and dismisses the
 * dialog.
 */
package com.lib.jiabao.ui.searchbox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.RecommendBean;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.repository.UserRepository;
import com.lib.jiabao.R;
import com.lib.jiabao.ui.ShowButtonLayout;
import com.lib.jiabao.ui.searchbox.adapter.SearchHistoryAdapter;
import com.lib.jiabao.ui.searchbox.custom.CircularRevealAnim;
import com.lib.jiabao.ui.searchbox.custom.IOnItemClickListener;
import com.lib.jiabao.ui.searchbox.custom.IOnSearchClickListener;
import com.lib.jiabao.ui.searchbox.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The fragment is itself the key, pre-draw, animation-end, item-click and click listener, so init
 * registers `this` for all of them.
 */
public class SearchFragment extends DialogFragment implements DialogInterface.OnKeyListener,
        ViewTreeObserver.OnPreDrawListener, CircularRevealAnim.AnimListener, IOnItemClickListener
        , View.OnClickListener {

    public static final String TAG = "SearchFragment";

    /**
     * The root view from onCreateView; init's lookups and both reveal animations use it, so it
     * must be set before init runs.
     */
    private View view;
    private TextView txt_back;
    private EditText etSearchKeyword;
    private ImageView ivSearchSearch;
    private ImageView iv_clear;
    private RecyclerView rvSearchHistory;
    /**
     * The same instance is handed to the adapter, so updateSearchList changes it in place instead
     * of assigning a new list.
     */
    private List<WasteCateGoryBean.DataBean.ListBean> resultData;
    private CircularRevealAnim mCircularRevealAnim;
    private SearchHistoryAdapter searchHistoryAdapter;
    private ShowButtonLayout show_button_layout;
    protected CompositeSubscription mSubscriptions;
    public UserRepository userRepository;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        initDialog();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_search, container, false);
        // Order matters here: init needs `view`, and getCategoryRecommend needs both
        // userRepository and the label layout that init looks up.
        userRepository = Injection.provideUserRepository(this.getActivity());
        mSubscriptions = new CompositeSubscription();
        init();
        getCategoryRecommend();
        return view;
    }

    private void init() {
        resultData = new ArrayList<>();
        txt_back = (TextView) view.findViewById(R.id.txt_back);
        etSearchKeyword = (EditText) view.findViewById(R.id.et_search_keyword);
        ivSearchSearch = (ImageView) view.findViewById(R.id.iv_search_search);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        rvSearchHistory = (RecyclerView) view.findViewById(R.id.rv_search_history);
        show_button_layout = (ShowButtonLayout) view.findViewById(R.id.show_button_layout);

        mCircularRevealAnim = new CircularRevealAnim();
        mCircularRevealAnim.setAnimListener(this);
        // Back and Enter on the dialog go to onKey.
        getDialog().setOnKeyListener(this);
        // The reveal needs the icon's measured size and position, so it starts from the first
        // pre-draw pass, not from here.
        ivSearchSearch.getViewTreeObserver().addOnPreDrawListener(this);

        rvSearchHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps this list by reference, which is why later updates only mutate it and
        // notify.
        searchHistoryAdapter = new SearchHistoryAdapter(getContext(), resultData);
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setOnItemClickListener(this);

        etSearchKeyword.addTextChangedListener(new TextWatcherImpl());
        txt_back.setOnClickListener(this);
        ivSearchSearch.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }


    /**
     * Copies the new items into the shared list and redraws every row; an empty argument clears
     * the results.
     */
    private void updateSearchList(List<WasteCateGoryBean.DataBean.ListBean> resultData1) {
        resultData.clear();
        resultData.addAll(resultData1);
        searchHistoryAdapter.notifyDataSetChanged();
    }


    private class TextWatcherImpl implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = s.toString();
            // Blank text, as set by the clear icon or by the hide animation's end, empties results
            // without a request. Other text sends one request per edit, so typing "abc" sends
            // requests for "a", "ab" and "abc".
            if (TextUtils.equals(s1, "")){
                iv_clear.setVisibility(View.GONE);
                updateSearchList(new ArrayList<>());
            }else {
                iv_clear.setVisibility(View.VISIBLE);
                getCategoryNewList(s1);
            }
        }
    }



    /**
     * Appends one inflated label per recommended item and does nothing once the fragment has no
     * context; existing labels are kept, not replaced.
     */
    private void updatePopularSearch(List<RecommendBean.DataBean.ListBean> resultData1) {
        if (getContext() == null) {
            return;
        }

        for (int i = 0; i < resultData1.size(); i++) {

            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.hot_search_tv,show_button_layout,false);
            textView.setText(resultData1.get(i).getName());
            textView.setTag(resultData1.get(i).getName());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the text fires TextWatcherImpl, so tapping a label also runs the
                    // keyword request.
                    etSearchKeyword.setText(textView.getText());
                }
            });

            show_button_layout.addView(textView);

        }
    }

    /**
     * Skips show when the fragment is already added, so repeated calls do not stack a second
     * dialog.
     */
    public void showFragment(FragmentManager manager, String tag) {
        if (!this.isAdded()) {
            this.show(manager, tag);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_back) {
            hideAnim();
        } else if (id == R.id.iv_search_search) {
            search();
        } else if (id == R.id.iv_clear) {
            // The empty text reaches afterTextChanged, which hides this icon and clears the
            // results.
            etSearchKeyword.setText("");
        }
    }

    private void initDialog() {
        Window window = getDialog().getWindow();
        // Full screen width; the -1 height passed below is MATCH_PARENT.
        int width = getResources().getDisplayMetrics().widthPixels * 1;
        //控制dialog的宽高
        window.setLayout(width, -1);
        //控制dialog显示的位置
        window.setGravity(Gravity.TOP);
        //添加过渡动画
        window.setWindowAnimations(R.style.DialogEmptyAnimation);
    }

    @Override
    public boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back acts on key release and Enter on key press, so each key runs once per stroke;
        // returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            hideAnim();
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            search();
        }
        return false;
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself so the reveal runs only on the first draw; returning true
        // lets that draw go ahead.
        ivSearchSearch.getViewTreeObserver().removeOnPreDrawListener(this);
        mCircularRevealAnim.show(ivSearchSearch, view);
        return true;
    }

    @Override
    public void onHideAnimationEnd() {
        // Clearing the text first runs the watcher's blank branch, so the result list is emptied
        // before the dialog goes away.
        etSearchKeyword.setText("");
        dismiss();
    }

    @Override
    public void onShowAnimationEnd() {
        // The show animation can end after the fragment is no longer visible, so the keyboard
        // opens only while it still is.
        if (isVisible()) KeyBoardUtils.openKeyboard(getContext(), etSearchKeyword);
    }


    @Override
    public void onItemClick(String str) {

        // Hands the string to the host's search listener, then starts the closing animation.
        iOnSearchClickListener.OnSearchClick(str);
        hideAnim();
    }

    /**
     * The keyboard closes first; the dialog itself is dismissed only in onHideAnimationEnd, once
     * the shrinking reveal finishes.
     */
    private void hideAnim(){
        KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);
        mCircularRevealAnim.hide(ivSearchSearch, view);
    }
    private void search() {
        KeyBoardUtils.closeKeyboard(getContext(), etSearchKeyword);
    }


    /**
     * Set by the host through setOnSearchClickListener; onItemClick calls it directly.
     */
    private IOnSearchClickListener iOnSearchClickListener;

    public void setOnSearchClickListener(IOnSearchClickListener onSearchClickListener) {
        this.iOnSearchClickListener = onSearchClickListener;
    }



    /**
     * Runs once from onCreateView: success adds the recommended labels, failure shows the error
     * message as a short toast.
     */
    public void getCategoryRecommend() {
        userRepository.getCategoryRecommend(new IResponseCallBack<RecommendBean>() {
            @Override
            public void onSuccess(RecommendBean data) {


                updatePopularSearch(data.getData().getList());
            }

            @Override
            public void onFailed(OkHttpException failuer) {

                ToastUtils.showShort(failuer.getEmsg());
            }
        });

    }


    /**
     * Success replaces the whole result list; failure keeps the current rows and shows the error
     * message as a toast.
     */
    public void getCategoryNewList(String keyword) {
        userRepository.getCategoryNewList(keyword, new IResponseCallBack<WasteCateGoryBean>() {
            @Override
            public void onSuccess(WasteCateGoryBean data) {


                updateSearchList(data.getData().getList());
            }

            @Override
            public void onFailed(OkHttpException failuer) {

                ToastUtils.showShort(failuer.getEmsg());
            }
        });

    }


}
