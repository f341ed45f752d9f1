/*
 * Forwards to android.util.Log only while BuildConfig.DEBUG is true, so a build without it logs
 * nothing.
 */
package com.seltevex.ax140.android.utility;

import android.util.Log;

import com.seltevex.tracfone.android.BuildConfig;

/**
 * Logs through android.util.Log while BuildConfig.DEBUG is set. The tag is a String, or an object
 * whose class name is used.
 */
public class LogUtil {
	public static void d(Object tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(tagOf(tag), msg);
		}
	}

	public static void i(Object tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tagOf(tag), msg);
		}
	}

	public static void e(Object tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.e(tagOf(tag), msg);
		}
	}

	private static String tagOf(Object tag) {
		// A non-String tag uses its class's simple name, so passing an activity tags the entry
		// with that activity's class. A null tag throws NullPointerException.
		return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
	}
}
