/*
 * Drives the settings screen through Robolectric as a user would. Each case opens a fresh
 * SettingActivity, types into the default-city field and clicks views by their shown text. It then
 * checks toasts, on-screen messages, the three default-city preferences and the next activity the
 * application was asked to start. setUp resets the static globals and seeds those preferences
 * before every test, so the field opens on METRO MANILA and the later saves have known values to
 * overwrite.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.AutoCompleteTextView;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SettingActivity, opened as MainActivity's Settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * The application Robolectric builds for each test; its preferences are the ones the activity
	 * shows and saves, and it records the intents the screen starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		// MainActivity seeds the default city before anything opens Settings.
		PreferenceData.setStringPrefs("dCity", app, "METRO MANILA");
		PreferenceData.setStringPrefs("dLatitude", app, "14.644");
		PreferenceData.setStringPrefs("dLongitude", app, "121.044");
	}

	@Test
	public void typedDefaultCity() {
		SettingActivity settings = open();
		AutoCompleteTextView city = settings.findViewById(R.id.autoCompleteTextViewCity);
		assertEquals("METRO MANILA", city.getText().toString());

		// The single space checks that a whitespace-only entry counts as empty: the screen shows
		// its prompt text instead of a success toast.
		city.setText(" ");
		TestSupport.click(settings, "Save");
		assertTrue(TestSupport.screen(settings).contains("Please set Default City"));

		// A known city saves its own coordinates, so "MAKATI" leaves the three preferences reading
		// "MAKATI 14.5547 121.0244".
		city.setText("MAKATI");
		TestSupport.click(settings, "Save");
		assertEquals("Setting Save Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("MAKATI 14.5547 121.0244", saved());

		// An unknown city is refused with a toast, and the previous save stays: the preferences
		// still hold MAKATI's values afterwards.
		city.setText("Atlantis");
		TestSupport.click(settings, "Save");
		assertEquals("City not found to set default city", ShadowToast.getTextOfLatestToast());
		assertEquals("MAKATI 14.5547 121.0244", saved());
	}

	@Test
	public void linksOpenTheirScreens() {
		// Each row pairs the link text the test clicks with the activity class that click should
		// start.
		Object[][] links = {{"About us", AboutUsActivity.class}, {"How to use", HowToUseActivity.class},
				{"Privacy policy", PrivacyPolicyActivity.class}, {"Contact us", ContactUsActivity.class},
				{"App settings", SettingsSettingActivity.class}, {"Help", HelpActivity.class}};
		for (Object[] link : links) {
			// A new screen for each link, because every click finishes the screen it was made on.
			SettingActivity settings = open();
			TestSupport.click(settings, (String) link[0]);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent from its own click.
			assertEquals(((Class<?>) link[1]).getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
			assertTrue(settings.isFinishing());
		}
	}

	@Test
	public void otherAppsLaunchWhenInstalledElseTheMarket() {
		// Registers one launchable package with the shadow package manager, so only the News
		// button finds an installed app; the other two buttons fall back to a market URI.
		ComponentName news = new ComponentName("com.gmanews.eleksyon", "com.gmanews.eleksyon.Start");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(news);
		// The MAIN/LAUNCHER filter makes the added activity the package's launch target, which is
		// the component the News click is expected to start.
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(news, launcher);
		SettingActivity settings = open();

		TestSupport.click(settings, "News app");
		assertEquals(news, shadowOf(app).getNextStartedActivity().getComponent());
		TestSupport.click(settings, "Reports app");
		assertEquals("market://details?id=com.gmanmi.youscoop", shadowOf(app).getNextStartedActivity().getDataString());
		TestSupport.click(settings, "Event app");
		assertEquals("market://details?id=com.gmanmi.news.papalvisit2014.mobile", shadowOf(app).getNextStartedActivity().getDataString());
	}

	private SettingActivity open() {
		// setup() runs create, start, postCreate, resume and visible, so the layout and its click
		// listeners exist before the test clicks anything.
		return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
	}

	/**
	 * Joins city, latitude and longitude with spaces, so one assertEquals checks all three
	 * preferences at once.
	 */
	private String saved() {
		return PreferenceData.getStringPrefs("dCity", app) + " " + PreferenceData.getStringPrefs("dLatitude", app)
				+ " " + PreferenceData.getStringPrefs("dLongitude", app);
	}
}
