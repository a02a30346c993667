/*
 * Lets subclasses watch text edits by implementing only onTextChanged, with the other two
 * callbacks left empty.
 */
package com.lib.jiabao.util;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
