package com.gartatra;

import android.view.View;

import com.gartatra.refresh.RefreshController;
import com.gartatra.refresh.RefreshViewController;
import com.gartatra.status.DefaultStatusController;
import com.gartatra.status.StatusController;

import java.util.HashMap;

/**
 * Keeps the "loopeer_*" attributes recorded for each view id while its activity inflates layouts,
 * and builds that activity's status and refresh controllers.
 */
public class DynamicController {

    private final HashMap<String, HashMap<String, String>> attributes = new HashMap<>();
    private DynamicActivity activity;
    private View parent;

    /**
     * Each call gives a new controller, so every DynamicActivity keeps its own.
     */
    public static DynamicController getInstance() {
        return new DynamicController();
    }

    public void bind(DynamicActivity activity) {
        this.activity = activity;
    }

    public void setParent(View parent) {
        this.parent = parent;
    }

    /**
     * viewId is the view's id as a decimal string, as DynamicViewFactory records it.
     */
    public void putAttributes(String viewId, HashMap<String, String> params) {
        attributes.put(viewId, params);
    }

    private HashMap<String, String> attributesOf(int viewId) {
        HashMap<String, String> params = attributes.get(String.valueOf(viewId));
        return params != null ? params : new HashMap<String, String>();
    }

    public StatusController statusController(int containerId) {
        return new DefaultStatusController(activity, containerId, attributesOf(containerId));
    }

    public RefreshController refreshController(int refreshId) {
        return new RefreshViewController(activity, refreshId, attributesOf(refreshId));
    }
}
