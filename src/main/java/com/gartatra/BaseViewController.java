package com.gartatra;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.HashMap;

/**
 * Common state of the view controllers: the context, its inflater and the "loopeer_*" attributes
 * parsed from the controlled view's XML.
 */
public class BaseViewController {
    protected Context context;
    protected LayoutInflater inflater;
    protected HashMap<String, String> config;

    public BaseViewController(Context context, HashMap<String, String> config) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.config = config;
    }
}
