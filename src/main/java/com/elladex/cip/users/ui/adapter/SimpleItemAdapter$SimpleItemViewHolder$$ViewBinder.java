/*
 * Connects a SimpleItemAdapter.SimpleItemViewHolder's image view and four text views to its item
 * layout. The image is found by R.id.image from the support design library's R class, while the
 * text views use numeric ids. Each is a required lookup cast to its field type, so a missing view
 * or wrong type fails binding with the field name. unbind nulls all five fields.
 */
package com.elladex.cip.users.ui.adapter;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleItemAdapter$SimpleItemViewHolder$$ViewBinder<T extends SimpleItemAdapter.SimpleItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mImage = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'"));
        target.mTxtTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297428, "field 'mTxtTitle'"), 2131297428, "field 'mTxtTitle'"));
        target.mTxtDate = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297415, "field 'mTxtDate'"), 2131297415, "field 'mTxtDate'"));
        target.mTxtPlace = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297424, "field 'mTxtPlace'"), 2131297424, "field 'mTxtPlace'"));
        target.txt_inOrOut = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297416, "field 'txt_inOrOut'"), 2131297416, "field 'txt_inOrOut'"));
    }

    @Override
    public void unbind(T target) {
        target.mImage = null;
        target.mTxtTitle = null;
        target.mTxtDate = null;
        target.mTxtPlace = null;
        target.txt_inOrOut = null;
    }
}
