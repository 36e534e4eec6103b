/*
 * Exercises the main screen against the test server through simulated GPS fixes, menu items,
 * search and clicks. The static helpers are shared with the weather screens' tests. startMain
 * builds the screen as launch opens it. waitFor holds until no progress dialog shows and the text
 * appears. waits and endWaits find the screen's location-wait threads and cut them short, so the
 * fall-back path runs without the real delay. Each test begins with TestSupport.freshStart, and
 * several call startMain again within one test so that a changed preference takes effect.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The main screen: where I am, search, refresh and its ways out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
	}

	// ---- shared with the weather screens' tests ----

	/** MainActivity as NotificationActivity opens it at launch. */
	static ActivityController<MainActivity> startMain() {
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// The launchApp extra matches how NotificationActivity opens the screen; setup runs
		// create, start and resume.
		return Robolectric.buildActivity(MainActivity.class, launch.putExtra("launchApp", true)).setup();
	}

	/** Waits until no progress dialog is up and the screen (or its dialog) shows the text. */
	static void waitFor(Activity screen, String text) {
		// Returning false while any ProgressDialog is showing keeps text left over from before a
		// reload from counting as a match.
		TestSupport.await(text, () -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return TestSupport.screen(screen).contains(text);
		});
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void clickDialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void gps(boolean on) {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
	}

	/** The screen's 60 s location-wait threads now alive (anonymous Thread classes declared in it). */
	static Set<Thread> waits(Class<?> screen) {
		Set<Thread> waits = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Anonymous Thread subclasses declared in the screen have it as their enclosing class,
			// and only threads still alive are counted.
			if (t.getClass().getEnclosingClass() == screen && t.isAlive()) {
				waits.add(t);
			}
		}
		return waits;
	}

	/** Ends these waits at once, as if their 60 s had passed, and runs what they leave to the UI. */
	static void endWaits(Set<Thread> waits) {
		// Interrupting cuts each sleep short, and the await then holds until every one of these
		// threads has died.
		waits.forEach(Thread::interrupt);
		TestSupport.await("the location wait to end", () -> waits.stream().noneMatch(Thread::isAlive));
	}

	/**
	 * A weather screen's "locate me": with no fix its wait falls back to the default city; with a
	 * fix the end of the wait keeps the place found.
	 */
	static void fallsBackOnlyWithoutAFix(Activity screen, Runnable locateMe) {
		// The threads alive before locate-me are removed afterwards, leaving only the wait it
		// started.
		Set<Thread> before = waits(screen.getClass());
		locateMe.run();
		Set<Thread> wait = waits(screen.getClass());
		wait.removeAll(before);
		// No fix was given, so ending the wait falls back to the default city.
		endWaits(wait);
		waitFor(screen, "METRO MANILA");

		before = waits(screen.getClass());
		locateMe.run();
		wait = waits(screen.getClass());
		wait.removeAll(before);
		// Second run: the fix arrives before the wait ends, so the found place is shown first.
		TestSupport.fix(14.5547, 121.0244);
		waitFor(screen, "MAKATI");
		// Ending the wait after a fix must not replace the found place. "Monday" shows the load
		// has finished, and MAKATI must still be the location.
		endWaits(wait);
		waitFor(screen, "Monday");
		assertEquals("MAKATI", text(screen, R.id.txt_location));
	}

	// ---- where I am ----

	@Test
	public void showsWeatherAndRoadWatchOfWhereIAm() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.5764, 121.0851); // Pasig, next to the C5 line
		// Tandang Sora is the first road on the line near Pasig and appears once road watch has
		// loaded.
		waitFor(main, "Tandang Sora");
		assertEquals("PASIG", text(main, R.id.txt_location));
		// The greeting's ending tells where the location came from: a fix here, the default city
		// or a search in other tests.
		assertTrue(text(main, R.id.txt_daygreetings).endsWith(" You are in"));
		assertEquals("31°C", text(main, R.id.textTemp));
		assertEquals("35°C", text(main, R.id.textFeelTemp));
		assertEquals("Moderate Rain", text(main, R.id.textViewModerate));
		assertEquals("Chance of Rain", text(main, R.id.textChanceof));
		assertEquals("5:27 AM", text(main, R.id.textTime1));
		assertEquals("6:20 PM", text(main, R.id.textTime2));
		// Two hourly forecast entries, each with an hour, a temperature and a rain chance.
		assertEquals(" | 3PM | 31°C | 60% | 6PM | 29°C | 45%",
				TestSupport.texts(main.findViewById(R.id.linerWeather)));
		// C5's first three roads; Ortigas Ave. makes a fourth and is left out
		ViewGroup roads = main.findViewById(R.id.linerlayout_trafic);
		assertEquals(" | L | Tandang Sora | L | M | Katipunan | L | H | Libis | M", TestSupport.texts(roads));
		TextView light = roads.getChildAt(0).findViewById(R.id.txt_northbound);
		// The first road's northbound cell, graded L, carries this background colour.
		assertEquals(0xFF09BE00, ((ColorDrawable) light.getBackground()).getColor());

		// another place, in °F: Makati's weather, and EDSA's roads with their service roads
		PreferenceData.setBooleanPrefs("enableMetricSystem", app, true);
		// A new main screen reads the changed preference; with enableMetricSystem true, the
		// readings below come in °F.
		main = startMain().get();
		TestSupport.fix(14.5547, 121.0244);
		waitFor(main, "Balintawak");
		assertEquals("MAKATI", text(main, R.id.txt_location));
		assertEquals("91°F", text(main, R.id.textTemp));
		assertEquals("102°F", text(main, R.id.textFeelTemp));
		assertEquals(" | 4PM | 89°F | 30% | 7PM | 84°F | 15%", TestSupport.texts(main.findViewById(R.id.linerWeather)));
		assertEquals(" | L | Balintawak | M | M | Service road | H",
				TestSupport.texts(((ViewGroup) main.findViewById(R.id.linerlayout_trafic)).getChildAt(0)));

		// out at sea, far from every listed city and every line: both sections say they have nothing
		shadowOf(main).clickMenuItem(R.id.action_currentLocation);
		// Current location requests a new fix, and this fix answers it with a point far from every
		// city and line.
		TestSupport.fix(14.0, 119.5);
		waitFor(main, "No weather data");
		waitFor(main, "No traffic data");
	}

	@Test
	public void withoutAFixShowsTheDefaultCity() {
		// GPS setting off: straight to the default city
		PreferenceData.setBooleanPrefs("enablegps", app, false);
		MainActivity main = startMain().get();
		waitFor(main, "Balintawak");
		assertEquals("METRO MANILA", text(main, R.id.txt_location));
		assertTrue(text(main, R.id.txt_daygreetings).endsWith(" Your default location is"));
		// Built with the GPS setting off, so no location wait is started.
		assertEquals("32°C", text(main, R.id.textTemp)); // Quezon City's weather, the nearest

		// GPS off: asked to turn it on; No loads the default city
		PreferenceData.setBooleanPrefs("enablegps", app, true);
		gps(false);
		main = startMain().get();
		// The GPS prompt is a dialog, and its text is found among the screen's text.
		assertTrue(TestSupport.screen(main).contains("Please enable your phone\u2019s GPS"));
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		waitFor(main, "Balintawak");
		assertEquals("METRO MANILA", text(main, R.id.txt_location));

		// GPS on but no fix within the wait: told so, then the default city
		gps(true);
		Set<Thread> before = waits(MainActivity.class);
		main = startMain().get();
		Set<Thread> wait = waits(MainActivity.class);
		wait.removeAll(before);
		endWaits(wait);
		waitFor(main, "Balintawak");
		assertEquals("METRO MANILA", text(main, R.id.txt_location));
		// The notice may already be gone, so every dialog ever shown is searched, not only the
		// latest.
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> TestSupport.texts(d.getWindow().getDecorView())
				.contains("Cannot Get Current Location, Loading Default Location")));
	}

	@Test
	public void aFixEndsTheLocationWait() {
		Set<Thread> before = waits(MainActivity.class);
		MainActivity main = startMain().get();
		Set<Thread> wait = waits(MainActivity.class);
		wait.removeAll(before);
		// Starting the screen creates exactly one wait thread.
		assertEquals(1, wait.size());
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main, "QUEZON CITY");
		// A fix ends the wait early instead of after its full 60 s.
		TestSupport.await("the wait to end on the fix", () -> wait.stream().noneMatch(Thread::isAlive));
		LocationManager gps = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		// Once it has its fix, the screen no longer listens for GPS updates.
		assertTrue(shadowOf(gps).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void aLaterRequestWithoutAFixFallsBackToTheDefaultCity() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.5764, 121.0851);
		waitFor(main, "PASIG");
		Set<Thread> before = waits(MainActivity.class);
		// A later locate-me request with no fix must still fall back to the default city.
		shadowOf(main).clickMenuItem(R.id.action_currentLocation);
		Set<Thread> wait = waits(MainActivity.class);
		wait.removeAll(before);
		endWaits(wait);
		waitFor(main, "METRO MANILA");
		assertTrue(text(main, R.id.txt_daygreetings).endsWith(" Your default location is"));
	}

	// ---- search ----

	@Test
	public void searchFindsListCitiesAndGeocodedOnes() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main, "QUEZON CITY");
		TextView search = main.findViewById(R.id.AutoCompleteSearchText);
		search.setText("makati");
		// The keyboard's Go action runs the search in the same way as the button.
		search.onEditorAction(EditorInfo.IME_ACTION_GO);
		// A found city is shown with a ", PH" suffix.
		waitFor(main, "MAKATI, PH");
		assertTrue(text(main, R.id.txt_daygreetings).endsWith(" You searched for"));
		assertEquals("33°C", text(main, R.id.textTemp));

		search.setText("Alabang"); // not in the app's list: the geocoder finds it
		main.onSearchButtonClick(null);
		waitFor(main, "ALABANG, PH");
		assertEquals("30°C", text(main, R.id.textTemp));
		assertEquals(" | 1PM | 31°C | 35% | 4PM | 30°C | 40%", TestSupport.texts(main.findViewById(R.id.linerWeather)));
	}

	@Test
	public void searchTellsOfUnknownAndEmptyText() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main, "QUEZON CITY");
		TextView search = main.findViewById(R.id.AutoCompleteSearchText);
		search.setText("Atlantis");
		search.onEditorAction(EditorInfo.IME_ACTION_GO);
		// An unknown name is reported on the screen, while blank text gets a toast instead,
		// checked below.
		waitFor(main, "Can't find your searched location.");

		// A single space counts as empty text.
		search.setText(" ");
		main.onSearchButtonClick(null);
		assertEquals("Please enter text to search", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSearchTypedOnAnotherScreenRunsOnReturn() {
		ActivityController<MainActivity> main = startMain();
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main.get(), "QUEZON CITY");
		// The road-watch tab opens MainroadActivity, and main is paused and stopped as happens
		// when another screen covers it.
		main.get().findViewById(R.id.imagebutton_RoadWatch).performClick();
		Intent roadWatch = nextStarted();
		main.pause().stop();
		MainroadActivity lines = Robolectric.buildActivity(MainroadActivity.class, roadWatch).setup().get();
		// Empty text matches any screen, so this only waits for progress dialogs to close.
		waitFor(lines, "");
		((TextView) lines.findViewById(R.id.AutoCompleteSearchText)).setText("Pasig");
		// Searching on the road-watch screen finishes it, and the search then runs when main
		// returns.
		lines.onSearchButtonClick(null);
		assertTrue(lines.isFinishing());
		// Returning runs restart, start and resume, and the pending search then loads Pasig.
		main.restart().start().resume();
		waitFor(main.get(), "PASIG, PH");
		waitFor(main.get(), "Tandang Sora");
		assertEquals("31°C", text(main.get(), R.id.textTemp));
	}

	/** Leaving while a refresh loads and coming back: the reload closes the refresh's dialog. */
	@Test
	public void leavingWhileItLoadsLeavesNoDialogBehind() {
		ActivityController<MainActivity> main = startMain();
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main.get(), "QUEZON CITY");
		shadowOf(main.get()).clickMenuItem(R.id.action_refresh);
		// Pause and resume while the refresh is still loading. waitFor would never pass with a
		// leftover progress dialog, so reaching Balintawak shows that none stayed.
		main.pause().resume();
		waitFor(main.get(), "Balintawak");
	}

	// ---- refresh ----

	@Test
	public void refreshAndCurrentLocationReload() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.6509, 121.0490);
		waitFor(main, "QUEZON CITY");
		ViewGroup hours = main.findViewById(R.id.linerWeather);
		// The first hourly view is kept so the test can show that the refresh rebuilt the list
		// instead of leaving it as it was.
		View shown = hours.getChildAt(0);
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		waitFor(main, "5PM");
		assertNotSame(shown, hours.getChildAt(0));
		assertEquals("QUEZON CITY", text(main, R.id.txt_location));

		shadowOf(main).clickMenuItem(R.id.action_currentLocation);
		TestSupport.fix(14.5764, 121.0851);
		waitFor(main, "Tandang Sora");
		assertEquals("PASIG", text(main, R.id.txt_location));

		// what the 5-minute timer runs when pref autorefresh is on
		shown = hours.getChildAt(0);
		// The inner task is bound to this main screen, and run() is called directly instead of
		// waiting five minutes.
		main.new MyTimerTask().run();
		waitFor(main, "3PM");
		assertNotSame(shown, hours.getChildAt(0));
		// A timer refresh keeps the current place.
		assertEquals("PASIG", text(main, R.id.txt_location));
	}

	// ---- ways out ----

	@Test
	public void leadsToTheOtherScreens() {
		MainActivity main = startMain().get();
		TestSupport.fix(14.5764, 121.0851);
		waitFor(main, "Tandang Sora");

		main.findViewById(R.id.btn_roadwatch).performClick();
		Intent traffic = nextStarted();
		assertEquals(TrafficActivity.class.getName(), traffic.getComponent().getClassName());
		// The last fix's coordinates are passed as strings.
		assertEquals("14.5764", traffic.getStringExtra("latitude"));
		assertEquals("121.0851", traffic.getStringExtra("longitude"));
		assertTrue(traffic.getBooleanExtra("frommainactivity", false));

		main.findViewById(R.id.relativeGoToWeather).performClick();
		Intent weather = nextStarted();
		assertEquals(AdditionalWeatherActivity.class.getName(), weather.getComponent().getClassName());
		// The city extra carries the place name in mixed case, Pasig, not the upper-case label.
		assertEquals("Pasig", weather.getStringExtra("city"));
		main.findViewById(R.id.imagebutton_Weather).performClick();
		assertEquals("Pasig", nextStarted().getStringExtra("city"));
		main.findViewById(R.id.imagebutton_RoadWatch).performClick();
		assertEquals(MainroadActivity.class.getName(), nextStarted().getComponent().getClassName());

		// With no package of that name installed, confirming opens its store page.
		main.findViewById(R.id.imagebutton_Waza).performClick();
		assertTrue(TestSupport.screen(main).contains("This will install Waze application."));
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.waze", nextStarted().getDataString());
		PackageInfo waze = new PackageInfo();
		waze.packageName = "com.waze";
		// Once a package with that name is installed, the same button opens the app directly at
		// the last fix's coordinates.
		shadowOf(app.getPackageManager()).installPackage(waze);
		main.findViewById(R.id.imagebutton_Waza).performClick();
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("waze://?q=14.5764,121.0851", nextStarted().getDataString());

		// Back asks for confirmation first, and the screen only finishes after the positive
		// button.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(TestSupport.screen(main).contains("Would you like to close ImReady?"));
		assertFalse(main.isFinishing());
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}
}
