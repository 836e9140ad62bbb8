/*
 * Binds the search screen's flight number field, date text and search button by id, on top of the
 * base activity binder, and routes clicks on the date and the button to target.onClick. unbind
 * clears the base fields first and then these three.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class FlightReminderSearchByNoActivity$$ViewBinder<T extends FlightReminderSearchByNoActivity>
    extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields declared in TrvokcipBaseActivity are set before
    // this screen's own.
    super.bind(finder, target, source);
    target.mTextFlightNo = (EditText)finder.castView((View)finder.findRequiredView(source, 2131297299, "field 'mTextFlightNo'"), 2131297299, "field 'mTextFlightNo'");
    // One lookup serves both the field and the click listener, which is why the failure
    // description names both.
    View view = (View)finder.findRequiredView(source, 2131297298, "field 'mTextFlightDate' and method 'onClick'");
    target.mTextFlightDate = (TextView)finder.castView(view, 2131297298, "field 'mTextFlightDate'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View)finder.findRequiredView(source, 2131296485, "field 'mBtnSearch' and method 'onClick'");
    target.mBtnSearch = (Button)finder.castView(view, 2131296485, "field 'mBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mTextFlightNo = null;
    target.mTextFlightDate = null;
    target.mBtnSearch = null;
  }
}
