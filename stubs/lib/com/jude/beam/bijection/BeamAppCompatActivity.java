// Stand-in for Beam 1.x (Jude95, com.jude:beam), not served here (JCenter only): an AppCompatActivity
// that creates the presenter named by @RequiresPresenter and binds it to its lifecycle.
package com.jude.beam.bijection;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("unchecked")
public class BeamAppCompatActivity<PresenterType extends Presenter> extends AppCompatActivity {

    private PresenterType presenter;

    public PresenterType getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is built on every onCreate and destroyed in onDestroy, so here it does
        // not outlive a configuration change; Beam keeps the presenter across recreation.
        presenter = Presenter.createFor(this);
        if (presenter != null) {
            presenter.create(this, savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (presenter != null) {
            presenter.createView(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSave(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyView();
            presenter.destroy();
        }
    }
}
