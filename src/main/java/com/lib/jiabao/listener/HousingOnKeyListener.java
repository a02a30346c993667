/*
 * When Enter reaches the housing input, hides the soft keyboard and runs a housing request with
 * the trimmed text of housingEt.
 */
package com.lib.jiabao.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lib.jiabao.view.main.business.HousingActivity;

public class HousingOnKeyListener implements View.OnKeyListener {
    public HousingActivity activity;

    public HousingOnKeyListener(HousingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the window token of the view that currently has focus in
            // the activity.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            //请求网络
            activity.requestHousingServer(activity.housingEt.getText().toString().trim());
        }
        // Returning false leaves the key event unconsumed, so the view's own Enter handling still
        // runs.
        return false;
    }
}
