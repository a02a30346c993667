/*
 * Sends the full current text of the watched field to HousingActivity.requestHousingServer on
 * every change, so each edit starts a new housing request.
 */
package com.lib.jiabao.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lib.jiabao.view.main.business.HousingActivity;

public class HousChangeListener implements TextWatcher {
    public HousingActivity activity;

    public HousChangeListener(HousingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is passed untrimmed, unlike the Enter-key path in HousingOnKeyListener.
        activity.requestHousingServer(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
