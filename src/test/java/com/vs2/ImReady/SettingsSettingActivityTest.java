/*
 * Tests the app-settings screen in two ways. First, choosing a city in its spinner saves it at
 * once as the default city, and the GPS, auto-refresh and imperial checkboxes change what
 * MainActivity and its weather screen show afterwards. Second, the help button leads into the
 * settings guide; the test swipes to the guide's second page and checks that Skip returns to
 * SettingActivity and stores isHelpShow. setUp starts the test server, which the later
 * MainActivity and weather screens use for the values they display. Every open() drains the main
 * looper, so work the screen posted during setup has run before the first assertion.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.Search;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SettingsSettingActivity, opened as SettingActivity's "App settings" opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		TestSupport.startServer();
		PreferenceData.setStringPrefs("dCity", app, "METRO MANILA");
		PreferenceData.setStringPrefs("dLatitude", app, "14.644");
		PreferenceData.setStringPrefs("dLongitude", app, "121.044");
	}

	@Test
	public void spinnerAndSwitchesAreWhatMainFollows() {
		SettingsSettingActivity settings = open();
		Spinner spinner = settings.findViewById(R.id.spinnerCity);
		// The spinner starts on the seeded default city; the loop then finds PASIG by name rather
		// than by a fixed index, so the test does not depend on the list's order.
		assertEquals("METRO MANILA", ((Search) spinner.getSelectedItem()).getCityName());
		for (int i = 0; i < spinner.getCount(); i++) {
			if (((Search) spinner.getItemAtPosition(i)).getCityName().equals("PASIG")) {
				spinner.setSelection(i);
			}
		}
		// The selection's effects are checked only after the main looper has run, so the save
		// toast and preferences are in place first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Setting Save Successfully", ShadowToast.getTextOfLatestToast());
		// PASIG's saved coordinates, joined with spaces as "PASIG 14.579 121.104".
		assertEquals("PASIG 14.579 121.104", PreferenceData.getStringPrefs("dCity", app) + " "
				+ PreferenceData.getStringPrefs("dLatitude", app) + " " + PreferenceData.getStringPrefs("dLongitude", app));

		// Each click toggles one checkbox from its current state; the asserts below show that auto
		// refresh ends off and that the screen then shows the manual-refresh hint.
		settings.findViewById(R.id.chBoxEnableGPS).performClick();
		settings.findViewById(R.id.chBoxEnableAutoRefresh).performClick();
		settings.findViewById(R.id.check_imperial).performClick();
		assertTrue(TestSupport.screen(settings).contains("Manual : MENU > Refresh"));
		assertFalse(PreferenceData.getEnableBooleanPrefs("autorefresh", app));

		// GPS off: MainActivity and its weather screen show the default city, in °F.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("launchApp", true)).setup().get();
		// MainActivity's weather arrives from background work; await keeps draining the looper
		// until a °F reading appears, and fails after 30 seconds.
		TestSupport.await("the default city's weather", () -> TestSupport.screen(main).contains("°F"));
		String shown = TestSupport.screen(main);
		// With GPS off, the main screen names the default city chosen above rather than a location
		// fix.
		assertTrue(shown, shown.contains("Your default location is | PASIG"));
		assertTrue(shown, shown.contains("87°F | Feels like  | 96°F"));
		main.findViewById(R.id.imagebutton_Weather).performClick();
		// The weather screen is built from the intent MainActivity recorded, so it gets exactly
		// the extras that click put on it.
		Activity weather = Robolectric.buildActivity(AdditionalWeatherActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TestSupport.await("the weather screen", () -> TestSupport.screen(weather).contains("°F"));
		assertTrue(TestSupport.screen(weather).contains("PASIG | As of"));
		assertTrue(TestSupport.screen(weather).contains("High  | 89°F | Low  | 77°F"));
	}

	@Test
	public void showHelpOpensTheSettingsGuideWhichReturnsToSettings() {
		SettingsSettingActivity settings = open();
		settings.findViewById(R.id.buttonShowHelp).performClick();
		// The help button finishes the settings screen as it starts the guide.
		assertTrue(settings.isFinishing());
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(HelpActivitySettings.class.getName(), help.getComponent().getClassName());

		HelpActivitySettings guide = Robolectric.buildActivity(HelpActivitySettings.class, help).setup().get();
		// A 200-pixel drag to the left, from x 400 to x 200 at a fixed y, turns the guide to its
		// second page, as the two asserts below confirm.
		swipeLeft(guide.findViewById(R.id.parentview));
		assertEquals(R.drawable.help2, shadowOf(((ImageView) guide.findViewById(R.id.imageview_help)).getDrawable()).getCreatedFromResId());
		RelativeLayout footer = guide.findViewById(R.id.relativeFooter);
		// The footer's first child holds the page dots; index 1 is the second dot, which should be
		// the active one after a single swipe.
		ImageView secondDot = (ImageView) ((android.view.ViewGroup) footer.getChildAt(0)).getChildAt(1);
		assertEquals(R.drawable.tutorial_number_active, shadowOf(secondDot.getDrawable()).getCreatedFromResId());

		TestSupport.click(guide, "Skip");
		assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(PreferenceData.getBooleanPrefs("isHelpShow", app));
	}

	private SettingsSettingActivity open() {
		SettingsSettingActivity settings = Robolectric.buildActivity(SettingsSettingActivity.class,
				new Intent(app, SettingsSettingActivity.class)).setup().get();
		// Runs anything the screen posted during setup, so the tests begin from a settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/**
	 * Sends down, move and up events 20 ms apart along one horizontal line, the order in which a
	 * finger swipe arrives.
	 */
	private static void swipeLeft(View view) {
		// All three events share this down time, so the view reads them as one continuous gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 300, 0));
	}
}
