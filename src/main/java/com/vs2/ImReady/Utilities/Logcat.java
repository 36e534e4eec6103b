package com.vs2.ImReady.Utilities;

import android.util.Log;

public class Logcat {

	/**
	 * Writes an error-level log line. Never throws, so the plain model classes can call it too.
	 */
	public static void e(String tag, String msg) {
		try {
			Log.e(tag, "" + msg);
		} catch (Throwable e) {
		}
	}
}
