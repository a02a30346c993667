/*
 * Posts a new AppointmentTextEvent carrying 200 on the default EventBus on every text change,
 * whatever the text is. The other two TextWatcher callbacks do nothing.
 */
package com.lib.jiabao.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.lib.jiabao.event.AppointmentTextEvent;

import org.greenrobot.eventbus.EventBus;

public class AppointmentTextListener implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        EventBus.getDefault().post(new AppointmentTextEvent(200));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
