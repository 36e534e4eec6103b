/*
 * Saves and reads strings in the "gmsnewsWidget" shared preferences; both methods take any key,
 * not just the category.
 */
package com.vs2.Widgets;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {

	public static final String PREFS_SETTINGS = "gmsnewsWidget";	
	public static final String KEY_CATEGORY = "category";
	
	public static void setCategory(String key, Context context, String category) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, 0);
		SharedPreferences.Editor editor = settings.edit();		
		editor.putString(key, category);
		// commit writes synchronously before returning.
		editor.commit();		
	}
	
	public static String getCategory(String key, Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_SETTINGS, 0);
		// Returns null when the key has never been set.
		return settings.getString(key, null);
	}
	
}
