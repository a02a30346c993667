/*
 * Fragment counterpart of BasePresenter. On creation it keeps the view as a Fragment and builds a
 * UserRepository from that fragment's host activity.
 */
package com.lib.jiabao.presenter.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.repository.UserRepository;
import com.jude.beam.expansion.BeamBasePresenter;

public class FragmentBasePresenter<T> extends BeamBasePresenter<T> {
    public UserRepository userRepository;
    Fragment fragment;
    @Override
    protected void onCreate(T view, Bundle savedState) {
        super.onCreate(view, savedState);
        // T must be a Fragment, because the view is cast to one here.
        fragment = (Fragment) view;
        // The host activity is read during presenter creation, so the fragment must already be
        // attached for the repository to get a context.
        userRepository = Injection.provideUserRepository(fragment.getActivity());
    }
}
