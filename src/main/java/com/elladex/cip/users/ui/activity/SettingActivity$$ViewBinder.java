/*
 * Binds ten setting rows of a SettingActivity to its fields and routes a click on any of them to
 * its single onClick method, which tells the rows apart by view id. Bind runs the base binder
 * first, and unbind runs the base unbind first and then nulls the same ten fields. Any id missing
 * from the layout makes findRequiredView throw, and the quoted text names the field and method in
 * the message.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // One View variable is reused. Each block finds a view, casts it into its field, then attaches
    // a listener to that same view before the variable is reassigned, so the three steps must stay
    // together in this order.
    View view;
    view = finder.findRequiredView(source, R.id.label_clear_cache, "field 'mLabelClearCache' and method 'onClick'");
    // castView checks the view against the declared field type, which is SeparateListItem for
    // every row except mLabelLoginOut.
    target.mLabelClearCache = finder.castView(view, R.id.label_clear_cache, "field 'mLabelClearCache'");
    // DebouncingOnClickListener filters out clicks that arrive in quick succession before doClick
    // forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_about_us, "field 'mLabelAboutUs' and method 'onClick'");
    target.mLabelAboutUs = finder.castView(view, R.id.label_about_us, "field 'mLabelAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_rank_us, "field 'mLabelRankUs' and method 'onClick'");
    target.mLabelRankUs = finder.castView(view, R.id.label_rank_us, "field 'mLabelRankUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // mLabelLoginOut is cast to a plain TextView, unlike the other rows, but its listener still
    // forwards to the same onClick.
    view = finder.findRequiredView(source, R.id.label_login_out, "field 'mLabelLoginOut' and method 'onClick'");
    target.mLabelLoginOut = finder.castView(view, R.id.label_login_out, "field 'mLabelLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_account_introductions, "field 'mLabelAccountIntroductions' and method 'onClick'");
    target.mLabelAccountIntroductions = finder.castView(view, R.id.label_account_introductions, "field 'mLabelAccountIntroductions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_account_answer, "field 'mLabelAccountAnswer' and method 'onClick'");
    target.mLabelAccountAnswer = finder.castView(view, R.id.label_account_answer, "field 'mLabelAccountAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.label_account_suggestion, "field 'mLabelAccountSuggestion' and method 'onClick'");
    target.mLabelAccountSuggestion = finder.castView(view, R.id.label_account_suggestion, "field 'mLabelAccountSuggestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The last three rows use differently styled field names but are bound exactly like the labels
    // above.
    view = finder.findRequiredView(source, R.id.item_account_management, "field 'item_account_management' and method 'onClick'");
    target.item_account_management = finder.castView(view, R.id.item_account_management, "field 'item_account_management'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_account_invent, "field 'item_account_invent' and method 'onClick'");
    target.item_account_invent = finder.castView(view, R.id.item_account_invent, "field 'item_account_invent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_account_yinsi, "field 'item_account_yinsi' and method 'onClick'");
    target.item_account_yinsi = finder.castView(view, R.id.item_account_yinsi, "field 'item_account_yinsi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten fields bound above; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mLabelClearCache = null;
    target.mLabelAboutUs = null;
    target.mLabelRankUs = null;
    target.mLabelLoginOut = null;
    target.mLabelAccountIntroductions = null;
    target.mLabelAccountAnswer = null;
    target.mLabelAccountSuggestion = null;
    target.item_account_management = null;
    target.item_account_invent = null;
    target.item_account_yinsi = null;
  }
}
