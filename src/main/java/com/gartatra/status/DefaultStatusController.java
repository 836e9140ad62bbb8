/*
 * Switches a container between its content view, which is its first child, and progress, empty and
 * error views; one is shown and the rest are hidden with fades. Each status view is looked up in
 * the container by a fixed id. If it is missing, it comes from a registered CustomViewLoader or is
 * inflated from the layout reference in config, then added to the container and given that id. The
 * error view falls back to the empty view when there is neither a loader nor a "loopeer_error"
 * config entry.
 */
package com.gartatra.status;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.BaseViewController;
import com.gartatra.CustomViewLoader;
import com.gartatra.util.ResourceIdParser;
import com.gartatra.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class DefaultStatusController extends BaseViewController implements StatusController {

    private int containerId;
    private ViewGroup container;
    private View contentView;

    private int emptyId = android.R.id.empty;
    private int progressId = android.R.id.progress;
    private int errorId = android.R.id.extractArea;

    private WeakReference<View> emptyRef;
    private WeakReference<View> progressRef;
    private WeakReference<View> errorRef;

    private HashMap<String, CustomViewLoader> loaders;

    public DefaultStatusController(Context context, int containerId, HashMap<String, String> config) {
        super(context, config);
        this.containerId = containerId;
        // The first lookup searches the activity, so the context must be an Activity;
        // bindContainer can later search another root.
        container = (ViewGroup) ((Activity) context).findViewById(containerId);
        loaders = new HashMap();
    }

    private void applyLoader(CustomViewLoader loader, View view) {
        if (loader == null) {
            return;
        }
        loader.onViewAttached(view);
    }

    private TextView getTextView() {

        // The message goes to the android.R.id.text1 TextView inside the empty view, which must
        // contain one.
        return (TextView) getEmptyView().findViewById(android.R.id.text1);
    }

    private void findContent() {
        if (container == null) {
            return;
        }
        // Status views are appended after the existing children, so the first child captured here
        // is the content view, and bindContainer must run before showContent.
        contentView = container.getChildAt(0);
    }


    @Override
    public void bindContainer(View root) {
        if (root != null) {
            // A null root keeps the container found in the constructor.
            container = (ViewGroup) root.findViewById(containerId);
        }
        findContent();
    }

    @Override
    public void showProgress() {
        showOnly(getProgressView());
    }

    @Override
    public void showError() {
        showOnly(getErrorView());
    }

    @Override
    public void showEmpty() {
        showOnly(getEmptyView());

    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void showContent() {
        showOnly(contentView);
    }

    public View getEmptyView() {

        return findOrInflate(emptyId, emptyRef, "loopeer_empty");
    }

    public View getErrorView() {

        if (hasLoader("loopeer_error")) {
            return findOrInflate(errorId, errorRef, "loopeer_error");
        } else {
            return getEmptyView();
        }
    }

    public View getProgressView() {

        return findOrInflate(progressId, progressRef, "loopeer_progress");
    }

    private boolean hasLoader(String key) {
        // Either source counts, so a registered loader alone turns on a separate error view.
        return config.get(key) != null || loaders.get(key) != null;
    }

    public void putLoader(String name, CustomViewLoader customViewLoader) {
        loaders.put(name, customViewLoader);
    }

    private WeakReference<View> inflateLoaderView(String key) {

        View view = null;
        CustomViewLoader loader = loaders.get(key);
        if (loader != null) {
            // A view from the loader takes priority; the config entry is used when there is no
            // loader or the loader returns null.
            view = loader.createView(inflater, container);
        }
        if (view == null) {
            // In that case the key's config entry must hold a numeric resource reference, or
            // parsing fails.
            int lResId = ResourceIdParser.parseResId(context, config.get(key));
            view = ViewUtils.inflateInto(container, inflater, lResId);
        }

        // The view is added to the container at full size and must not have a parent yet.
        WeakReference<View> viewRef = ViewUtils.attachWeak(view, container);
        // onViewAttached runs only once the view is in the container.
        applyLoader(loader, view);
        return viewRef;
    }

    private void showOnly(View contentView) {
        ViewUtils.showOnly(container, contentView);
    }


    public void setMessage(String s) {
        getTextView().setText(s);
    }


    /**
     * A reference that is passed in is used directly; otherwise the container is searched by id,
     * and a view is created only when none is found.
     */
    private View findOrInflate(int id, WeakReference<View> viewRef, String key) {
        if (viewRef != null) {
            return viewRef.get();
        } else {
            View v = container.findViewById(id);
            if (v == null) {
                v = inflateLoaderView(key).get();
                // Giving the new view the id means the next search of the container finds it and
                // does not inflate another.
                v.setId(id);
            }
            return v;
        }

    }

}
