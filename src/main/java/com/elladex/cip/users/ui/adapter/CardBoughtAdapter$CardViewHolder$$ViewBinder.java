/*
 * Wires a CardBoughtAdapter.CardViewHolder to the views of its item layout. bind looks up each
 * required child view by its numeric id, casts it to the widget type of the matching holder field
 * and stores it there. It then attaches a debounced click listener to one more view, and that
 * listener forwards to the holder's onClick. unbind sets the same eight view fields back to null
 * so the holder stops referencing the layout, while the click listener set in bind stays on its
 * view.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CardBoughtAdapter$CardViewHolder$$ViewBinder<T extends CardBoughtAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that failure. castView then checks the widget type under the same id
        // and reports that field if the type is wrong.
        view = (View) finder.findRequiredView(source, 2131297276, "field 'mTextTitle'");
        target.mTextTitle = (TextView) finder.castView(view, 2131297276, "field 'mTextTitle'");
        view = (View) finder.findRequiredView(source, 2131297277, "field 'mTextValid'");
        target.mTextValid = (TextView) finder.castView(view, 2131297277, "field 'mTextValid'");
        view = (View) finder.findRequiredView(source, 2131297274, "field 'mTextPresent'");
        target.mTextPresent = (TextView) finder.castView(view, 2131297274, "field 'mTextPresent'");
        view = (View) finder.findRequiredView(source, 2131297347, "field 'mTextPrice'");
        target.mTextPrice = (TextView) finder.castView(view, 2131297347, "field 'mTextPrice'");
        view = (View) finder.findRequiredView(source, 2131297330, "field 'mTextPricePre'");
        target.mTextPricePre = (TextView) finder.castView(view, 2131297330, "field 'mTextPricePre'");
        view = (View) finder.findRequiredView(source, 2131297350, "field 'mTextPriceSub'");
        target.mTextPriceSub = (TextView) finder.castView(view, 2131297350, "field 'mTextPriceSub'");
        view = (View) finder.findRequiredView(source, 2131296968, "field 'mLayoutPricePre'");
        target.mLayoutPricePre = (LinearLayout) finder.castView(view, 2131296968, "field 'mLayoutPricePre'");
        view = (View) finder.findRequiredView(source, 2131296784, "field 'img_my_card_hot_card'");
        target.img_my_card_hot_card = (ImageView) finder.castView(view, 2131296784, "field 'img_my_card_hot_card'");
        // This view is not kept in any field; it is looked up only so it can receive the click
        // handler, and a missing id fails with the method description.
        view = (View) finder.findRequiredView(source, 2131296442, "method 'onClick'");
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields assigned in bind are cleared here, so the holder no longer keeps the
        // views of its layout reachable.
        target.mTextTitle = null;
        target.mTextValid = null;
        target.mTextPresent = null;
        target.mTextPrice = null;
        target.mTextPricePre = null;
        target.mTextPriceSub = null;
        target.mLayoutPricePre = null;
        target.img_my_card_hot_card = null;

    }
}
