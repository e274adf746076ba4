/*
 * Hosts the app's screen: it inflates the layout, adds a ContentFragment to the content frame, and
 * keeps the sliding pane and a pending upload callback for other code to reach. The back key goes
 * to the fragment, and a result for request code 1 goes to the stored callback.
 */
package com.evtatec.project.app145;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

public class MainActivity extends Activity {
	private SlidingPaneLayout slidingPaneLayout;

	private ContentFragment contentFragment;

	private ValueCallback<Uri> uploadMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		slidingPaneLayout = (SlidingPaneLayout) findViewById(R.id.sliding_pane);
		contentFragment = new ContentFragment();
		getFragmentManager().beginTransaction()
				.add(R.id.content_frame, contentFragment).commit();
	}

	public SlidingPaneLayout getSlidingPaneLayout() {
		return slidingPaneLayout;
	}

	public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
		this.uploadMessage = uploadMessage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, or no stored callback, are ignored. Otherwise the picked URI is
		// delivered once, or null on cancel or missing data, and the callback is cleared so it
		// cannot fire twice.
		if (requestCode == 1 && uploadMessage != null) {
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data
					.getData();
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return contentFragment.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
