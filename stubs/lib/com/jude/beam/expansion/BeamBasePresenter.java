// Stand-in for Beam 1.x (Jude95, com.jude:beam), not served here (JCenter only): the expansion
// presenter base the app's presenters extend.
package com.jude.beam.expansion;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.jude.beam.bijection.Presenter;

public class BeamBasePresenter<T> extends Presenter<T> {

    /** Starts an activity from the view's activity (the view is an Activity or a Fragment). */
    public void startActivity(Intent intent) {
        Activity activity = getView() instanceof Fragment ? ((Fragment) getView()).getActivity() : (Activity) getView();
        activity.startActivity(intent);
    }
}
