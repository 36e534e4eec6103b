/*
 * Robolectric tests of AdditionalWeatherActivity, each reaching it the way a user does. The open
 * method starts MainActivity, gives it a location fix, clicks its Weather button and builds the
 * weather screen from the intent that click started. The tests then read the rendered texts
 * through TestSupport and the helpers imported from MainActivityTest. They cover metric and
 * imperial units, the day rows and their expanding pages, search, refresh, the default location
 * and the return from location settings.
 */
package com.vs2.ImReady;

import static com.vs2.ImReady.MainActivityTest.clickDialogButton;
import static com.vs2.ImReady.MainActivityTest.fallsBackOnlyWithoutAFix;
import static com.vs2.ImReady.MainActivityTest.gps;
import static com.vs2.ImReady.MainActivityTest.nextStarted;
import static com.vs2.ImReady.MainActivityTest.text;
import static com.vs2.ImReady.MainActivityTest.waitFor;
import static com.vs2.ImReady.MainActivityTest.waits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/** The weather screen opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdditionalWeatherActivityTest {

	@Before
	public void setUp() {
		TestSupport.freshStart();
	}

	/** The main screen at this fix, then its Weather button. */
	private static ActivityController<AdditionalWeatherActivity> open(double latitude, double longitude) {
		ActivityController<MainActivity> main = MainActivityTest.startMain();
		// The fix is given once the main screen is up, and the Weather button is clicked only
		// after the screen shows "Go to weather".
		TestSupport.fix(latitude, longitude);
		waitFor(main.get(), "Go to weather");
		main.get().findViewById(R.id.imagebutton_Weather).performClick();
		Intent weather = nextStarted();
		// Main is paused and stopped before the weather screen is built, as when one activity
		// replaces another.
		main.pause().stop();
		ActivityController<AdditionalWeatherActivity> screen = Robolectric
				.buildActivity(AdditionalWeatherActivity.class, weather).setup();
		// Waiting for a day name means the forecast rows exist before any test reads them.
		waitFor(screen.get(), "Monday");
		return screen;
	}

	@Test
	public void showsTheWeekOfTheCity() {
		AdditionalWeatherActivity screen = open(14.5547, 121.0244).get();
		assertEquals("MAKATI", text(screen, R.id.txt_location));
		assertEquals(" You are in", text(screen, R.id.txt_daygreetings));
		assertEquals("33°C", text(screen, R.id.textTemp));
		assertEquals("26°C", text(screen, R.id.textFeelLikeTemp));
		assertEquals("Light Rain \nchance of Showers", text(screen, R.id.textChanceOfValue));
		// The feed's 24-hour sunrise and sunset times pass through Utility's time formatting, so a
		// sunset of 18:20 shows as 6:20 PM.
		assertEquals("5:28 AM", text(screen, R.id.textTime1));
		assertEquals("6:20 PM", text(screen, R.id.textTime2));
		assertTrue(TestSupport.screen(screen).contains(" | Ad | "));
		ViewGroup days = screen.findViewById(R.id.linerLayoutDayWeather);
		// Four day rows; the fourth is Friday, shown with its high and low.
		assertEquals(4, days.getChildCount());
		assertEquals(" | Friday | H: 33°C | L: 26°C", TestSupport.texts(days.getChildAt(3)));

		// more: today's rain, wind over its arrow, direction, chance of rain
		screen.findViewById(R.id.buttonMore).performClick();
		waitFor(screen, "hide");
		View more = screen.findViewById(R.id.pager);
		// The more pager lists today's rain, wind speed, direction and chance of rain in that
		// order. The wind background is the drawable for the direction, wind_sw for SW.
		assertTrue(TestSupport.texts(more).endsWith(" | 0.6 | 11 | SW | 25%"));
		assertEquals(R.drawable.wind_sw,
				shadowOf(more.findViewById(R.id.textWindSpeed).getBackground()).getCreatedFromResId());

		// day 1 opens its pages (details, then its hours) and closes "more"
		days.getChildAt(0).performClick();
		waitFor(screen, "9AM");
		// Opening a day puts the button back to "more", so the more panel and a day's pages are
		// never open together.
		assertEquals("more", text(screen, R.id.buttonMore));
		assertTrue(TestSupport.texts(days.getChildAt(0)).contains(" | 9AM | 28°C | 30% | 12PM | 32°C | 45% | 3PM | 32°C | 45%*"));
		// a later day opens its own details and closes day 1
		days.getChildAt(2).performClick();
		waitFor(screen, "1.4");
		assertEquals(" | Thursday | H: 32°C | L: 25°C | Amount of rain (mm) | Wind speed (kph) | Direction"
				+ " | Chance of rain | 1.4 | 12 | SW | 35%", TestSupport.texts(days.getChildAt(2)));
		// Day 1's pager is GONE once day 3 opens, so only one day is expanded at a time.
		assertEquals(View.GONE, days.getChildAt(0).findViewById(R.id.viewpager1).getVisibility());
	}

	@Test
	public void showsFahrenheitInchesAndMiles() {
		// With enableMetricSystem set to true the screen shows °F, inches and mph. For example,
		// 25°C gives 25*9/5+32 = 77°F, and 6 mm gives 6/25.4 = 0.236, printed as 0.24.
		PreferenceData.setBooleanPrefs("enableMetricSystem", RuntimeEnvironment.getApplication(), true);
		AdditionalWeatherActivity screen = open(14.6509, 121.0490).get();
		assertEquals("90°F", text(screen, R.id.textTemp));
		assertEquals("77°F", text(screen, R.id.textFeelLikeTemp));
		ViewGroup days = screen.findViewById(R.id.linerLayoutDayWeather);
		days.getChildAt(0).performClick();
		waitFor(screen, "8AM");
		assertTrue(TestSupport.texts(days.getChildAt(0)).startsWith(" | Tuesday | H: 89°F | L: 77°F | 8AM | 80°F | 50%"));
		assertTrue(TestSupport.texts(days.getChildAt(0)).endsWith(
				" | Amount of rain (in) | Wind speed (mph) | Direction | Chance of rain | 0.24 | 10 | ENE | 60%"));
	}

	@Test
	public void searchesLocatesAndRefreshes() {
		ActivityController<AdditionalWeatherActivity> controller = open(14.6509, 121.0490);
		AdditionalWeatherActivity screen = controller.get();
		TextView search = screen.findViewById(R.id.AutoCompleteSearchText);
		search.setText("pasig");
		// The IME Go action and the search button both run a search. A place the lookup cannot
		// find leaves the not-found message instead of a new city.
		search.onEditorAction(EditorInfo.IME_ACTION_GO);
		waitFor(screen, "PASIG, PH");
		assertEquals("32°C", text(screen, R.id.textTemp));
		search.setText("Alabang");
		screen.onSearchButtonClick(null);
		waitFor(screen, "ALABANG, PH");
		assertEquals("31°C", text(screen, R.id.textTemp));
		search.setText("Atlantis");
		screen.onSearchButtonClick(null);
		waitFor(screen, "Can't find your searched location.");

		// Home goes back to the device's fix, which is moved to Makati here.
		screen.onHomeButtonClick(null);
		TestSupport.fix(14.5547, 121.0244);
		waitFor(screen, "MAKATI");
		assertEquals("33°C", text(screen, R.id.textTemp));

		View day = ((ViewGroup) screen.findViewById(R.id.linerLayoutDayWeather)).getChildAt(0);
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		waitFor(screen, "Tuesday");
		// Refresh rebuilds the day rows, so the first row is a new view object rather than the old
		// one redrawn.
		assertNotSame(day, ((ViewGroup) screen.findViewById(R.id.linerLayoutDayWeather)).getChildAt(0));

		// With enablegps off, home uses the default location, and the greeting changes to say so.
		PreferenceData.setBooleanPrefs("enablegps", RuntimeEnvironment.getApplication(), false);
		screen.onHomeButtonClick(null);
		waitFor(screen, "METRO MANILA");
		assertEquals(" Your default location is", text(screen, R.id.txt_daygreetings));
		assertEquals("32°C", text(screen, R.id.textTemp));
	}

	@Test
	public void theLocationWaitFallsBackOnlyWithoutAFix() {
		AdditionalWeatherActivity screen = open(14.6509, 121.0490).get();
		// The shared check from MainActivityTest, with the home button as the action that starts a
		// location wait.
		fallsBackOnlyWithoutAFix(screen, () -> screen.onHomeButtonClick(null));
	}

	@Test
	public void aReturnFromLocationSettingsWaitsForAFixOnce() {
		ActivityController<AdditionalWeatherActivity> controller = open(14.6509, 121.0490);
		AdditionalWeatherActivity screen = controller.get();
		// With GPS off, home asks for it, and the dialog's positive button opens the location
		// settings.
		gps(false);
		screen.onHomeButtonClick(null);
		assertTrue(TestSupport.screen(screen).contains("GPS need to be enabled"));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
		controller.pause();
		gps(true);
		// Resuming with GPS back on waits for a fix, and the fix given afterwards reaches the
		// screen as PASIG.
		controller.resume();
		TestSupport.fix(14.5764, 121.0851);
		waitFor(screen, "PASIG");

		// a later return is a plain reload
		Set<Thread> before = waits(AdditionalWeatherActivity.class);
		controller.pause().resume();
		// The set of wait threads is unchanged, so a second resume starts no new location wait.
		assertEquals(before, waits(AdditionalWeatherActivity.class));
		waitFor(screen, "Monday");
		assertEquals("32°C", text(screen, R.id.textTemp));
	}
}
