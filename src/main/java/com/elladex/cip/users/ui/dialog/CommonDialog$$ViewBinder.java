/*
 * Connects a CommonDialog to its layout by numeric view ids. bind stores the title and content
 * text views in the dialog and routes taps on a third view to onCloseClick through a debouncing
 * listener. unbind clears the two text fields and leaves the listener in place.
 */
package com.elladex.cip.users.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CommonDialog$$ViewBinder<T extends CommonDialog> implements ButterKnife.ViewBinder<T> {
    public CommonDialog$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder paramFinder, final T target, Object source) {
        // Each lookup fails if the id is missing, and the cast fails if the view is not a
        // TextView.
        target.dialog_common_title = (TextView)paramFinder.castView((View)paramFinder.findRequiredView(source, 2131296631, "field 'dialog_common_title'"), 2131296631, "field 'dialog_common_title'");
        target.dialog_common_content = (TextView)paramFinder.castView((View)paramFinder.findRequiredView(source, 2131296629, "field 'dialog_common_content'"), 2131296629, "field 'dialog_common_content'");
        View view = paramFinder.findRequiredView(source, 2131296505, "method 'onCloseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.dialog_common_title = null;
        target.dialog_common_content = null;
    }
}
