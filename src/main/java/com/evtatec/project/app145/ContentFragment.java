/*
 * Shows the app's main web page inside a Fragment: onCreateView inflates the layout, picks the
 * start URL from the launching intent's "url" extra or else the first configured URL, and sets up
 * a ProgressWebView with a page client, a chrome client and a download handler. Flags read from
 * PushApplication.data decide which bars and buttons show, how zoom behaves and what the refresh
 * button does. The left button's tag is shared state: "0" makes it open the sliding pane, and any
 * other value makes it step back through web history. loadUrl, the page client and the back
 * handlers all rewrite that tag. The share URL and text start from resources and may be replaced
 * by the current link and page title as the user browses.
 */
package com.evtatec.project.app145;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtatec.project.push.PushApplication;
import com.evtatec.project.view.ProgressWebView;

public class ContentFragment extends Fragment {
	private ProgressWebView webView;

	private LinearLayout showView;

	private ImageButton refresh;

	private String shareUrl;

	private String shareContent;

	/**
	 * Time in milliseconds of the last back step taken by exitApp. Starting at 0 means the first
	 * back press always steps back rather than asking to exit.
	 */
	private long exitTime = 0;

	/**
	 * URL1 to URL5 are static, so every instance shares the values last set by initValue. URL1
	 * counts as the home page in each left-button check.
	 */
	private static String URL1;

	private static String URL2;

	private static String URL3;

	private static String URL4;

	private static String URL5;

	private View currentView;

	private RadioGroup barLayout;
	private RelativeLayout titleLayout;

	private TextView shouYe;
	private TextView product;
	private TextView guangbo;
	private TextView gouwuche;
	private TextView mytaobao;

	private ImageButton leftMenu;

	/**
	 * Set to true when a page starts and to false on a load error. onPageFinished reads it to show
	 * or hide the error view.
	 */
	private boolean isSuccess = true;

	private void initValue() {
		URL1 = getResources().getString(R.string.str_url1);
		URL2 = getResources().getString(R.string.str_url2);
		URL3 = getResources().getString(R.string.str_url3);
		URL4 = getResources().getString(R.string.str_url4);
		URL5 = getResources().getString(R.string.str_url5);
	}

	public void setCurrentViewParams(FrameLayout.LayoutParams layoutParams) {
		currentView.setLayoutParams(layoutParams);
	}

