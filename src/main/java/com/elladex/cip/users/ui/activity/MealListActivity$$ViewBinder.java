/*
 * Binds the meal list screen's two views by resource id after the base binder has bound its own
 * views, and clears them on unbind. Both lookups are required, so a layout lacking either id fails
 * binding.
 */
package com.elladex.cip.users.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class MealListActivity$$ViewBinder<T extends MealListActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        target.meal_total_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131297007, "field 'meal_total_list'"), 2131297007, "field 'meal_total_list'");
        target.meal_total_list_close = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131297008, "field 'meal_total_list_close'"), 2131297008, "field 'meal_total_list_close'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Nulling the fields drops the activity's references to the views once they are unbound.
        target.meal_total_list = null;
        target.meal_total_list_close = null;
    }
}
