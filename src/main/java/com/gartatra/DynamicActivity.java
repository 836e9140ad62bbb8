/*
 * Base activity that gives every view inflated with an android:id to the DynamicController it gets
 * from getInstance, then binds the activity to that controller. Subclasses get status and refresh
 * controllers for a container or refresh view id through the same controller.
 */
package com.gartatra;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.LayoutInflaterCompat;
import android.view.LayoutInflater;

import com.gartatra.refresh.RefreshController;
import com.gartatra.status.StatusController;
import com.ralmebex.rx.RxActivity;

/**
 * Activity necessary to wire up the dynamics of the application.  Extend this to add dynamic features.
 */
public class DynamicActivity extends RxActivity {


    /**
     * Set when the activity is constructed; the same object goes to the inflater factory and to
     * bind.
     */
    private DynamicController controller = DynamicController.getInstance();

    private DynamicController getController() {
        return controller;
    }

    /**
     * The controller comes from the passed context, not from this activity, so the context must be
     * a DynamicActivity or the cast throws ClassCastException.
     */
    public StatusController getStatusController(Context context, int containerId) {
        return ((DynamicActivity) context).getController().statusController(containerId);
    }

    public RefreshController getRefreshController(Context context, int refreshId) {
        return ((DynamicActivity) context).getController().refreshController(refreshId);
    }

    @NonNull
    @Override
    public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A LayoutInflater accepts only one factory, so it is set before super.onCreate can
        // install one; bind then runs after the superclass setup.
        LayoutInflaterCompat.setFactory(getLayoutInflater(), new DynamicViewFactory(controller, this));
        super.onCreate(savedInstanceState);
        controller.bind(this);
    }
}
