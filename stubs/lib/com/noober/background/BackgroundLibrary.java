// Stand-in for BackgroundLibrary (com.noober.background:core), not served by any registry here.
// The real inject() installs a LayoutInflater factory that reads bl_* attributes; this stand-in
// declares no such attributes, so it leaves the inflater (and AppCompat's own factory) as it is.
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public class BackgroundLibrary {

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
