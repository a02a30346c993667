// Stand-in for Beam 1.x (Jude95, com.jude:beam), not served here (JCenter only): the presenter base.
// The view (a BeamAppCompatActivity or BeamFragment) creates it and drives these hooks from its own
// lifecycle.
package com.jude.beam.bijection;

import android.content.Intent;
import android.os.Bundle;

public class Presenter<ViewType> {

    private ViewType view;

    void create(ViewType view, Bundle savedState) {
        this.view = view;
        onCreate(view, savedState);
    }

    void createView(ViewType view) {
        this.view = view;
        onCreateView(view);
    }

    void destroy() {
        onDestroy();
        view = null;
    }

    protected void onCreate(ViewType view, Bundle savedState) {
    }

    protected void onCreateView(ViewType view) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onDestroyView() {
    }

    protected void onDestroy() {
    }

    protected void onResult(int requestCode, int resultCode, Intent data) {
    }

    public ViewType getView() {
        return view;
    }

    /**
     * Builds the presenter named by the view class's {@link RequiresPresenter}; null when the view
     * names none.
     */
    static <P extends Presenter> P createFor(Object view) {
        RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            P presenter = (P) annotation.value().getDeclaredConstructor().newInstance();
            return presenter;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Presenter " + annotation.value().getName() + " can't be created", e);
        }
    }
}
