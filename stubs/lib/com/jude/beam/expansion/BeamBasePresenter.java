// Stand-in for Beam 1.x (Jude95, com.jude:beam), not served here (JCenter only): the expansion
// presenter base the app's presenters extend.
package com.jude.beam.expansion;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jude.beam.bijection.Presenter;

public class BeamBasePresenter<T> extends Presenter<T> {

    /** Starts an activity from the presenter's view (an Activity or a Fragment). */
    public void startActivity(Intent intent) {
        Object view = getView();
        if (view instanceof Activity) {
            ((Activity) view).startActivity(intent);
        } else if (view instanceof Fragment) {
            ((Fragment) view).startActivity(intent);
        }
    }
}
