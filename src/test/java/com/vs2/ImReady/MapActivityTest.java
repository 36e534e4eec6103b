/*
 * Robolectric tests for MapActivity, the road-watch map reached from the traffic screen, the main
 * screen and the tablet line panel. The map draws two polylines for each road geometry entry, one
 * per direction. It places a marker titled "road/line" for each road of each line, with an icon
 * named after the road's two statuses. Only the selected line's pins are visible. The tests also
 * cover hiding pins, moving the camera, the current-location flow with its timeout thread and GPS
 * settings trip, and the tablet's expandable line list. Every map check first waits for markers,
 * because drawing finishes asynchronously.
 */
package com.vs2.ImReady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.RoadWatchCorrdinates;
import com.vs2.ImReady.Objects.Trafic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The road-watch map. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.freshStart();
		PreferenceData.setBooleanPrefs("enablePopup", app, false);
	}

	/** A road row of the traffic screen: every road drawn in its status colours, its line's pins, its info window; pins; back. */
	@Test
	public void drawsTheRoadsAndOpensTheChosenRoad() {
		// traffic(1) opens C5, and the third child of its detail layout is the road row whose
		// click starts the map.
		TrafficActivity traffic = traffic(1);
		((ViewGroup) traffic.findViewById(R.id.linerLayoutTrafficDetail)).getChildAt(2).performClick();
		MapActivity map = open(shadowOf(app).getNextStartedActivity()).get();
		GoogleMap googleMap = map(map);
		TestSupport.await("map drawn", () -> !googleMap.getMarkers().isEmpty());

		List<RoadWatchCorrdinates> geometry = RoadWatchCorrdinates.getCoordinatesList();
		// Polylines come in two blocks: all northbound first, then all southbound. With n geometry
		// entries, the Libis line at index 8 has its NB polyline at 8 and its SB polyline at n +
		// 8.
		assertEquals(2 * geometry.size(), googleMap.getPolylines().size());
		// Covers every road of the MMDA lines and the Makati list together, since the map marks
		// both. A null traffic list counts as no roads.
		List<RoadWatch> lines = new ArrayList<RoadWatch>(Globals.sRoadWatchList);
		lines.addAll(Globals.sMakatiRoadWatchList);
		int roads = 0;
		for (RoadWatch line : lines) {
			for (Trafic road : line.getmTraficList() == null ? new ArrayList<Trafic>() : line.getmTraficList()) {
				Marker marker = marker(googleMap, road.getmRoadName() + "/" + line.getmLine());
				// The icon's resource name, upper-cased, must read NB_SB. For example, Libis with
				// HIGH and MODERATE gives HIGH_MODERATE.
				assertEquals(road.getmNBStatus() + "_" + road.getmSBStatus(),
						app.getResources().getResourceEntryName(marker.getIcon().getResourceId()).toUpperCase());
				assertEquals(line.getmLine().equals("C5"), marker.isVisible());
				roads++;
			}
		}
		// Each road has exactly one geometry entry, so the two counts must match.
		assertEquals(geometry.size(), roads);
		int libis = 8;
		assertEquals("Libis", geometry.get(libis).getRoad());
		assertEquals(0xFFC00000, googleMap.getPolylines().get(libis).getColor());
		assertEquals(0xFFFFC000, googleMap.getPolylines().get(geometry.size() + libis).getColor());
		// The camera centres on the chosen road, which is Libis, and its marker's info window is
		// open.
		assertEquals(new LatLng(14.6105, 121.0805), googleMap.getLastCameraUpdate().getTarget());
		Marker shown = marker(googleMap, "Libis/C5");
		assertTrue(shown.isInfoWindowShown());
		assertEquals(" | C5 | Libis | NB | HIGH | SB | MODERATE | updated: 5:40 PM", TestSupport.texts(shown.getInfoWindowView()));

		// The button toggles the selected line's pins. The second press shows C5 again but leaves
		// other lines' pins such as EDSA hidden.
		map.findViewById(R.id.buttonHidePin).performClick();
		assertFalse(marker(googleMap, "Katipunan/C5").isVisible());
		map.findViewById(R.id.buttonHidePin).performClick();
		assertTrue(marker(googleMap, "Katipunan/C5").isVisible());
		assertFalse(marker(googleMap, "Cubao/EDSA").isVisible());

		map.findViewById(R.id.buttonBack).performClick();
		TrafficActivity back = Robolectric.buildActivity(TrafficActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		TestSupport.await("C5 again", () -> TestSupport.screen(back).contains("| C5 | as of 5:40 PM"));
	}

	/** The traffic screen's map button (no road chosen): zoom to the line's centre; menu Refresh redraws. */
	@Test
	public void zoomsToTheLineAndRefreshes() {
		// A null view calls the map button handler directly, with no road chosen, so the camera
		// targets the line's centre instead of a road.
		traffic(1).onMapButtonClick(null);
		MapActivity map = open(shadowOf(app).getNextStartedActivity()).get();
		GoogleMap googleMap = map(map);
		TestSupport.await("map drawn", () -> !googleMap.getMarkers().isEmpty());
		assertEquals(new LatLng(14.6124, 121.0744), googleMap.getLastCameraUpdate().getTarget());
		int lines = googleMap.getPolylines().size();
		shadowOf(map).clickMenuItem(R.id.action_refresh);
		// Refresh shows a dialog while it reloads, so dismissal marks the end of the reload.
		TestSupport.await("refresh", () -> !ShadowDialog.getLatestDialog().isShowing());
		// A refresh must redraw the same polylines, not add a second set.
		assertEquals(lines, googleMap.getPolylines().size());
		assertFalse(TestSupport.screen(map).contains("No traffic data"));
		assertTrue(TestSupport.screen(map).contains("| Back | C5"));
	}

	/** My location: a fix puts the marker there, and the timeout then stays silent. */
	@Test
	public void myLocationMarksTheFix() throws Exception {
		traffic(0).onMapButtonClick(null);
		MapActivity map = open(shadowOf(app).getNextStartedActivity()).get();
		TestSupport.await("map drawn", () -> !map(map).getMarkers().isEmpty());
		map.findViewById(R.id.buttonCL).performClick();
		// A location fix close to, but not at, the centre, so the marker's position can be checked
		// exactly.
		TestSupport.fix(14.6001, 121.0301);
		TestSupport.await("marker", () -> marker(map(map), "Your current location.") != null);
		assertEquals(new LatLng(14.6001, 121.0301), marker(map(map), "Your current location.").getPosition());
		// The timeout runs on the activity's "sthread" field, read by reflection. Joining it for
		// up to five seconds lets it finish, and the always-true await lets anything it posted to
		// the main thread run before the check that no timeout message appeared.
		Field timeout = MapActivity.class.getDeclaredField("sthread");
		timeout.setAccessible(true);
		((Thread) timeout.get(map)).join(5000);
		TestSupport.await("timeout thread's post", () -> true);
		assertFalse(TestSupport.screen(map).contains("Cannot Get Current Location."));
		// The current-location marker must survive a data refresh.
		shadowOf(map).clickMenuItem(R.id.action_refresh);
		TestSupport.await("refresh", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(new LatLng(14.6001, 121.0301), marker(map(map), "Your current location.").getPosition());
	}

	/** GPS off: the settings trip; back with GPS on asks for a fix once, and a later return reloads the data instead. */
	@Test
	public void locationSettingsTripAsksForAFixOnce() {
		traffic(0).onMapButtonClick(null);
		ActivityController<MapActivity> controller = open(shadowOf(app).getNextStartedActivity());
		MapActivity map = controller.get();
		TestSupport.await("map drawn", () -> !map(map).getMarkers().isEmpty());
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the location button shows a dialog, and its positive button starts the
		// system location settings.
		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		map.findViewById(R.id.buttonCL).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the dialog's click action completes before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Pause and resume stand in for returning from settings. With GPS now on, the first return
		// asks for a fix.
		controller.pause().resume();
		assertTrue(TestSupport.screen(map).contains("Getting your current location"));
		TestSupport.fix(14.6001, 121.0301);
		TestSupport.await("fix", () -> marker(map(map), "Your current location.") != null);
		// A second return after the fix reloads the data instead of asking for a location again.
		controller.pause().resume();
		assertTrue(TestSupport.screen(map).contains("getting data"));
		TestSupport.await("reload", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A tablet (the main screen's road-watch button): the line panel with the nearest line, and a road tap zooms to it. */
	@Test
	public void tabletShowsTheLinePanel() {
		// The large qualifier makes the tablet layout, with its line panel, load.
		RuntimeEnvironment.setQualifiers("+large");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fix near Balintawak gives the main screen a road summary, and MapActivity selects that
		// road's nearest line, EDSA.
		TestSupport.fix(14.6509, 121.0490);
		TestSupport.await("road summary", () -> TestSupport.screen(main).contains("Balintawak"));
		main.findViewById(R.id.btn_roadwatch).performClick();
		MapActivity map = open(shadowOf(app).getNextStartedActivity()).get();
		TestSupport.await("map drawn", () -> !map(map).getMarkers().isEmpty());
		assertEquals("EDSA", ((TextView) map.findViewById(R.id.textViewSelectedLine)).getText().toString());
		assertTrue(TestSupport.texts(map.findViewById(R.id.relativeRoadLine)).contains(
				"| EDSA | as of 5:40 PM | NB | Road | SB | L | Balintawak | M |"));
		assertTrue(marker(map(map), "Balintawak/EDSA").isInfoWindowShown());
		assertTrue(marker(map(map), "Libis/C5").isVisible());

		// Child 3 of group 0 is Cubao on EDSA. Clicking it moves the camera to Cubao and opens
		// that marker's info window.
		MapActivity.expandableListView.getExpandableListAdapter().getChildView(0, 3, false, null, null).performClick();
		assertEquals(new LatLng(14.6193, 121.0514), map(map).getLastCameraUpdate().getTarget());
		assertTrue(marker(map(map), "Cubao/EDSA").isInfoWindowShown());
	}

	/** A tablet whose nearest line is Makati: its nested road list opens, and later binds keep it as the row's clicks leave it. */
	@Test
	public void tabletKeepsTheMakatiListOpen() {
		RuntimeEnvironment.setQualifiers("+large");
		// Sets Makati as the current line before the map opens, as the nearest-line logic would.
		Globals.sRoadWatch = new RoadWatch("Makati", "MMDA", null, false);
		Globals.CURRENT_LINE_SELECTED = "Makati";
		MapActivity map = open(new Intent(app, MapActivity.class).putExtra("fromactivity", 1)).get();
		TestSupport.await("map drawn", () -> !map(map).getMarkers().isEmpty());
		ExpandableListAdapter lines = MapActivity.expandableListView.getExpandableListAdapter();
		int makati = 0;
		while (!"Makati".equals(((RoadWatch) lines.getGroup(makati)).getmLine())) {
			makati++;
		}
		// Binding the group twice checks that the nested list stays open on rebinds, not just on
		// the first bind.
		for (int bind = 0; bind < 2; bind++) {
			assertEquals(View.VISIBLE, lines.getGroupView(makati, false, null, null)
					.findViewById(R.id.ExpandableMakatiData).getVisibility());
		}
		// A click on the Makati row closes its nested list, and the next bind keeps it closed.
		lines.getGroupView(makati, false, null, null).performClick();
		assertEquals(View.GONE, lines.getGroupView(makati, false, null, null)
				.findViewById(R.id.ExpandableMakatiData).getVisibility());
	}

	/**
	 * Opens a traffic screen from the line list without loading traffic data. Index 0 selects EDSA
	 * and any other index selects C5. The method returns once the road rows exist.
	 */
	private TrafficActivity traffic(int line) {
		Intent fromList = new Intent(app, TrafficActivity.class).putExtra("roadposition", line)
				.putExtra("fromroadwatch", true).putExtra("trafficDataLoad", false);
		Globals.CURRENT_LINE_SELECTED = line == 0 ? "EDSA" : "C5";
		TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class, fromList).setup().get();
		TestSupport.await("roads", () -> ((ViewGroup) traffic.findViewById(R.id.linerLayoutTrafficDetail)).getChildCount() > 0);
		return traffic;
	}

	private static ActivityController<MapActivity> open(Intent intent) {
		return Robolectric.buildActivity(MapActivity.class, intent).setup();
	}

	/**
	 * Reads the map from the layout's SupportMapFragment.
	 */
	private static GoogleMap map(MapActivity map) {
		return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The last marker with this title (each road has one per direction), or null. */
	private static Marker marker(GoogleMap map, String title) {
		Marker found = null;
		for (Marker marker : map.getMarkers()) {
			if (marker.getTitle().equals(title)) {
				found = marker;
			}
		}
		return found;
	}
}
