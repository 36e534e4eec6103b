/*
 * Tests the two-face home-screen widget without any activity having run. placeOnly resets globals,
 * starts the test server, saves a default city, switches off auto refresh and GPS, and sends one
 * update broadcast to the chosen provider only. The HomeScreen shadow turns each RemoteViews push
 * into a real view inflated into a FrameLayout and keeps the views in order. face() and shown()
 * read the latest view, and clicking it runs the click handling the RemoteViews attached. Tests
 * switch faces with the side arrows and wait on text that each face shows. The helpers are static
 * so ExampleAppWidgetProviderTest can reuse them.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.Widgets.ImReadyAppWidgetProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** The home-screen widget with a weather face and a traffic face, in a process where no screen ran. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImReadyAppWidgetProviderTest.HomeScreen.class)
public class ImReadyAppWidgetProviderTest {

	/** The home screen: keeps each face a provider pushes (Robolectric drops updateAppWidget(ComponentName, views)). */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		/**
		 * Static, so it outlives a single test; placeOnly and some tests clear it so that faces
		 * from earlier pushes are not read as current.
		 */
		static final List<View> pushed = new ArrayList<>();

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			Context context = RuntimeEnvironment.getApplication();
			// Applying inflates the layout and replays the recorded actions, giving a view whose
			// texts and clicks can be checked.
			pushed.add(views.apply(context, new FrameLayout(context)));
		}

		static View shown() {
			// Before any push, this returns an empty FrameLayout, so face() yields no text instead
			// of failing.
			return pushed.isEmpty() ? new FrameLayout(RuntimeEnvironment.getApplication()) : pushed.get(pushed.size() - 1);
		}

		static String face() {
			return TestSupport.texts(shown());
		}
	}

	/** A widget-only process whose earlier app run saved this default city; only this widget is placed. */
	static Application placeOnly(Class<? extends AppWidgetProvider> widget, String city, String latitude, String longitude) {
		// Order matters here. The server and the saved preferences must be in place before the
		// broadcast asks the provider to load data.
		TestSupport.resetGlobals();
		TestSupport.startServer();
		HomeScreen.pushed.clear();
		Application app = RuntimeEnvironment.getApplication();
		saveDefault(city, latitude, longitude);
		// With auto refresh and GPS off, the provider stays on the saved default city and runs no
		// repeating refresh.
		PreferenceData.setBooleanPrefs("autorefresh", app, false);
		PreferenceData.setBooleanPrefs("enablegps", app, false);
		// Robolectric hands an explicit broadcast also to every receiver whose filter has its action.
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			// Every widget provider except the chosen one is unregistered, so only that widget
			// pushes a face.
			if (w.broadcastReceiver instanceof AppWidgetProvider && !widget.isInstance(w.broadcastReceiver)) {
				app.unregisterReceiver(w.broadcastReceiver);
			}
		}
		// The provider is named by setClass, and a single widget id is enough for one placed
		// widget.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, widget)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		return app;
	}

	/** As Settings saves a default city. */
	static void saveDefault(String city, String latitude, String longitude) {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceData.setStringPrefs("dCity", app, city);
		PreferenceData.setStringPrefs("dLatitude", app, latitude);
		PreferenceData.setStringPrefs("dLongitude", app, longitude);
	}

	/** The width of the weather icon on the face shown: 16 for the server's icons, 48 for the bundled ones. */
	static int iconWidth() {
		// The bitmap is taken from the inflated ImageView of the latest face.
		return ((BitmapDrawable) ((ImageView) HomeScreen.shown().findViewById(R.id.imageview_weather)).getDrawable())
				.getBitmap().getWidth();
	}

	private Application app;

	@Before
	public void setUp() {
		app = placeOnly(ImReadyAppWidgetProvider.class, "METRO MANILA", "14.644", "121.044");
		// "Chance of" is the weather face's last line, so its presence means the weather face has
		// been pushed.
		TestSupport.await("weather face", () -> HomeScreen.face().contains("Chance of"));
	}

	private static void click(int id) {
		// Clicking the inflated view runs the click action set on the RemoteViews. Idling the main
		// looper lets the result reach the provider before the next check.
		HomeScreen.shown().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void toTraffic() {
		click(R.id.imageLeftSideError);
		// Balintawak is a road that only the traffic face lists for this city.
		TestSupport.await("traffic face", () -> HomeScreen.face().contains("Balintawak"));
	}

	private Activity open(int button, Class<? extends Activity> screen) {
		click(button);
		// The widget button must start the named screen, and the recorded intent is then used to
		// build that screen as the home screen would.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void weatherFaceTrafficFaceAndTheAppsScreens() {
		assertEquals(" | METRO MANILA | Weather | Refresh | 32° | Feels like  | 37° | Moderate To Light Rain"
				+ " | Chance of Showers", HomeScreen.face());
		// 48 means a bundled icon: nothing has been downloaded yet.
		assertEquals(48, iconWidth());

		// The default city changes in Settings; both faces follow it, and Manila's icon is downloaded.
		saveDefault("MANILA", "14.5995", "120.9842");
		toTraffic();
		assertEquals(" | MANILA | Road watch | Refresh | NB | Road | SB | L | Balintawak | M"
				+ " | M | Service road | H | M | Quezon Ave. | M - H | H | Cubao | L - M", HomeScreen.face());
		Activity traffic = open(R.id.btn_traffic, TrafficActivity.class);
		TestSupport.await("EDSA roads", () -> TestSupport.screen(traffic).contains("Guadalupe"));

		// The right arrow returns to the weather face, which now downloads the icon for Manila.
		click(R.id.imageRightSideError);
		TestSupport.await("the downloaded icon", () -> !Globals.sCloudBitmapList.isEmpty());
		assertTrue(HomeScreen.face().contains("| MANILA |"));
		// 16 means the server's icon is now shown.
		assertEquals(16, iconWidth());
		Activity weather = open(R.id.btn_weather, AdditionalWeatherActivity.class);
		TestSupport.await("weather screen", () -> TestSupport.screen(weather).contains("High"));
		assertTrue(TestSupport.screen(weather).contains("| MANILA |"));
	}

	@Test
	public void trafficRefreshReloadsTheTrafficFace() {
		toTraffic();
		View trafficFace = HomeScreen.shown();
		// Cleared so that the first push after the click can be checked on its own.
		HomeScreen.pushed.clear();
		trafficFace.findViewById(R.id.buttonTrafficRefresh).performClick();
		TestSupport.await("waiting face", () -> !HomeScreen.pushed.isEmpty());
		// The first push is the waiting face shown while traffic reloads.
		assertTrue(TestSupport.texts(HomeScreen.pushed.get(0)).contains("Please Wait, Getting Data"));
		TestSupport.await("traffic face", () -> HomeScreen.face().contains("Balintawak"));
	}

	@Test
	public void trafficFaceSaysSoWhenNoRoadIsNear() {
		// A default city out at sea, away from every road line, so the traffic face has nothing to
		// list.
		saveDefault("LUBANG", "14.0", "119.5");
		click(R.id.imageLeftSideError);
		TestSupport.await("no-data face", () -> HomeScreen.face().contains("No Data found"));
	}

	@Test
	public void backToWeatherLoadsOnlyTheWeather() {
		toTraffic();
		View trafficFace = HomeScreen.shown();
		HomeScreen.pushed.clear();
		trafficFace.findViewById(R.id.imageRightSideError).performClick();
		TestSupport.await("weather face", () -> HomeScreen.face().contains("Chance of"));
		// No face pushed on the way back carries the traffic button, so no traffic face was drawn
		// in between.
		for (View face : HomeScreen.pushed) {
			assertNull(face.findViewById(R.id.btn_traffic));
		}
	}
}
