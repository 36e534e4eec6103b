/*
 * Tests WeatherActivity as reached from the main screen through Settings and How to use, and also
 * the pager package's NewWeatherActivity opened directly. open() walks the real navigation path.
 * It starts MainActivity, gives a GPS fix, builds each next screen from the intent the previous
 * one started, and waits until the week list shows Monday. Each test therefore begins with weather
 * already loaded for its fix. Helpers shared with MainActivityTest handle waiting, reading text,
 * switching GPS, clicking dialog buttons and checking the location wait. The tests cover day and
 * "more" details, search, Home relocation, refresh and the return from location settings.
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

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.PageSliding.NewWeatherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/** The weather screen of How to use / Privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

	@Before
	public void setUp() {
		// Every test starts with reset globals, the server running and auto refresh off, so no
		// 5-minute refresh timer is set.
		TestSupport.freshStart();
	}

	/** Main at this fix, then Settings, How to use and its Weather button. */
	private static ActivityController<WeatherActivity> open(double latitude, double longitude) {
		ActivityController<MainActivity> main = MainActivityTest.startMain();
		// The fix comes after MainActivity has started, so the listener waiting for it already
		// exists.
		TestSupport.fix(latitude, longitude);
		// Waits until the main screen shows its weather link, which happens once the fix has been
		// used.
		waitFor(main.get(), "Go to weather");
		main.get().findViewById(R.id.imagebutton_Settings).performClick();
		Intent settings = nextStarted();
		// MainActivity is paused and stopped before the next screens open, as it would be once
		// they cover it.
		main.pause().stop();
		// onHowToUseClick is called directly on the built settings screen; the intent it starts is
		// the one nextStarted returns next.
		Robolectric.buildActivity(SettingActivity.class, settings).setup().get().onHowToUseClick(null);
		HowToUseActivity howToUse = Robolectric.buildActivity(HowToUseActivity.class, nextStarted()).setup().get();
		howToUse.findViewById(R.id.imagebutton_Weather).performClick();
		ActivityController<WeatherActivity> screen = Robolectric.buildActivity(WeatherActivity.class, nextStarted()).setup();
		// "Monday" in the week list shows that the forecast for the fix has loaded.
		waitFor(screen.get(), "Monday");
		return screen;
	}

	@Test
	public void showsTheWeekWithMoreAndDayDetails() {
		WeatherActivity screen = open(14.5547, 121.0244).get();
		// The fix 14.5547, 121.0244 is shown as MAKATI, the same coordinates SettingActivityTest
		// saves for that city.
		assertEquals("MAKATI", text(screen, R.id.txt_location));
		assertTrue(text(screen, R.id.txt_daygreetings).endsWith(" You are in"));
		assertEquals("33°", text(screen, R.id.textTemp));
		assertEquals("26°", text(screen, R.id.textFeelLikeTemp));
		assertEquals("5:28 AM", text(screen, R.id.textTime1));
		ViewGroup days = screen.findViewById(R.id.linerLayoutDayWeather);
		// The first day row reads " | Tuesday | H: 33° | L: 26°", with a leading separator because
		// texts puts " | " before every text.
		assertEquals(" | Tuesday | H: 33° | L: 26°", TestSupport.texts(days.getChildAt(0)));

		screen.findViewById(R.id.buttonMore).performClick();
		// The expanded "more" panel ends with these four values for the current day.
		assertTrue(TestSupport.texts(screen.findViewById(R.id.linerLayoutWeatherMore)).endsWith(" | 1 | 11 | SW | 25%"));
		// Opening details closes any others: a day closes the "more" panel, and a second day
		// closes the first, as the asserts below show.
		days.getChildAt(1).performClick(); // Wednesday opens, "more" closes
		assertEquals("more", text(screen, R.id.buttonMore));
		assertEquals(View.GONE, screen.findViewById(R.id.linerLayoutWeatherMore).getVisibility());
		assertTrue(TestSupport.texts(days.getChildAt(1)).endsWith(" | 9 | 19 | W | 70%"));
		days.getChildAt(2).performClick(); // Thursday opens, Wednesday closes
		assertEquals(" | Wednesday | H: 31° | L: 25°", TestSupport.texts(days.getChildAt(1)));
		assertTrue(TestSupport.texts(days.getChildAt(2)).endsWith(" | 1 | 12 | SW | 35%"));
	}

	@Test
	public void searchesLocatesAndRefreshes() {
		WeatherActivity screen = open(14.6509, 121.0490).get();
		TextView search = screen.findViewById(R.id.AutoCompleteSearchText);
		search.setText("pasig");
		// The keyboard's GO action searches just as the search button does, and the greeting
		// changes to " You searched for".
		search.onEditorAction(EditorInfo.IME_ACTION_GO);
		waitFor(screen, "PASIG");
		assertTrue(text(screen, R.id.txt_daygreetings).endsWith(" You searched for"));
		assertEquals("32°", text(screen, R.id.textTemp));
		search.setText("Alabang");
		screen.onSearchButtonClick(null);
		waitFor(screen, "ALABANG, PH");
		assertEquals("31°", text(screen, R.id.textTemp));
		// An empty query is refused with a toast.
		search.setText("");
		screen.onSearchButtonClick(null);
		assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());

		// Home goes back to the device location, so the next fix decides which city is shown.
		screen.onHomeButtonClick(null);
		TestSupport.fix(14.5547, 121.0244);
		waitFor(screen, "MAKATI");
		assertEquals("33°", text(screen, R.id.textTemp));

		// Keeps the first day row, so the refresh can be shown to replace it with a new view
		// rather than reuse it.
		View day = ((ViewGroup) screen.findViewById(R.id.linerLayoutDayWeather)).getChildAt(0);
		shadowOf(screen).clickMenuItem(R.id.action_refresh);
		waitFor(screen, "Tuesday");
		assertNotSame(day, ((ViewGroup) screen.findViewById(R.id.linerLayoutDayWeather)).getChildAt(0));
	}

	@Test
	public void theLocationWaitFallsBackOnlyWithoutAFix() {
		WeatherActivity screen = open(14.6509, 121.0490).get();
		// The shared check uses Home as the action that asks for a location, and verifies that the
		// fallback happens only when no fix arrives.
		fallsBackOnlyWithoutAFix(screen, () -> screen.onHomeButtonClick(null));
	}

	@Test
	public void aReturnFromLocationSettingsWaitsForAFixOnce() {
		ActivityController<WeatherActivity> controller = open(14.6509, 121.0490);
		// With GPS off, Home shows a dialog; its positive button is taken, and the pause and
		// resume with GPS back on play the return from location settings.
		gps(false);
		controller.get().onHomeButtonClick(null);
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		controller.pause();
		gps(true);
		controller.resume();
		// The fix that arrives after the return shows PASIG.
		TestSupport.fix(14.5764, 121.0851);
		waitFor(controller.get(), "PASIG");

		// Compares the threads waiting in WeatherActivity before and after a second pause and
		// resume; the set must be unchanged, so the return starts its wait only once.
		Set<Thread> before = waits(WeatherActivity.class);
		controller.pause().resume();
		assertEquals(before, waits(WeatherActivity.class));
		waitFor(controller.get(), "Monday");
		assertEquals("32°", text(controller.get(), R.id.textTemp));
	}

	/** The pager package's weather screen, opened on a city: it finds its views and shows the week. */
	@Test
	public void theOtherWeatherScreenShowsTheCitysWeek() {
		// Globals are filled with a city, greeting and coordinates before the screen is built,
		// alongside the city extra on the intent.
		Globals.CITY = "Quezon City";
		Globals.CITY_TEXT = " You are in";
		Globals.LATITUDE = "14.6509";
		Globals.LONGITUDE = "121.0490";
		Intent city = new Intent(RuntimeEnvironment.getApplication(), NewWeatherActivity.class).putExtra("city", "Quezon City");
		NewWeatherActivity screen = Robolectric.buildActivity(NewWeatherActivity.class, city).setup().get();
		waitFor(screen, "Monday");
		// The screen shows the city name in upper case.
		assertEquals("QUEZON CITY", text(screen, R.id.txt_location));
	}
}
