/*
 * Looks up the three header image views by id in the source and stores them in the header holder's
 * fields. Each findRequiredView call fails with the quoted field name when the id is missing, and
 * castView turns the found view into the field's type.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdIconAdapter$AdIconHeaderViewHolder$$ViewBinder<T extends AdIconAdapter.AdIconHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_first, "field 'mImgFirst'");
    target.mImgFirst = finder.castView(view, R.id.img_first, "field 'mImgFirst'");
    view = finder.findRequiredView(source, R.id.img_second, "field 'mImgSecond'");
    target.mImgSecond = finder.castView(view, R.id.img_second, "field 'mImgSecond'");
    view = finder.findRequiredView(source, R.id.img_third, "field 'mImgThird'");
    target.mImgThird = finder.castView(view, R.id.img_third, "field 'mImgThird'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the views once the holder is unbound.
    target.mImgFirst = null;
    target.mImgSecond = null;
    target.mImgThird = null;
  }
}
