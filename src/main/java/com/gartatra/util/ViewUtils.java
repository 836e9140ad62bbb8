/*
 * View helpers used by the status controller. They inflate a layout against a parent without
 * attaching it, add a view at full size and return a weak reference to it, and fade between a
 * container's children so that only one stays shown.
 */
package com.gartatra.util;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class ViewUtils {

    public static View inflateInto(View inflatingView, LayoutInflater viewInflater, int layoutResource){
        // Zero is never a valid resource id, so it is rejected before inflating.
        if(0 == layoutResource){
            throw new IllegalArgumentException("View inflate must have a valid layoutResource");
        }
        // With attachToRoot false the view is built but left without a parent, which attachWeak
        // requires.
        return viewInflater.inflate(layoutResource, (ViewGroup)inflatingView, false);
    }

    public static WeakReference<View> attachWeak(View inflating, ViewGroup parent){
        if(null == parent){
            throw new IllegalStateException("View inflate must have a non-null ViewGroup viewParent");
        }
        if(null != inflating.getParent()){
            throw new IllegalStateException("View inflate can't attachToRoot");
        }
        parent.addView(inflating, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        return new WeakReference<>(inflating);
    }


    // Fades in the given child and hides all other children of the container.
    public static void showOnly(ViewGroup container, View show) {
        // If show is null or not a child, index is -1 and every child is hidden.
        int index = container.indexOfChild(show);
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (i == index) {
                // Only a GONE target fades in, from alpha 0.1 to 1 over 400 ms; a target that is
                // already VISIBLE or INVISIBLE is left as it is.
                if (child.getVisibility() == View.GONE) {
                    child.setVisibility(View.VISIBLE);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(child, "alpha", 0.1f, 1);
                    anim.setDuration(400).start();
                }
            } else {
                if (child.getVisibility() == View.VISIBLE) {
                    // A visible sibling fades to alpha 0 and is then set GONE, and its alpha stays
                    // 0 until the show branch animates it back from 0.1.
                    ObjectAnimator.ofFloat(child, "alpha", 1, 0).setDuration(400).start();
                } else {
                    child.clearAnimation();
                }
                child.setVisibility(View.GONE);
            }
        }
    }
}
