/*
 * Binds AuthWebViewActivity's views after the base activity's binding. It looks up the required
 * web view into mWebContent and sends title-bar clicks to the activity's onClick. Unbinding clears
 * mWebContent after the base unbind.
 */
package com.elladex.cip.users.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.cip.users.R;
import com.elladex.cip.users.ui.activity.base.TrvokcipBaseActivity$$ViewBinder;

public class AuthWebViewActivity$$ViewBinder<T extends AuthWebViewActivity> extends TrvokcipBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web_content, "field 'mWebContent'");
    target.mWebContent = finder.castView(view, R.id.web_content, "field 'mWebContent'");
    view = finder.findRequiredView(source, R.id.lyt_title_bar, "method 'onClick'");
    // The debouncing listener drops a second click that arrives before the first one's post has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mWebContent = null;
  }
}
