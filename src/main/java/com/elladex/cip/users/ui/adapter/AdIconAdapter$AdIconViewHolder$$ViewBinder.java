/*
 * Finds the single ad image view by id, casts it into the holder's mImgAd field on bind, and nulls
 * that field on unbind so the holder stops referencing the view.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdIconAdapter$AdIconViewHolder$$ViewBinder<T extends AdIconAdapter.AdIconViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_ad, "field 'mImgAd'");
    target.mImgAd = finder.castView(view, R.id.img_ad, "field 'mImgAd'");
  }

  @Override
  public void unbind(T target) {
    target.mImgAd = null;
  }
}
