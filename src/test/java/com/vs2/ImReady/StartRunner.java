/*
 * Runs the whole app as a single JUnit test. It starts the test server, applies the optional
 * system properties, asks the package manager for the launch intent and then follows the chain of
 * screens. follow builds each started activity. settle then idles the main looper in 100 ms steps,
 * feeding a GPS fix on each pass, and stops when one of three things happens. The screen starts
 * another activity of this package; or its text stays unchanged for 6 seconds with no progress
 * dialog showing; or the start.seconds limit passes. Each screen's text and latest toast are
 * printed; intents for other packages are printed but not followed.
 */
package com.vs2.ImReady;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: starts the stand-in server, launches the manifest's launcher activity, follows
 * every screen it starts and prints what each one shows. Options (system properties):
 * start.location=lat,lng (a GPS fix), start.launches=n (open the app n times), start.offline=true,
 * start.qualifiers=large (a tablet).
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

	/**
	 * Collects the controller of every screen that follow builds, across all launches.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		// The "+" prefix adds the qualifiers to the current configuration instead of replacing it,
		// so start.qualifiers=large gives a large screen.
		if (System.getProperty("start.qualifiers") != null) {
			RuntimeEnvironment.setQualifiers("+" + System.getProperty("start.qualifiers"));
		}
		Application app = RuntimeEnvironment.getApplication();
		// Boolean.getBoolean is true only when the property equals "true", ignoring case; clearing
		// the active network info makes the app see no connection.
		if (Boolean.getBoolean("start.offline")) {
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setActiveNetworkInfo(null);
		}
		// Defaults to one launch; each later launch starts again from the launcher intent, while
		// earlier activities and saved preferences remain in place.
		int launches = Integer.getInteger("start.launches", 1);
		for (int i = 1; i <= launches; i++) {
			System.out.println("=== launch " + i);
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			follow(app, launch);
		}
	}

	private void follow(Application app, Intent intent) throws Exception {
		// Loops until settle returns null, meaning the current screen started nothing in this
		// package before it went quiet or the time ran out.
		while (intent != null) {
			// The class is loaded by the name in the intent's component, so only explicit intents
			// can be followed; asSubclass throws if the class is not an Activity.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
			screens.add(controller);
			intent = settle(app, controller.get());
			// Printed after settle, so the output shows the screen's last state, including "
			// (finished)" when it closed itself.
			System.out.println(show(controller.get()));
		}
	}

	/**
	 * Lets background work run and the main looper drain until the screen starts another one, or
	 * shows the same for a few seconds with no progress dialog up.
	 */
	private Intent settle(Application app, Activity activity) throws Exception {
		String shown = "";
		long quietSince = System.currentTimeMillis();
		// start.seconds caps the wait on one screen, 90 by default, which gives end = start +
		// 90000 ms.
		long end = quietSince + Long.getLong("start.seconds", 90) * 1000;
		while (System.currentTimeMillis() < end) {
			// The fix is simulated again on every pass, so a listener the screen registers late
			// still receives one.
			giveLocation();
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			// Only intents into this app's own package are followed; any other started intent is
			// printed and the loop carries on.
			if (next != null && next.getComponent() != null
					&& next.getComponent().getPackageName().equals(app.getPackageName())) {
				return next;
			}
			if (next != null) {
				System.out.println("--- intent sent: " + next);
			}
			String now = show(activity);
			// Any change in the shown text restarts the quiet period.
			if (!now.equals(shown)) {
				shown = now;
				quietSince = System.currentTimeMillis();
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			boolean busy = dialog instanceof ProgressDialog && dialog.isShowing();
			// Quiet means more than 6000 ms without a text change; while a progress dialog is
			// showing, the loop keeps waiting until the overall limit.
			if (!busy && System.currentTimeMillis() - quietSince > 6000) {
				break;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private void giveLocation() {
		String fix = System.getProperty("start.location");
		if (fix != null) {
			// Expects "lat,lng": "14.5,121.0" splits into two doubles, while a value without a
			// comma throws ArrayIndexOutOfBoundsException.
			String[] parts = fix.split(",");
			TestSupport.fix(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
		}
	}

	private String show(Activity activity) {
		String shown = "--- screen: " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (finished)" : "") + "\n" + TestSupport.screen(activity);
		// The latest toast stays reported after it was shown, so once any toast has appeared it is
		// added to every later screen dump.
		if (ShadowToast.getTextOfLatestToast() != null) {
			shown += "\n--- toast: " + ShadowToast.getTextOfLatestToast();
		}
		return shown;
	}
}
