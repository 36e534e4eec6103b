/*
 * Robolectric tests for MakatiMainroadActivity, the Makati road list. Each test starts from a
 * cache that holds only an "Old road" placeholder, so a test can tell cached rows from fetched
 * ones. With loadroaddata true the screen replaces the cache with the server's roads. With false
 * it shows the cache until the menu Refresh fetches again. A road click starts TrafficActivity,
 * and the test builds it from the recorded intent to check the road's detail rows.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertFalse;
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

/** The Makati road list. */
@RunWith(RobolectricTestRunner.class)
public class MakatiMainroadActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
		// Seeded after freshStart so this placeholder is the only cached road when each test
		// begins.
		Globals.sMakatiRoadWatchList = new ArrayList<RoadWatch>();
		Globals.sMakatiRoadWatchList.add(new RoadWatch("Old road", "", null, false));
	}

	/** The line list's "Makati" row (loadroaddata=true) fetches the roads over a stale cache; a road opens its traffic. */
	@Test
	public void listsTheServersRoadsAndOpensTheChosenOne() {
		MakatiMainroadActivity roads = open(new Intent(app, MakatiMainroadActivity.class).putExtra("loadroaddata", true));
		TestSupport.await("roads", () -> TestSupport.screen(roads).contains("| Makati | Ayala Avenue | Buendia"));
		// Fetched roads replace the cache instead of being appended to it.
		assertFalse(TestSupport.screen(roads).contains("Old road"));
		ListView list = roads.findViewById(R.id.listviewPrimaryRoad);
		// Row 0 is Ayala Avenue, the first road the server lists.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue(intent.getBooleanExtra("frommakatiroadwatch", false));
		// Robolectric does not launch the started activity, so the test builds TrafficActivity
		// from the captured intent.
		TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class, intent).setup().get();
		TestSupport.await("Ayala Avenue", () -> TestSupport.screen(traffic).contains("Buendia"));
		assertTrue(TestSupport.screen(traffic).contains(
				"| Ayala Avenue | as of 5:40 PM | NB | Road | SB | M | Paseo de Roxas | L | H | Makati Ave. | M - H | L | Buendia | L"));
	}

	/** Back from a traffic screen (loadroaddata=false) shows the cache; menu Refresh fetches again. */
	@Test
	public void refreshFetchesTheRoadsAgain() {
		MakatiMainroadActivity roads = open(new Intent(app, MakatiMainroadActivity.class).putExtra("loadroaddata", false));
		assertTrue(TestSupport.screen(roads).contains("Old road"));
		shadowOf(roads).clickMenuItem(R.id.action_refresh);
		TestSupport.await("fresh roads", () -> TestSupport.screen(roads).contains("| Ayala Avenue | Buendia"));
	}

	private static MakatiMainroadActivity open(Intent intent) {
		return Robolectric.buildActivity(MakatiMainroadActivity.class, intent).setup().get();
	}
}
