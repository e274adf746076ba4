/*
 * Immutable holder of six integer settings, set once by the constructor and read through getters;
 * no range is checked, so any int is kept as given.
 */
package com.evtatec.project.push;

/**
 * The app's settings, as PushApplication reads them from res/values/settings.xml.
 */
public class AppConfig {
	private final int adapter;
	private final int trefresh;
	private final int bar;
	private final int title;
	private final int left;
	private final int share;

	/**
	 * Arguments are positional in field order, so new AppConfig(0, 2, 1, 1, 1, 1) sets trefresh to
	 * 2 and every other field to 1, except adapter, which is 0.
	 */
	public AppConfig(int adapter, int trefresh, int bar, int title, int left,
			int share) {
		this.adapter = adapter;
		this.trefresh = trefresh;
		this.bar = bar;
		this.title = title;
		this.left = left;
		this.share = share;
	}

	public int getAdapter() {
		return adapter;
	}

	public int getTrefresh() {
		return trefresh;
	}

	public int getBar() {
		return bar;
	}

	public int getTitle() {
		return title;
	}

	public int getLeft() {
		return left;
	}

	public int getShare() {
		return share;
	}
}
