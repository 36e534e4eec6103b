/*
 * Robolectric tests for push messages. A broadcast reaches the manifest's receiver, the test runs
 * the GcmIntentService it started, and the notification's tap intent is checked or opened. The
 * "tab_id" extra picks the target screen, and further extras such as line, location, day or widget
 * category are carried onto the tap intent. GPS and auto-refresh are turned off before each test.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Service.GcmIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A push reaches GcmBroadcastReceiver, GcmIntentService posts it, its tap opens a screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	private Application app;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		PreferenceData.setBooleanPrefs("enablegps", app, false);
		PreferenceData.setBooleanPrefs("autorefresh", app, false);
	}

	/** The system's broadcast reaches the manifest's receiver; the service it starts posts a notification. */
	private Notification push(String... extras) {
		// Pairs of arguments become extras, for example ("line", "C5"). An odd count fails on the
		// missing value.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
		for (int i = 0; i < extras.length; i += 2) {
			push.putExtra(extras[i], extras[i + 1]);
		}
		app.sendBroadcast(push);
		// Runs the main looper so the broadcast reaches the receiver and the service start is
		// recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
		// Robolectric records the service start without running it, so the test snapshots the
		// current notifications, runs the service itself, waits for the count to grow and returns
		// the one new notification.
		List<Notification> shown = new ArrayList<>(shadowOf(notifications).getAllNotifications());
		Robolectric.buildService(GcmIntentService.class, service).create().startCommand(0, 1);
		TestSupport.await("notification", () -> shadowOf(notifications).size() > shown.size());
		List<Notification> now = new ArrayList<>(shadowOf(notifications).getAllNotifications());
		now.removeAll(shown);
		return now.get(0);
	}

	private Intent tap(Notification notification) throws Exception {
		// Sending the content intent records the activity it starts.
		notification.contentIntent.send();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Fails early if the tap targets a different screen before the test builds it.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	@Test
	public void trafficPushShowsTitleAndMessageAndOpensTheLine() throws Exception {
		Notification n = push("title", "Heavy traffic", "message", "C5 is slow", "tab_id", "2", "line", "C5");
		assertEquals("Heavy traffic", shadowOf(n).getContentTitle().toString());
		assertEquals("C5 is slow", shadowOf(n).getContentText().toString());

		Activity traffic = open(TrafficActivity.class, tap(n)).get();
		TestSupport.await("C5 roads", () -> TestSupport.screen(traffic).contains("Tandang Sora"));
		assertTrue(TestSupport.screen(traffic).contains("| C5 |"));
	}

	@Test
	public void tapOpensTheScreenOfTheTab() throws Exception {
		// tab_id 0 and 4 open MainActivity, with 4 adding the location. Tab_id 1 and 5 open
		// AdditionalWeatherActivity, with 1 flagged fromPN and 5 carrying the location and day.
		assertEquals(MainActivity.class.getName(), tap(push("title", "t", "message", "m", "tab_id", "0"))
				.getComponent().getClassName());
		Intent weather = tap(push("title", "t", "message", "m", "tab_id", "1"));
		assertEquals(AdditionalWeatherActivity.class.getName(), weather.getComponent().getClassName());
		assertTrue(weather.getBooleanExtra("fromPN", false));
		Intent place = tap(push("title", "t", "message", "m", "tab_id", "4",
				"location", "Makati", "latitude", "14.5547", "longitude", "121.0244"));
		assertEquals(MainActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("Makati", place.getStringExtra("keyNotifyLocation"));
		Intent day = tap(push("title", "t", "message", "m", "tab_id", "5",
				"location", "Pasig", "latitude", "14.5764", "longitude", "121.0851", "day", "1"));
		assertEquals(AdditionalWeatherActivity.class.getName(), day.getComponent().getClassName());
		assertEquals("Pasig", day.getStringExtra("keyNotifyLocation"));
		assertEquals("1", day.getStringExtra("keyNotifyDay"));
	}

	@Test
	public void anOlderNotificationKeepsItsOwnLine() throws Exception {
		Notification edsa = push("title", "t", "message", "m", "tab_id", "2", "line", "EDSA");
		push("title", "t", "message", "m", "tab_id", "2", "line", "C5");
		// The later C5 push must not overwrite the line in the earlier EDSA notification's tap
		// intent.
		assertEquals("EDSA", tap(edsa).getStringExtra("fromLine"));
	}

	@Test
	public void alertPushAfterTheWeatherScreenOpensTheCategoryThere() throws Exception {
		// Starting MainActivity loads Globals.sWidgetList, the alert menu that the category lookup
		// needs.
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.await("alert menu", () -> Globals.sWidgetList != null);
		Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
		privacy.findViewById(R.id.imagebutton_Weather).performClick();
		ActivityController<WeatherActivity> weather =
				open(WeatherActivity.class, shadowOf(app).getNextStartedActivity());

		Notification n = push("title", "Road closed", "message", "Ayala Ave.", "tab_id", "3",
				"widget_category", "Road Closures", "widget_idx", "201");
		// A tab_id 3 tap goes to NotificationActivity, which forwards to WeatherActivity.
		open(NotificationActivity.class, tap(n));
		Intent forwarded = shadowOf(app).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), forwarded.getComponent().getClassName());
		// The forwarded intent is delivered to the weather screen already open, which then opens
		// the Road Closures item.
		weather.newIntent(forwarded);
		TestSupport.await("Road Closures opened",
				() -> TestSupport.screen(weather.get()).contains("Closed for road works until 10 PM"));
	}
}
