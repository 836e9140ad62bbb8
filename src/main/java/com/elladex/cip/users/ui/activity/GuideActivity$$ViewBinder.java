/*
 * Binds the zoomable image view in GuideActivity's layout into its guideimage_scale_image field
 * after the base binder has run. On unbind it clears that field again after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.loopeer.android.librarys.imagegroupview.photodraweeview.PhotoDraweeView;

public class GuideActivity$$ViewBinder<T extends GuideActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted field description is the text of the error thrown when the layout has no view
    // with this id, so a missing view fails here at bind time.
    view = finder.findRequiredView(source, R.id.guideimage_scale_image, "field 'guideimage_scale_image'");
    target.guideimage_scale_image = finder.castView(view, R.id.guideimage_scale_image, "field 'guideimage_scale_image'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the field stops the activity from keeping a reference to the view after unbind.
    target.guideimage_scale_image = null;
  }
}
