package com.vs2.ImReady.Objects;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, all in one SharedPreferences file.
 */
public class PreferenceData {

	public static final String PREFS_SETTINGS = "imreadySettings";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
	}

	/**
	 * @return the stored text, or null when the key was never set
	 */
	public static String getStringPrefs(String key, Context context) {
		return getPrefs(context).getString(key, null);
	}

	public static void setStringPrefs(String key, Context context, String value) {
		getPrefs(context).edit().putString(key, value).commit();
	}

	/**
	 * @return the stored flag, false when the key was never set
	 */
	public static boolean getBooleanPrefs(String key, Context context) {
		return getPrefs(context).getBoolean(key, false);
	}

	public static void setBooleanPrefs(String key, Context context, boolean value) {
		getPrefs(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * Reads the "enable" switches (enablegps, enablePopup, autorefresh): they are on until the
	 * user turns them off, so an unset key reads true.
	 */
	public static boolean getEnableBooleanPrefs(String key, Context context) {
		return getPrefs(context).getBoolean(key, true);
	}
}
