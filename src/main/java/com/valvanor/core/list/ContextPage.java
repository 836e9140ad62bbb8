/*
 * Holds the context and the status controller that subclasses share, and shows messages through
 * that controller.
 */
package com.valvanor.core.list;

import android.content.Context;
import android.support.annotation.StringRes;

import com.gartatra.status.DefaultStatusController;
import com.gartatra.status.StatusController;
import com.valvanor.core.Page;

public abstract class ContextPage extends Page {
    protected StatusController dynamicView;
    protected Context context;

    public ContextPage(Context context) {
        this.context = context;
    }

    public void showMessage(@StringRes int message) {
        showMessage(context.getString(message));
    }

    /**
     * The cast means showMessage works only when dynamicView is a DefaultStatusController;
     * string-resource messages are resolved through the context first.
     */
    public DefaultStatusController getDynamicView() {
        return (DefaultStatusController) dynamicView;
    }

    public void showMessage(String message) {
        getDynamicView().setMessage(message);
    }
}
