/*
 * Robolectric tests that launch MainActivity with its ContentFragment and drive its views, WebView
 * callbacks and key handler. They read outcomes from shadows: the last loaded URL, started
 * intents, back and reload counters, and the latest alert dialog. Some tests assign
 * PushApplication.data before launching to try other settings.
 */
package com.evtatec.project.app145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evtatec.project.push.AppConfig;
import com.evtatec.project.push.PushApplication;
import com.evtatec.project.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;
	private ShadowWebView web;

	/**
	 * Runs the activity through setup with the given intent, where null means none, and then
	 * shadows the R.id.webview view. A later call replaces both fields, so checks see only the
	 * newest launch.
	 */
	private void launch(Intent intent) {
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		web = shadowOf((WebView) activity.findViewById(R.id.webview));
	}

	private void launch() {
		launch(null);
	}

	private String str(int id) {
		return activity.getString(id);
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private View left() {
		return activity.findViewById(R.id.left_menu);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when no alert dialog exists and also when the latest one was dismissed, so
		// tests can assert that a prompt went away.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	private void clickDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling the main looper runs the work the button click queues, such as the dismissal,
		// before results are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ContentFragment fragment() {
		return (ContentFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void assertShareChooser() {
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void launchShowsTheWholeScreenAtTheFirstPage() {
		launch();
		assertEquals(str(R.string.str_url1), web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, visibility(R.id.merchant_title));
		assertEquals(View.VISIBLE, visibility(R.id.menu_layout));
		assertEquals(View.VISIBLE, visibility(R.id.left_menu));
		assertEquals(View.VISIBLE, visibility(R.id.refresh));
		assertEquals("0", left().getTag());
	}

	@Test
	public void urlExtraOpensThatLinkAndEmptyFallsBack() {
		launch(new Intent().putExtra("url", "https://www.example.com/item"));
		assertEquals("https://www.example.com/item", web.getLastLoadedUrl());
		// An empty url extra counts as absent, so the default first page loads.
		launch(new Intent().putExtra("url", ""));
		assertEquals(str(R.string.str_url1), web.getLastLoadedUrl());
	}

	@Test
	public void tabsLoadTheirPagesAndEmptyLastTabShares() {
		launch();
		// The two arrays are paired by index: clicking tabs[i] should load urls[i]. For example,
		// R.id.guangbo loads R.string.str_url3, and R.id.sy returns to the first page.
		int[] tabs = { R.id.product, R.id.guangbo, R.id.gouwuche, R.id.sy };
		int[] urls = { R.string.str_url2, R.string.str_url3, R.string.str_url4, R.string.str_url1 };
		for (int i = 0; i < tabs.length; i++) {
			click(tabs[i]);
			assertEquals(str(urls[i]), web.getLastLoadedUrl());
		}
		assertEquals("", str(R.string.str_url5));
		// The fifth tab has an empty URL resource, and clicking it is expected to share instead of
		// loading a page.
		click(R.id.mytaobao);
		assertShareChooser();
	}

	@Test
	public void settingsHideBarsTurnZoomOnAndKeepDefaultShare() {
		// Overrides the startup settings before the activity is built. With these values the bars
		// should be gone, the left and refresh buttons invisible but still taking space, and zoom
		// on. The share link and text should also keep their resource defaults after a link and a
		// title arrive.
		PushApplication.data = new AppConfig(1, 4, 0, 0, 0, 0);
		launch();
		assertEquals(View.GONE, visibility(R.id.menu_layout));
		assertEquals(View.GONE, visibility(R.id.merchant_title));
		assertEquals(View.INVISIBLE, visibility(R.id.left_menu));
		assertEquals(View.INVISIBLE, visibility(R.id.refresh));
		WebView webView = activity.findViewById(R.id.webview);
		assertTrue(webView.getSettings().getBuiltInZoomControls());
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/a");
		web.getWebChromeClient().onReceivedTitle(webView, "A page");
		assertEquals(str(R.string.share_url), fragment().getShareUrl());
		assertEquals(str(R.string.share_content), fragment().getShareContent());
	}

	@Test
	public void shippedSettingsKeepZoomOffAndShareFollowedPages() {
		launch();
		WebView webView = activity.findViewById(R.id.webview);
		assertFalse(webView.getSettings().getBuiltInZoomControls());
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/a");
		web.getWebChromeClient().onReceivedTitle(webView, "A page");
		assertEquals("https://www.example.com/a", fragment().getShareUrl());
		assertEquals("A page", fragment().getShareContent());
	}

	@Test
	public void refreshButtonSharesReloadsOrLoadsRefreshUrl() {
		// Only the second argument differs across the three launches: 1 makes the refresh button
		// share, 2 makes it reload once, and 3 makes it load R.string.refresh_url. Each launch
		// brings a fresh WebView shadow.
		PushApplication.data = new AppConfig(0, 1, 1, 1, 1, 1);
		launch();
		click(R.id.refresh);
		assertShareChooser();

		PushApplication.data = new AppConfig(0, 2, 1, 1, 1, 1);
		launch();
		click(R.id.refresh);
		assertEquals(1, web.getReloadInvocations());

		PushApplication.data = new AppConfig(0, 3, 1, 1, 1, 1);
		launch();
		click(R.id.refresh);
		assertEquals(str(R.string.refresh_url), web.getLastLoadedUrl());
	}

	@Test
	public void leftButtonOpensPaneGoesBackOrAsksToQuit() {
		launch();
		click(R.id.left_menu);
		// The pane opens with an animated slide, so the looper is advanced a second and
		// computeScroll settles the slide before isOpen is read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		activity.getSlidingPaneLayout().computeScroll();
		assertTrue(activity.getSlidingPaneLayout().isOpen());

		WebView webView = activity.findViewById(R.id.webview);
		// With two history entries, following a link sets the tag to "1". A click in that state
		// should go back once and reset the tag to "0".
		web.pushEntryToHistory(str(R.string.str_url1));
		web.pushEntryToHistory("https://www.example.com/a");
		web.getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.example.com/a");
		assertEquals("1", left().getTag());
		click(R.id.left_menu);
		assertEquals(1, web.getGoBackInvocations());
		assertEquals("0", left().getTag());

		// Forcing tag "1" again after that back step should bring up the quit prompt instead of
		// another back step.
		left().setTag("1");
		click(R.id.left_menu);
		assertEquals(str(R.string.message_dialog), dialogMessage());
	}

	@Test
	public void backKeyGoesBackThenAsksToQuitAndCancelStays() {
		launch();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		web.pushEntryToHistory(str(R.string.str_url1));
		web.pushEntryToHistory("https://www.example.com/a");
		web.pushEntryToHistory("https://www.example.com/b");
		// MainActivity returns the fragment's answer for the back key, so true means the fragment
		// consumed this first press.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, web.getGoBackInvocations());
		assertEquals("1", left().getTag());
		assertNull(dialogMessage());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(str(R.string.message_dialog), dialogMessage());
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertNull(dialogMessage());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backKeyWithoutHistoryAsksToQuit() {
		launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, web.getGoBackInvocations());
		assertEquals(str(R.string.message_dialog), dialogMessage());
	}

	@Test
	public void webLinksStayAndOtherSchemesOpenOutside() {
		launch();
		WebView webView = activity.findViewById(R.id.webview);
		WebViewClient client = web.getWebViewClient();
		// A web link is loaded in place and reported handled, sets the left button's tag to "1"
		// and starts no other activity.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.example.com/a"));
		assertEquals("https://www.example.com/a", web.getLastLoadedUrl());
		assertEquals("1", left().getTag());
		assertEquals(View.VISIBLE, left().getVisibility());
		assertNull(started());

		client.shouldOverrideUrlLoading(webView, "tel:10086");
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("tel:10086"), view.getData());
		assertEquals("https://www.example.com/a", web.getLastLoadedUrl());

		// With activity checks on, starting an intent that nothing handles throws. The call should
		// still return true, and the activity should not finish.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void failedPageShowsErrorViewAndGoodPageHidesIt() {
		launch();
		WebView webView = activity.findViewById(R.id.webview);
		WebViewClient client = web.getWebViewClient();
		String url = str(R.string.str_url1);
		// The error view follows the latest load: an error between start and finish leaves it
		// visible, and a later clean cycle of the same URL hides it.
		client.onPageStarted(webView, url, null);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
		client.onPageFinished(webView, url);
		assertEquals(View.VISIBLE, visibility(R.id.erroe_show));
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		assertEquals(View.GONE, visibility(R.id.erroe_show));
	}

	@Test
	public void downloadOpensItsLink() {
		launch();
		// A download is passed on as a VIEW intent. A blob URL that nothing can open should start
		// nothing and let no exception reach the test.
		web.getDownloadListener().onDownloadStart("https://www.example.com/app.apk", "ua", "", "application/octet-stream", 10);
		Intent view = started();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://www.example.com/app.apk"), view.getData());

		shadowOf(activity.getApplication()).checkActivities(true);
		web.getDownloadListener().onDownloadStart("blob:https://www.example.com/1", "ua", "", "image/png", 10);
		assertNull(started());
	}

	@Test
	public void fileInputPicksAnImageAndHandsItBack() {
		launch();
		final List<Uri> received = new ArrayList<Uri>();
		WebChromeClient chrome = web.getWebChromeClient();
		// received::add acts as the upload callback. The picked URI comes back through
		// MainActivity.onActivityResult.
		chrome.openFileChooser(received::add, "", "");
		Intent chooser = started();
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.parse("content://media/images/1");
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(picked, received.get(0));

		// A second request stores a fresh callback, and cancelling with no data hands it null, so
		// the list holds two entries.
		chrome.openFileChooser(received::add, "", "");
		shadowOf(activity).receiveResult(started(), Activity.RESULT_CANCELED, null);
		assertEquals(2, received.size());
		assertNull(received.get(1));
	}

	@Test
	public void locationPromptGrantsOnConfirmAndRefusesOnCancel() {
		launch();
		final List<Boolean> answers = new ArrayList<Boolean>();
		// The same prompt is answered twice, first with the positive button and then the negative
		// one. The lambda records each answer and checks the origin passed back.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			web.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com",
					(origin, allow, retain) -> {
						assertEquals("https://maps.example.com", origin);
						answers.add(allow);
					});
			assertTrue(dialogMessage().contains("https://maps.example.com"));
			clickDialog(button);
		}
		assertEquals(2, answers.size());
		assertTrue(answers.get(0));
		assertFalse(answers.get(1));
	}

	@Test
	public void progressBarFollowsPageProgress() {
		launch();
		ProgressWebView webView = activity.findViewById(R.id.webview);
		ProgressBar bar = webView.getProgressbar();
		// Below 100 the bar shows with the reported value. At 100 it is gone, and a later lower
		// value shows it again.
		web.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(40, bar.getProgress());
		web.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, bar.getVisibility());
		web.getWebChromeClient().onProgressChanged(webView, 10);
		assertEquals(View.VISIBLE, bar.getVisibility());
	}
}
