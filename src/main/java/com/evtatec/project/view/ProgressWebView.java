/*
 * A WebView that carries its own horizontal progress bar as a child view and hands it out to
 * callers.
 */
package com.evtatec.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {
	private ProgressBar progressbar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// The AbsoluteLayout parameters place the bar at x 0, y 0, as wide as the view and 6
		// pixels tall.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 6, 0, 0));
		addView(progressbar);
	}

	public ProgressBar getProgressbar() {
		return progressbar;
	}
}
