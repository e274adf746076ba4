/*
 * Shares a page as plain text through a system chooser: the subject is the content, and the body
 * is the content, a space and the url.
 */
package com.evtatec.project.app145;

import android.app.Activity;
import android.content.Intent;

public class ShareUtil {
	private Activity activity;

	public ShareUtil(Activity activity) {
		this.activity = activity;
	}

	public void showShare(String url, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, content);
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
