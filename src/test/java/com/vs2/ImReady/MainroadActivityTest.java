/*
 * Robolectric tests for MainroadActivity, which lists the road lines and opens the chosen one. The
 * "loadroaddata" extra picks the path: true fetches the lines from the server, and false shows
 * whatever is already in Globals.sRoadWatchList. A row click starts TrafficActivity for a line, or
 * MakatiMainroadActivity for "Makati", and sets Globals state as it does so. Robolectric only
 * records started activities, so each test reads the next started intent and builds the following
 * screen itself.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.RoadWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The MMDA line list. */
@RunWith(RobolectricTestRunner.class)
public class MainroadActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
	}

	/** The bottom menu's RoadWatch lists the server's lines; a line opens its traffic, "Makati" the Makati list. */
	@Test
	public void listsTheLinesAndOpensTheChosenOne() {
		MainroadActivity lines = open(new Intent(app, MainroadActivity.class).putExtra("loadroaddata", true));
		// The fetch is asynchronous, so the test polls for the last row before it checks the order
		// of all three rows.
		TestSupport.await("lines", () -> TestSupport.screen(lines).contains("Makati"));
		assertTrue(TestSupport.screen(lines).contains("| EDSA | C5 | Makati"));
		// The screen reads "EDSA | C5 | Makati", so row 1 is C5. That gives roadposition 1 and
		// CURRENT_LINE_SELECTED "C5".
		click(lines, 1);
		Intent traffic = shadowOf(app).getNextStartedActivity();
		assertEquals(TrafficActivity.class.getName(), traffic.getComponent().getClassName());
		assertEquals(1, traffic.getIntExtra("roadposition", -1));
		assertTrue(traffic.getBooleanExtra("fromroadwatch", false));
		assertEquals("C5", Globals.CURRENT_LINE_SELECTED);

		// Back from a traffic screen shows the cached lines.
		MainroadActivity again = open(new Intent(app, MainroadActivity.class).putExtra("loadroaddata", false));
		click(again, 2);
		Intent makati = shadowOf(app).getNextStartedActivity();
		assertEquals(MakatiMainroadActivity.class.getName(), makati.getComponent().getClassName());
		assertTrue(makati.getBooleanExtra("loadroaddata", false));
		assertTrue(Globals.IsFromMakati);
	}

	/** Menu Refresh and the on-screen Refresh button fetch the lines again over a stale cache. */
	@Test
	public void refreshFetchesTheLinesAgain() {
		// The placeholder row shows that the screen started from the stale cache, before any
		// refresh replaces it.
		MainroadActivity lines = open(stale());
		assertTrue(TestSupport.screen(lines).contains("Old line"));
		shadowOf(lines).clickMenuItem(R.id.action_refresh);
		TestSupport.await("fresh lines", () -> TestSupport.screen(lines).contains("| EDSA | C5 | Makati"));

		MainroadActivity before = open(stale());
		TestSupport.click(before, "Refresh");
		// The on-screen button works by starting a new activity rather than refreshing in place,
		// so the recorded intent is built to see the result.
		MainroadActivity after = open(shadowOf(app).getNextStartedActivity());
		TestSupport.await("fresh lines", () -> TestSupport.screen(after).contains("| EDSA | C5 | Makati"));
	}

	/**
	 * Replaces the global line cache with one placeholder line and returns an intent that shows
	 * the cache without fetching.
	 */
	private Intent stale() {
		Globals.sRoadWatchList = new ArrayList<RoadWatch>();
		Globals.sRoadWatchList.add(new RoadWatch("Old line", "MMDA", null, false));
		return new Intent(app, MainroadActivity.class).putExtra("loadroaddata", false);
	}

	private static MainroadActivity open(Intent intent) {
		return Robolectric.buildActivity(MainroadActivity.class, intent).setup().get();
	}

	/**
	 * performItemClick needs a row view, so the adapter builds one for the row, and the row index
	 * is passed as both position and id.
	 */
	private static void click(MainroadActivity lines, int row) {
		ListView list = lines.findViewById(R.id.listviewPrimaryRoad);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}
}
