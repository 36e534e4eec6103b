package com.vs2.ImReady;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: the stand-in server, waiting for background work, reading a screen. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() {
		StubServer.start();
	}

	/** Globals reset, the server up, and no 5-minute auto refresh timer. */
	public static void freshStart() {
		resetGlobals();
		startServer();
		PreferenceData.setBooleanPrefs("autorefresh", RuntimeEnvironment.getApplication(), false);
	}

	/** Lets background threads and the main looper run until the condition holds; fails after 30 s. */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The device's GPS gives this fix to every listener waiting for one. */
	public static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/** The screens a test opened have had the answers of all their background tasks. */
	static void finishBackgroundTasks() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		await("the test's background tasks", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
				&& shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** Globals is static and outlives a test: put back what the app starts with. */
	public static void resetGlobals() {
		Globals.setInilGlobalsVariable();
		Globals.CITY_TEXT = null;
		Globals.SEARCH_CITY = "";
		Globals.CURRENT_LINE_SELECTED = "";
		Globals.sRoadWatch = null;
		Globals.sRoadWatchCoordinates = null;
		Globals.sWidgetList = null;
		Globals.sWidgetImages = null;
		Globals.sWidgetBitmapList.clear();
		Globals.sCloudBitmapList.clear();
		Globals.IsWigglineStop = false;
		Globals.IsFromWeather = false;
		Globals.IS_FROM_PN = false;
		Globals.IS_APP_OPENED = false;
		Globals.IS_MAKATI_LINE_SELECTED = false;
		Globals.activeActivity = MainActivity.tag;
		MainActivity.inAppPause = false;
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new FrontScreen());
	}

	/**
	 * As on a device, the screens a resumed screen covers stop laying out (Robolectric keeps every
	 * window drawing); a screen that finishes as it opens covers nothing.
	 */
	private static final class FrontScreen implements Application.ActivityLifecycleCallbacks {
		private final List<Activity> screens = new ArrayList<>();

		@Override
		public void onActivityResumed(Activity front) {
			if (front.isFinishing()) {
				return;
			}
			screens.remove(front);
			for (Activity covered : screens) {
				stopDrawing(covered, true);
			}
			stopDrawing(front, false);
			screens.add(front);
		}

		private static void stopDrawing(Activity activity, boolean stopped) {
			ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
			if (root != null) {
				ReflectionHelpers.callInstanceMethod(root, "setWindowStopped", ClassParameter.from(boolean.class, stopped));
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			screens.remove(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle state) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {
		}
	}

	/** The visible texts of a view tree, " | " between them. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		collect(view, texts);
		return texts.toString();
	}

	/** The visible texts of a screen and of the dialog it shows, if any. */
	public static String screen(Activity activity) {
		String shown = texts(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			shown += "\n--- dialog:" + texts(dialog.getWindow().getDecorView());
		}
		return shown;
	}

	/** Clicks the view of an activity that shows this text (a button or link of its layout). */
	public static void click(Activity activity, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		if (found.isEmpty()) {
			throw new AssertionError("no view shows " + text);
		}
		found.get(0).performClick();
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" | ").append(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