	/**
	 * Call only after onCreateView. The cast holds only while the inflated view sits in a
	 * FrameLayout parent.
	 */
	public FrameLayout.LayoutParams getCurrentViewParams() {
		return (FrameLayout.LayoutParams) currentView.getLayoutParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initValue must run before loadUrl below, because the fallback start URL and loadUrl's
		// home check both read URL1.
		initValue();
		currentView = inflater.inflate(R.layout.slidingpane_content_layout,
				container, false);
		webView = (ProgressWebView) currentView.findViewById(R.id.webview);
		refresh = (ImageButton) currentView.findViewById(R.id.refresh);
		showView = (LinearLayout) currentView.findViewById(R.id.erroe_show);
		barLayout = (RadioGroup) currentView.findViewById(R.id.menu_layout);
		leftMenu = (ImageButton) currentView.findViewById(R.id.left_menu);
		titleLayout = (RelativeLayout) currentView
				.findViewById(R.id.merchant_title);
		// A non-null, non-empty "url" extra wins over URL1. leftMenu has already been found above,
		// and loadUrl needs it for any URL other than URL1.
		if (getActivity().getIntent().getStringExtra("url") != null
				&& !getActivity().getIntent().getStringExtra("url").equals("")) {
			loadUrl(getActivity().getIntent().getStringExtra("url"));
		} else {
			loadUrl(URL1);
		}
		// These resource defaults are what the share actions use until, with share flag 1, page
		// links and titles replace them.
		shareContent = getResources().getString(R.string.share_content);
		shareUrl = getResources().getString(R.string.share_url);
		initView();
		initGroup(currentView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new HelloWebViewClient());

		webView.setWebChromeClient(new MyWebChromeClient(
				(MainActivity) getActivity()));
		// Downloads are handed to whichever app handles ACTION_VIEW for the URL. If no app can
		// handle it, the exception is swallowed and nothing happens.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		// Adapter flag 1 turns on pinch zoom and the built-in zoom controls, and any other value
		// turns zoom off. Wide viewport and overview mode are on in both cases.
		if (PushApplication.data.getAdapter() == 1) {
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
		} else {
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setLoadWithOverviewMode(true);
		}
		// Small screens start fully zoomed out
		if (getActivity().getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			// The width is in pixels, so a display 480 wide qualifies and one 481 wide does not.
			webView.setInitialScale(1);
		}
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh flag 1 opens the share panel, 2 reloads the current page and 3 loads the
				// refresh_url resource. Any other value does nothing here, and value 4 also hides
				// the button in initView.
				if (PushApplication.data.getTrefresh() == 1) {
					new ShareUtil(getActivity()).showShare(shareUrl,
							shareContent);
				} else if (PushApplication.data.getTrefresh() == 2) {
					webView.reload();
				} else if (PushApplication.data.getTrefresh() == 3) {
					loadUrl(getResources().getString(R.string.refresh_url));
				}

			}

		});

		leftMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button must carry a tag before the first click. With tag "0" it opens the
				// sliding pane; with any other tag it steps back, or asks to exit when there is no
				// history.
				if (v.getTag().toString().equals("0")) {
					((MainActivity) getActivity()).getSlidingPaneLayout()
							.openPane();

				} else {
					if (webView.canGoBack()) {
						WebBackForwardList bfList = webView.copyBackForwardList();
						// Index current minus 1 is the entry goBack will land on, and canGoBack
						// guarantees it is at least 0. Example: with history [URL1, A] and current
						// index 1, entry 0 is URL1, so the button hides and gets tag "0", and its
						// next click opens the pane.
						String currentUrl = bfList.getItemAtIndex(
								bfList.getCurrentIndex() - 1).getUrl();
						Log.e("", "current url is ========" + currentUrl);
						if (currentUrl.equals(URL1)) {
							leftMenu.setVisibility(View.INVISIBLE);
							leftMenu.setTag("0");
						} else {
							leftMenu.setVisibility(View.VISIBLE);
							leftMenu.setTag("1");
						}
						webView.goBack();
					} else if (!webView.canGoBack()) {
						showDialog();
					}

				}

			}
		});

		return currentView;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public ProgressWebView getWebView() {

		return webView;

	}

	/**
	 * Flag value 0 hides the tab bar, the title or the left button, and refresh flag 4 hides the
	 * refresh button. GONE frees the space taken by the bar and title, while INVISIBLE keeps the
	 * space of the buttons.
	 */
	private void initView() {
		if (PushApplication.data.getBar() == 0) {
			barLayout.setVisibility(View.GONE);
		}
		if (PushApplication.data.getTitle() == 0) {
			titleLayout.setVisibility(View.GONE);
		}
		if (PushApplication.data.getLeft() == 0) {
			leftMenu.setVisibility(View.INVISIBLE);
		}
		if (PushApplication.data.getTrefresh() == 4) {
			refresh.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Each of the five tab buttons loads one configured URL through loadUrl, so each tab also
	 * updates the left button.
	 */
	private void initGroup(View view) {
		shouYe = (RadioButton) view.findViewById(R.id.sy);
		product = (RadioButton) view.findViewById(R.id.product);
		guangbo = (RadioButton) view.findViewById(R.id.guangbo);
		gouwuche = (RadioButton) view.findViewById(R.id.gouwuche);
		mytaobao = (RadioButton) view.findViewById(R.id.mytaobao);
		shouYe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadUrl(URL1);

			}
		});

		product.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadUrl(URL2);
			}
		});

		guangbo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadUrl(URL3);
			}
		});

		gouwuche.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadUrl(URL4);

			}
		});
		mytaobao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// An empty URL5 resource turns the last tab into a share button.
				if (URL5.equals("")) {
					new ShareUtil(getActivity()).showShare(shareUrl,
							shareContent);
				} else {
					loadUrl(URL5);
				}

			}
		});

	}

	/**
	 * Always returns true, so every key is reported as handled. Back with history goes through
	 * exitApp's timed step back, back with no history asks to exit, and other keys do nothing.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			exitApp();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			showDialog();
		}
		return true;

	}

	/**
	 * Does nothing until onCreateView has set webView. Any URL other than URL1 hides the left
	 * button and sets tag "1"; loading URL1 leaves the button as it is.
	 */
	public void loadUrl(String url) {
		if (webView != null) {
			Log.e("", "loadurl is -------======" + url);
			webView.loadUrl(url);
			if (!url.equals(URL1)) {
				leftMenu.setVisibility(View.INVISIBLE);
				leftMenu.setTag("1");
			}
		}
	}

	/**
	 * Confirm ends the whole process with System.exit(0), while cancel only closes the dialog.
	 */
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.message_dialog));
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.exit(0);
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}

				});
		builder.create().show();
	}

	/**
	 * Presses more than 500 ms apart each step back and record the time, and a press within 500 ms
	 * of the last one shows the exit dialog instead. Example: presses at 1000 and 1300 are 300
	 * apart, so the second asks to exit, while a press at 1600 is 600 after 1000 and steps back
	 * again. A caller must make sure there is history, because the index below assumes a previous
	 * entry.
	 */
	public void exitApp() {

		if ((System.currentTimeMillis() - exitTime) > 500) {

			WebBackForwardList bfList = webView.copyBackForwardList();
			String currentUrl = bfList.getItemAtIndex(
					bfList.getCurrentIndex() - 1).getUrl();
			Log.e("", "current url is ========" + currentUrl);
			if (currentUrl.equals(URL1)) {
				leftMenu.setVisibility(View.INVISIBLE);
				leftMenu.setTag("0");
			} else {
				leftMenu.setVisibility(View.VISIBLE);
				leftMenu.setTag("1");
			}
			webView.goBack();
			exitTime = System.currentTimeMillis();
		} else {
			showDialog();

		}
	}

	/**
	 * Keeps http and https links inside this WebView and hands links with any other scheme to an
	 * outside app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("", "url is ------------" + url);
			// With share flag 1, each followed link becomes the share URL.
			if (PushApplication.data.getShare() == 1) {
				shareUrl = url;
			}
			if (!url.equals(URL1)) {
				leftMenu.setVisibility(View.VISIBLE);
				leftMenu.setTag("1");
			}
			// startsWith("http") already matches https links, so the second test never decides
			// anything.
			if (url.startsWith("http") || url.startsWith("https")) {
				view.loadUrl(url);

			} else {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}

			}
			// Returning true tells the WebView this method handled the link, so http pages load
			// only through the view.loadUrl call above.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			isSuccess = true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// isSuccess is reset in onPageStarted and cleared by any onReceivedError during the
			// load, so the error view shows only for loads that reported an error.
			if (isSuccess) {
				if (showView.getVisibility() == View.VISIBLE) {
					showView.setVisibility(View.GONE);
				}
			} else {
				showView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			isSuccess = false;
		}

	}

	/**
	 * Drives the progress bar, file picking for page upload inputs, location prompts and, with
	 * share flag 1, the share text.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		public MainActivity mainActivity = null;

		public MyWebChromeClient(MainActivity activity) {
			mainActivity = activity;

		}

		/**
		 * All three openFileChooser overloads do the same thing. Each stores the callback in
		 * MainActivity and opens a chooser for openable images, and the picked result comes back
		 * to MainActivity under request code 1.
		 */
		public void openFileChooser(ValueCallback uploadMsg,
				String acceptType, String capture) {

			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			mainActivity.setUploadMessage(uploadMsg);
			mainActivity.startActivityForResult(Intent.createChooser(i, "文件上传"),
					1);

		}

		public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");

			mainActivity.setUploadMessage(uploadMsg);
			mainActivity.startActivityForResult(Intent.createChooser(i, "文件上传"),
					1);
		}

		public void openFileChooser(ValueCallback uploadMsg) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			mainActivity.setUploadMessage(uploadMsg);
			mainActivity.startActivityForResult(Intent.createChooser(i, "文件上传"),
					1);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// At 100 the bar hides. Any lower value shows the bar again if it was hidden and sets
			// the new progress.
			if (newProgress == 100) {
				webView.getProgressbar().setVisibility(View.GONE);
			} else {
				if (webView.getProgressbar().getVisibility() == View.GONE) {
					webView.getProgressbar().setVisibility(View.VISIBLE);
				}
				webView.getProgressbar().setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin,
				final GeolocationPermissions.Callback callback) {
			// Ask the user before sharing location with the page
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			builder.setMessage(origin + " 请求获取您的位置信息");
			// The dialog cannot be cancelled, so one of the two buttons always answers the page.
			// The last argument, false, means the choice is not remembered for later requests.
			builder.setCancelable(false);
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					});
			builder.create().show();
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			Log.e("", "title is ------------" + title);
			// With share flag 1, each page title becomes the share text.
			if (PushApplication.data.getShare() == 1) {
				shareContent = title;
			}
		}

	}

}
