/*
 * WebView that shows a thin horizontal progress bar along the top of its visible area while a page
 * loads. The bar is added as a child with absolute layout params, and onScrollChanged keeps it at
 * the scroll offset. The inner chrome client feeds it load progress and hides it when loading
 * completes.
 */
package com.elladex.cip.users.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.elladex.cip.users.R;

public class ProgressWebView_ extends WebView {

	private ProgressBar progressBar;

	public ProgressWebView_(Context context, AttributeSet attrs) {
		super(context, attrs);

		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(false);
		progressBar.setProgressDrawable(ContextCompat.getDrawable(context,
				R.drawable.web_top_bar));
		progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(context,
				android.R.drawable.progress_indeterminate_horizontal));
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
		progressBar.setLayoutParams(lp);
		progressBar.setMinimumHeight(1);

		addView(progressBar);
		// Progress updates come only through this client, so setting another chrome client stops
		// them.
		setWebChromeClient(new ProgressChromeClient());
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Moving the bar to the new scroll position keeps it at the top of the visible area
		// instead of letting it scroll away with the page.
		LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A value of 100 hides the bar. Any lower value shows the bar again if it was hidden
			// and sets its progress.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE) {
					progressBar.setVisibility(VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
