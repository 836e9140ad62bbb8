package com.gartatra;

import android.content.Context;

import com.gartatra.refresh.RefreshController;
import com.gartatra.refresh.RefreshViewController;
import com.gartatra.status.DefaultStatusController;
import com.gartatra.status.StatusController;

import java.util.HashMap;

/**
 * Creates status and refresh controllers for a view id. In a DynamicActivity they carry the
 * attributes its layouts declared for that id; elsewhere they start without any.
 */
public class ViewStateHelper {

    public static StatusController createStatus(Context context, int containerId) {
        if (context instanceof DynamicActivity) {
            return ((DynamicActivity) context).getStatusController(context, containerId);
        }
        return new DefaultStatusController(context, containerId, new HashMap<String, String>());
    }

    public static RefreshController createRefresh(Context context, int refreshId) {
        if (context instanceof DynamicActivity) {
            return ((DynamicActivity) context).getRefreshController(context, refreshId);
        }
        return new RefreshViewController(context, refreshId, new HashMap<String, String>());
    }
}
