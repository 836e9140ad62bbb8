/*
 * Connects each MyCardAdapter.CardViewHolder field to its view in the card layout and clears those
 * fields again. bind looks up every id through the Finder, casts the view to the field's type and
 * stores it on the target. For the code image, the eight action buttons and the service icon, it
 * also installs a DebouncingOnClickListener that forwards the click to the holder's one onClick
 * method, which tells the views apart by id. unbind nulls the same seventeen fields so the holder
 * no longer holds the views.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bounded by CardViewHolder rather than fixed to it, so the same binder serves that holder
 * type and any subtype of it.
 */
public class MyCardAdapter$CardViewHolder$$ViewBinder<T extends MyCardAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned right after its own lookup, so
    // the order of the pairs does not matter.
    View view;
    // findRequiredView fails when the id is absent from source instead of returning null, and the
    // quoted description is what its error message names. A layout without this id stops binding
    // here.
    view = finder.findRequiredView(source, R.id.id_draweeview_my_card, "field 'mDraweeView'");
    // castView checks the found view against SimpleDraweeView; a layout that declares a different
    // widget for this id fails here, with the same description in the error.
    target.mDraweeView = (SimpleDraweeView) finder.castView(view, R.id.id_draweeview_my_card, "field 'mDraweeView'");
    view = finder.findRequiredView(source, R.id.background_frame_card, "field 'background_frame_card'");
    target.background_frame_card = (FrameLayout) finder.castView(view, R.id.background_frame_card, "field 'background_frame_card'");
    // The description mentions method 'onClick' because this view is bound twice: once into a
    // field and once as a click source.
    view = finder.findRequiredView(source, R.id.image_my_card_code, "field 'mImageCodeView' and method 'onClick'");
    target.mImageCodeView = (ImageView) finder.castView(view, R.id.image_my_card_code, "field 'mImageCodeView'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so that onClick can branch on its id;
        // target is final so the anonymous class can capture it.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_my_card_limit, "field 'mTextMyCardLimit'");
    target.mTextMyCardLimit = (TextView) finder.castView(view, R.id.text_my_card_limit, "field 'mTextMyCardLimit'");
    view = finder.findRequiredView(source, R.id.text_my_card_limit_point, "field 'text_my_card_limit_point'");
    target.text_my_card_limit_point = (TextView) finder.castView(view, R.id.text_my_card_limit_point, "field 'text_my_card_limit_point'");
    view = finder.findRequiredView(source, R.id.view_my_card_content, "field 'mViewContent'");
    target.mViewContent = (LinearLayout) finder.castView(view, R.id.view_my_card_content, "field 'mViewContent'");
    view = finder.findRequiredView(source, R.id.linear_my_card_count, "field 'mLinearCount'");
    target.mLinearCount = (LinearLayout) finder.castView(view, R.id.linear_my_card_count, "field 'mLinearCount'");
    // This row's Button children are the ones CardViewHolder.wrapExtraButtons counts and may move
    // into a new row.
    view = finder.findRequiredView(source, R.id.button_content, "field 'mButtonContent'");
    target.mButtonContent = (LinearLayout) finder.castView(view, R.id.button_content, "field 'mButtonContent'");
    view = finder.findRequiredView(source, R.id.btn_my_card_renew, "field 'mBtnMyCardRenew' and method 'onClick'");
    target.mBtnMyCardRenew = (Button) finder.castView(view, R.id.btn_my_card_renew, "field 'mBtnMyCardRenew'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_card_assign, "field 'mBtnMyCardAssign' and method 'onClick'");
    target.mBtnMyCardAssign = (Button) finder.castView(view, R.id.btn_my_card_assign, "field 'mBtnMyCardAssign'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_card_delete, "field 'mBtnMyCardDelete' and method 'onClick'");
    target.mBtnMyCardDelete = (Button) finder.castView(view, R.id.btn_my_card_delete, "field 'mBtnMyCardDelete'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_card_share, "field 'mBtnMyCardShare' and method 'onClick'");
    target.mBtnMyCardShare = (Button) finder.castView(view, R.id.btn_my_card_share, "field 'mBtnMyCardShare'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_my_card_share_people, "field 'mBtnMyCardSharePeople' and method 'onClick'");
    target.mBtnMyCardSharePeople = (Button) finder.castView(view, R.id.btn_my_card_share_people, "field 'mBtnMyCardSharePeople'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_card_consume, "field 'mBtnCardConsume' and method 'onClick'");
    target.mBtnCardConsume = (Button) finder.castView(view, R.id.btn_card_consume, "field 'mBtnCardConsume'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_accompany, "field 'mBtnAccompany' and method 'onClick'");
    target.mBtnAccompany = (Button) finder.castView(view, R.id.btn_accompany, "field 'mBtnAccompany'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_card_note, "field 'mBtnCardNote' and method 'onClick'");
    target.mBtnCardNote = (Button) finder.castView(view, R.id.btn_card_note, "field 'mBtnCardNote'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is an ImageView, not a Button, so wrapExtraButtons never counts or moves it even though
    // it shares the click handler.
    view = finder.findRequiredView(source, R.id.my_card_service, "field 'my_card_service' and method 'onClick'");
    target.my_card_service = (ImageView) finder.castView(view, R.id.my_card_service, "field 'my_card_service'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDraweeView = null;
    target.background_frame_card = null;
    target.mImageCodeView = null;
    target.mTextMyCardLimit = null;
    target.text_my_card_limit_point = null;
    target.mViewContent = null;
    target.mLinearCount = null;
    target.mButtonContent = null;
    target.mBtnMyCardRenew = null;
    target.mBtnMyCardAssign = null;
    target.mBtnMyCardDelete = null;
    target.mBtnMyCardShare = null;
    target.mBtnMyCardSharePeople = null;
    target.mBtnCardConsume = null;
    target.mBtnAccompany = null;
    target.mBtnCardNote = null;
    target.my_card_service = null;
  }
}
