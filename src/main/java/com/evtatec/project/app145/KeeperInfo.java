/*
 * Stores and reads one is-first flag in the private "user_login_info" preferences file.
 * readIsFirst returns true until keepIsFirst has saved a value.
 */
package com.evtatec.project.app145;

import android.content.Context;
import android.content.SharedPreferences;

public class KeeperInfo {
	private static final String USERLOGININFO = "user_login_info";
	private static final String ISFIRST = "is_first";

	public static void keepIsFirst(Context context, Boolean isFirst) {
		SharedPreferences pref = context.getSharedPreferences(USERLOGININFO,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(ISFIRST, isFirst);
		editor.commit();
	}

	/**
	 * The file name decides which preferences are read, so this finds the value saved by
	 * keepIsFirst.
	 */
	public static boolean readIsFirst(Context context) {
		SharedPreferences pref = context.getSharedPreferences(USERLOGININFO,
				Context.MODE_APPEND);
		return pref.getBoolean(ISFIRST, true);
	}
}
