/*
 * Attaches the views of a LocalCityChoseActivity layout to its fields and detaches them again.
 * Both bind and unbind run the base class step first and then handle the seven fields this
 * activity declares, so base and subclass views stay in step.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;
import com.torvonor.training.quickscroll.library.QuickSideBarTipsView;
import com.torvonor.training.quickscroll.library.QuickSideBarView;

public class LocalCityChoseActivity$$ViewBinder<T extends LocalCityChoseActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup searches source for the resource id. If the view is absent it fails with the
    // quoted field name in its message, and otherwise it casts the view to the field's declared
    // type.
    super.bind(finder, target, source);
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, 2131297482, "field 'mRecyclerView'"), 2131297482, "field 'mRecyclerView'");
    target.mQuickSideBarTipsView = finder.castView((View) finder.findRequiredView(source, 2131297481, "field 'mQuickSideBarTipsView'"), 2131297481, "field 'mQuickSideBarTipsView'");
    target.mQuickSideBarView = finder.castView((View) finder.findRequiredView(source, 2131297480, "field 'mQuickSideBarView'"), 2131297480, "field 'mQuickSideBarView'");
    target.city_name_et = finder.castView((View) finder.findRequiredView(source, 2131296535, "field 'city_name_et'"), 2131296535, "field 'city_name_et'");
    target.clean_edittext_iv = finder.castView((View) finder.findRequiredView(source, 2131296537, "field 'clean_edittext_iv'"), 2131296537, "field 'clean_edittext_iv'");
    target.back_titlebar = finder.castView((View) finder.findRequiredView(source, 2131296351, "field 'back_titlebar'"), 2131296351, "field 'back_titlebar'");
    target.city_search_rv = finder.castView((View) finder.findRequiredView(source, 2131296536, "field 'city_search_rv'"), 2131296536, "field 'city_search_rv'");
  }

  @Override 
  public void unbind(T target) {
    super.unbind(target);
    // Nulling every field bound above drops the activity's references to its views once it is
    // unbound, so any later use of these fields reads null.
    target.mRecyclerView = null;
    target.mQuickSideBarTipsView = null;
    target.mQuickSideBarView = null;
    target.city_name_et = null;
    target.clean_edittext_iv = null;
    target.back_titlebar = null;
    target.city_search_rv = null;
  }
}
