/*
 * Opens on a notification tap, shows no layout, hands the request to another screen and finishes
 * at once. A widget request, meaning the "keyWidgetIndex" and "keyWidgetCategory" extras, goes to
 * the screen named in Globals.activeActivity, which each screen records on resume, with
 * MainActivity used when no name matches. A "launchApp" request opens MainActivity.
 */
package com.vs2.ImReady;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vs2.ImReady.Objects.Globals;

public class NotificationActivity extends Activity {
	private static final String tag = NotificationActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().hasExtra("keyWidgetIndex")) {
			int widgetIndex = getIntent().getIntExtra("keyWidgetIndex", 0);
			String widgetCategory = getIntent().getStringExtra("keyWidgetCategory");

			Intent intentLaunch = null;

			// Each branch compares the recorded name with a screen's tag, so a name that matches
			// no tag falls through to MainActivity.
			if (Globals.activeActivity.equals(MainActivity.tag)) {
				intentLaunch = new Intent(this, MainActivity.class);
			} else if (Globals.activeActivity.equals(AdditionalWeatherActivity.tag)) {
				intentLaunch = new Intent(this, AdditionalWeatherActivity.class);
			} else if (Globals.activeActivity.equals(TrafficActivity.tag)) {
				intentLaunch = new Intent(this, TrafficActivity.class);
			} else if (Globals.activeActivity.equals(SettingActivity.tag)) {
				intentLaunch = new Intent(this, SettingActivity.class);
			} else if (Globals.activeActivity.equals(SettingsSettingActivity.tag)) {
				intentLaunch = new Intent(this, SettingsSettingActivity.class);
			} else if (Globals.activeActivity.equals(AboutUsActivity.tag)) {
				intentLaunch = new Intent(this, AboutUsActivity.class);
			} else if (Globals.activeActivity.equals(ContactUsActivity.tag)) {
				intentLaunch = new Intent(this, ContactUsActivity.class);
			} else if (Globals.activeActivity.equals(HowToUseActivity.tag)) {
				intentLaunch = new Intent(this, HowToUseActivity.class);
			} else if (Globals.activeActivity.equals(MainroadActivity.tag)) {
				intentLaunch = new Intent(this, MainroadActivity.class);
			} else if (Globals.activeActivity.equals(MakatiMainroadActivity.tag)) {
				intentLaunch = new Intent(this, MakatiMainroadActivity.class);
			} else if (Globals.activeActivity.equals(MapActivity.tag)) {
				intentLaunch = new Intent(this, MapActivity.class);
			} else if (Globals.activeActivity.equals(PrivacyPolicyActivity.tag)) {
				intentLaunch = new Intent(this, PrivacyPolicyActivity.class);
			} else if (Globals.activeActivity.equals(WeatherActivity.tag)) {
				intentLaunch = new Intent(this, WeatherActivity.class);
			} else {
				intentLaunch = new Intent(this, MainActivity.class);
			}

			// Both extras are passed on under the same keys that HowToUseActivity reads in
			// onCreate and onNewIntent.
			intentLaunch.putExtra("keyWidgetCategory", widgetCategory);
			intentLaunch.putExtra("keyWidgetIndex", widgetIndex);
			startActivity(intentLaunch);
		} else if (getIntent().hasExtra("launchApp")
				&& getIntent().getBooleanExtra("launchApp", true)) {
			Intent intentMain = new Intent(this, MainActivity.class);
			intentMain.putExtra("launchApp", true);
			startActivity(intentMain);
		}

		// finish runs on every path, so this activity never stays on the back stack.
		finish();
	}
}
