/*
 * Binds a CardShareDetailAdapter.SharePeopleViewHolder to its layout. bind finds three required
 * views by numeric id, casts them to a SimpleDraweeView, a TextView and a Button, and assigns
 * them; unbind clears all three. The cancel button is only stored here, and its listener is set by
 * the adapter.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class CardShareDetailAdapter$SharePeopleViewHolder$$ViewBinder<T extends CardShareDetailAdapter.SharePeopleViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Each line nests the lookup inside the cast, so a missing id or a wrong widget type fails
    // with that field's description.
    target.mSimpleDraweeView = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, 2131296792, "field 'mSimpleDraweeView'"), 2131296792, "field 'mSimpleDraweeView'"));
    target.mTextDetailName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297356, "field 'mTextDetailName'"), 2131297356, "field 'mTextDetailName'"));
    target.mBtnCancel = ((Button)finder.castView((View)finder.findRequiredView(source, 2131296488, "field 'mBtnCancel'"), 2131296488, "field 'mBtnCancel'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mSimpleDraweeView = null;
    target.mTextDetailName = null;
    target.mBtnCancel = null;
  }
}
