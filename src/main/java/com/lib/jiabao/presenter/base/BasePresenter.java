/*
 * Base for Beam presenters that builds a UserRepository from the attached view when the presenter
 * is created, for subclasses to use.
 */
package com.lib.jiabao.presenter.base;

import android.content.Context;
import android.os.Bundle;

import com.lanlatro.httplib.net.Injection;
import com.lanlatro.httplib.repository.UserRepository;
import com.jude.beam.expansion.BeamBasePresenter;

public class BasePresenter<T> extends BeamBasePresenter<T> {
    public UserRepository userRepository;
    @Override
    protected void onCreate(T view, Bundle savedState) {
        super.onCreate(view, savedState);
        // The view is cast to Context, so T must be an Activity or another Context. userRepository
        // stays null until onCreate runs.
        userRepository = Injection.provideUserRepository((Context) view);
    }
}
