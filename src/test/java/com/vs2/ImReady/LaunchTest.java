/*
 * Checks where the splash screen sends each launch. launch() builds the splash from the package's
 * launcher intent, waits for the next started activity, and checks that the splash is finishing.
 * Preferences persist across launches within one test, so the first launch changes where the
 * second one goes. Other tests cover a back press during the splash, the large-screen qualifier,
 * the show-every-time setting and the offline alert.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher screen routes the first run to the guide and later runs to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.resetGlobals();
		app = RuntimeEnvironment.getApplication();
	}

	/** Launches the app as the home screen does and returns the screen the splash starts. */
	private Intent launch() {
		// Uses the intent the launcher would fire, so the splash sees the launcher's action and
		// category.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<SplashScreenActivity> splash = Robolectric
				.buildActivity(SplashScreenActivity.class, launcher).setup();
		final Intent[] next = new Intent[1];
		// The splash starts its next screen from its own thread, after setup has returned, so the
		// test waits. The one-element array lets the lambda keep the intent it popped.
		TestSupport.await("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertTrue(splash.get().isFinishing());
		return next[0];
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsOpenTheMainScreen() {
		Intent guide = launch();
		assertEquals(HelpActivity.class.getName(), guide.getComponent().getClassName());
		// The guide is told through the "from" extra that it was opened at launch.
		assertTrue(guide.getBooleanExtra("from", false));

		// The first launch left state in preferences that routes this second launch to the
		// notification screen, which in turn opens the main screen.
		Intent notification = launch();
		assertEquals(NotificationActivity.class.getName(), notification.getComponent().getClassName());
		Robolectric.buildActivity(NotificationActivity.class, notification).setup();
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		// With a saved user email, the splash goes straight to the main screen and skips the
		// notification screen.
		PreferenceData.setStringPrefs("useremail", app, "juan@example.com");
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void backOnTheSplashOpensNothing() throws InterruptedException {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get().onBackPressed();
		// The splash's delay runs in a thread whose class is nested in SplashScreenActivity.
		// Joining each such thread lets it finish, so anything it would start is recorded before
		// the check.
		for (Thread wait : Thread.getAllStackTraces().keySet()) {
			if (wait.getClass().getName().startsWith(SplashScreenActivity.class.getName())) {
				wait.join();
			}
		}
		// A back press during the splash must leave nothing started.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * The large qualifier gives a tablet-sized configuration, which routes to the tablet guide.
	 */
	@Test
	@Config(qualifiers = "large")
	public void aTabletGetsTheTabletGuide() {
		assertEquals(HelpActivityTab.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void theGuideShowsAgainWhenAskedToShowEveryTime() {
		// Both flags are set: the guide has already been shown, but the user asked to see it every
		// time.
		PreferenceData.setBooleanPrefs("isHelpShow", app, true);
		PreferenceData.setBooleanPrefs("isHelpShowEveryTime", app, true);
		assertEquals(HelpActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheAlertWhoseOkCloses() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// No launch intent is given; the offline path does not need one.
		ActivityController<SplashScreenActivity> splash = Robolectric
				.buildActivity(SplashScreenActivity.class).setup();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.no_internet_message),
				shadowOf(alert).getMessage().toString());
		// Besides dismissing the alert, the neutral button closes the splash.
		alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TestSupport.await("the splash to close", () -> splash.get().isFinishing());
	}
}
