/*
 * Robolectric tests for small helpers. Sharing should build a chooser around a plain-text send
 * intent. The loading dialog should show a default message that setText can replace or that the
 * constructor can set up front. The first-run flag should read true until false is stored.
 */
package com.evtatec.project.app145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
	/**
	 * JUnit creates a new instance for each test, so every test gets its own freshly set-up
	 * MainActivity as context.
	 */
	private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Reads the down_msg text of the most recently created dialog, so it reflects whichever
	 * CustomLoading was shown last.
	 */
	private String shownMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.down_msg)).getText().toString();
	}

	@Test
	public void shareOffersContentAndLinkThroughChooser() {
		new ShareUtil(activity).showShare("https://www.example.com/a", "A page");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("A page"));
		assertTrue(text.contains("https://www.example.com/a"));
	}

	@Test
	public void loadingDialogShowsChangesAndCloses() {
		CustomLoading loading = new CustomLoading(activity);
		loading.showDialog();
		assertTrue(loading.isShowing());
		assertEquals("数据请求中,请稍后...", shownMessage());
		loading.setText("上传中");
		assertEquals("上传中", shownMessage());
		loading.closeDialog();
		assertFalse(loading.isShowing());

		// A dialog built with its own message shows that text at once, without a setText call.
		new CustomLoading(activity, "下载中").showDialog();
		assertEquals("下载中", shownMessage());
	}

	@Test
	public void firstRunFlagIsTrueUntilStored() {
		assertTrue(KeeperInfo.readIsFirst(activity));
		KeeperInfo.keepIsFirst(activity, false);
		assertFalse(KeeperInfo.readIsFirst(activity));
	}
}
