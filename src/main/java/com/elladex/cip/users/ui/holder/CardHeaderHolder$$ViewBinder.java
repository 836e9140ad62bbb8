/*
 * Connects each view field of CardHeaderHolder to the view with a given id in the source. bind
 * looks every view up as required and casts it to the field's type before assigning it. unbind
 * clears the same nine fields so the holder stops referencing the views, and a field bound in one
 * method must be cleared in the other.
 */
package com.elladex.cip.users.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.widget.FlowIndicatorCard;
import com.elladex.cip.users.ui.widget.FlowIndicatorFactDate;
import com.facebook.drawee.view.SimpleDraweeView;

public class CardHeaderHolder$$ViewBinder<T extends CardHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source, and castView reports a view of the wrong type the same way.
    view = finder.findRequiredView(source, 2131296775, "field 'mDraweeView'");
    target.mDraweeView = finder.castView(view, 2131296775, "field 'mDraweeView'");
    view = finder.findRequiredView(source, 2131297458, "field 'mFlowIndicatorCard'");
    target.mFlowIndicatorCard = finder.castView(view, 2131297458, "field 'mFlowIndicatorCard'");
    view = finder.findRequiredView(source, 2131297459, "field 'mFlowIndicatorCardDate'");
    target.mFlowIndicatorCardDate = finder.castView(view, 2131297459, "field 'mFlowIndicatorCardDate'");
    view = finder.findRequiredView(source, 2131297284, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131297284, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131297283, "field 'mService'");
    target.mService = finder.castView(view, 2131297283, "field 'mService'");
    view = finder.findRequiredView(source, 2131297285, "field 'mValid'");
    target.mValid = finder.castView(view, 2131297285, "field 'mValid'");
    view = finder.findRequiredView(source, 2131297456, "field 'mViewCardBoard'");
    // Assigned without castView because the field is a plain View.
    target.mViewCardBoard = view;
    view = finder.findRequiredView(source, 2131296785, "field 'mImgShared'");
    target.mImgShared = finder.castView(view, 2131296785, "field 'mImgShared'");
    view = finder.findRequiredView(source, 2131296786, "field 'mImgSharedCard'");
    target.mImgSharedCard = finder.castView(view, 2131296786, "field 'mImgSharedCard'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the nine fields that bind set.
    target.mDraweeView = null;
    target.mFlowIndicatorCard = null;
    target.mFlowIndicatorCardDate = null;
    target.mTitle = null;
    target.mService = null;
    target.mValid = null;
    target.mViewCardBoard = null;
    target.mImgShared = null;
    target.mImgSharedCard = null;
  }
}
