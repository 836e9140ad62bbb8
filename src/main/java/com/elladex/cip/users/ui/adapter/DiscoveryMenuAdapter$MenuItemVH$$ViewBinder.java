/*
 * Binds a DiscoveryMenuAdapter.MenuItemVH to its layout. bind finds the icon and title views by
 * numeric id, casts them to SimpleDraweeView and TextView and assigns them, and unbind sets both
 * back to null. Item clicks are handled by the holder itself, not here.
 */
package com.elladex.cip.users.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class DiscoveryMenuAdapter$MenuItemVH$$ViewBinder<T extends DiscoveryMenuAdapter.MenuItemVH>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.mIcon = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, 2131296779, "field 'mIcon'"), 2131296779, "field 'mIcon'"));
    target.mTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131297428, "field 'mTitle'"), 2131297428, "field 'mTitle'"));
  }
  
  @Override
  public void unbind(T target)
  {
    target.mIcon = null;
    target.mTitle = null;
  }
}
