// Stand-in for Google Maps Android API's com.google.android.gms.maps.GoogleMap: a map that draws nothing
// and records what the app asks of it: the last camera update (animateCamera), the polylines and markers
// added (in order, each a copy of its options; clear() removes them), and the current InfoWindowAdapter
// (the last one set serves every marker). Tests read them through getLastCameraUpdate(), getPolylines(),
// getMarkers() and getInfoWindowAdapter().
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private CameraUpdate lastCameraUpdate;
	private InfoWindowAdapter infoWindowAdapter;

	GoogleMap() {
	}

	public void animateCamera(CameraUpdate update) {
		lastCameraUpdate = update;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options);
		polylines.add(polyline);
		return polyline;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	/** The adapter set last, or null. */
	public InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	/** Test hook: the update of the last animateCamera call, or null. */
	public CameraUpdate getLastCameraUpdate() {
		return lastCameraUpdate;
	}

	/** Test hook: the markers added so far, in order. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/** Test hook: the polylines added so far, in order. */
	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}
}
