/*
 * Connects a ParkAdapter.ParkItemViewHolder's title and content text views to its item layout, and
 * wires one more required view to the holder's onClick. The listener is a
 * DebouncingOnClickListener, so doClick reaches target.onClick only for a click that does not
 * follow right after another. unbind clears the two fields but leaves the listener on the view.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ParkAdapter$ParkItemViewHolder$$ViewBinder<T extends ParkAdapter.ParkItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTextTitle = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297339, "field 'mTextTitle'"), 2131297339, "field 'mTextTitle'");
        target.mTextContent = (TextView)finder.castView((View)finder.findRequiredView(source, 2131297333, "field 'mTextContent'"), 2131297333, "field 'mTextContent'");
        ((View)finder.findRequiredView(source, 2131296470, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTextTitle = null;
        target.mTextContent = null;
    }
}
