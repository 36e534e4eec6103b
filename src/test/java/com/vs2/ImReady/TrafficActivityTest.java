/*
 * Checks TrafficActivity, opened in two ways: directly, with the extras the line list sends, and
 * from MainActivity's road-watch button after a GPS fix. freshStart resets globals, starts the
 * test server and turns auto refresh off; setUp also turns the enablePopup preference off. Each
 * test waits for a road name to appear before asserting. The first test covers the rendered rows,
 * their background colours, a refresh from the menu and the map button's intent; the second checks
 * the intent from the main screen and the line it opens.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.vs2.ImReady.Objects.PreferenceData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The traffic of one line. */
@RunWith(RobolectricTestRunner.class)
public class TrafficActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
		PreferenceData.setBooleanPrefs("enablePopup", app, false);
	}

	/** A line chosen in the line list: each road's NB/SB status and colour, the time, service roads; refresh; map. */
	@Test
	public void showsTheChosenLine() {
		// Extras as the line list sends them: road position 0, marked as coming from road watch,
		// with trafficDataLoad false.
		Intent fromList = new Intent(app, TrafficActivity.class).putExtra("roadposition", 0)
				.putExtra("fromroadwatch", true).putExtra("trafficDataLoad", false);
		TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class, fromList).setup().get();
		TestSupport.await("EDSA roads", () -> TestSupport.screen(traffic).contains("Ayala Ave."));
		// One string pins the line name, the time and the NB, road, SB order of each row,
		// including the service-road row.
		assertTrue(TestSupport.screen(traffic).contains("| EDSA | as of 5:40 PM | NB | Road | SB"
				+ " | L | Balintawak | M | M | Service road | H | N | Guadalupe | N | M | Quezon Ave. | M - H | H | Cubao | L - M"));
		ViewGroup rows = traffic.findViewById(R.id.linerLayoutTrafficDetail);
		// Rows are read by index in the detail layout; each check reads the ColorDrawable
		// background colour of one status cell.
		assertEquals(0xFF09BE00, colour(rows.getChildAt(0), R.id.txt_northbound));
		assertEquals(0xFFC00000, colour(rows.getChildAt(0), R.id.txt_servicesouthbound));
		assertEquals(0xFFBABABA, colour(rows.getChildAt(1), R.id.txt_northbound));
		assertEquals(0xFFFF0000, colour(rows.getChildAt(2), R.id.txt_southbound));

		shadowOf(traffic).clickMenuItem(R.id.action_refresh);
		// The refresh shows a dialog; once it has closed, the list holds 6 rows.
		TestSupport.await("refresh", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, rows.getChildCount());

		// Called directly with a null view instead of through a click on the button.
		traffic.onMapButtonClick(null);
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen receives the same road position; the -1 default would show that the extra
		// was missing.
		assertEquals(0, map.getIntExtra("roadposition", -1));
	}

	/** The main screen's road-watch button opens the line nearest to the fix. */
	@Test
	public void showsTheNearestLineFromTheMainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fix is sent after MainActivity is set up, so a listener the activity registered
		// during setup receives it.
		TestSupport.fix(14.6509, 121.0490);
		TestSupport.await("road summary", () -> TestSupport.screen(main).contains("Balintawak"));
		main.findViewById(R.id.btn_roadwatch).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Marks that the traffic screen was opened from the main activity rather than from the
		// line list.
		assertTrue(intent.getBooleanExtra("frommainactivity", false));
		TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class, intent).setup().get();
		TestSupport.await("EDSA roads", () -> TestSupport.screen(traffic).contains("Ayala Ave."));
		assertTrue(TestSupport.screen(traffic).contains("| EDSA | as of 5:40 PM |"));
	}

	/**
	 * Casts to ColorDrawable, so a cell without a plain colour background fails the test with
	 * ClassCastException.
	 */
	private static int colour(View row, int id) {
		return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
	}
}
