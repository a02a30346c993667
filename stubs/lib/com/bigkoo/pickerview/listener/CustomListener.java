// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), not served by any registry here.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Binds the views of the layout given to setLayoutRes. */
public interface CustomListener {
    void customLayout(View v);
}
