/*
 * Loads the six settings from integer resources into the public static data field when the
 * application is created. Any later assignment to that field replaces what the resources gave.
 */
package com.evtatec.project.push;

import android.app.Application;
import android.content.res.Resources;

import com.evtatec.project.app145.R;

public class PushApplication extends Application {
	public static AppConfig data;

	@Override
	public void onCreate() {
		super.onCreate();
		Resources res = getResources();
		data = new AppConfig(res.getInteger(R.integer.adapter),
				res.getInteger(R.integer.trefresh), res.getInteger(R.integer.bar),
				res.getInteger(R.integer.title), res.getInteger(R.integer.left),
				res.getInteger(R.integer.share));
	}
}
