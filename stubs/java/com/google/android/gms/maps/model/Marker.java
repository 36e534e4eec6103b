// Stand-in for Google Maps Android API's com.google.android.gms.maps.model.Marker: nothing is drawn; it
// holds a copy of the MarkerOptions values. As on the real map, showInfoWindow() (also what a tap on
// the marker does when no click listener is set) works only on a visible marker, closes the window of
// any other marker of the map, and asks the map's current InfoWindowAdapter for the window:
// getInfoWindow first, then getInfoContents if that gave null. The returned View is kept for tests
// (getInfoWindowView(); null means the default window). Hiding the marker closes its window.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final BitmapDescriptor icon;
	private boolean visible;
	private boolean infoWindowShown;
	private View infoWindowView;

	/** Made by GoogleMap.addMarker. */
	public Marker(GoogleMap map, MarkerOptions options) {
		this.map = map;
		position = options.getPosition();
		title = options.getTitle();
		icon = options.getIcon();
		visible = options.isVisible();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (!visible) {
			hideInfoWindow();
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void showInfoWindow() {
		if (!visible) {
			return;
		}
		for (Marker other : map.getMarkers()) {
			if (other != this) {
				other.hideInfoWindow();
			}
		}
		View view = null;
		GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		if (adapter != null) {
			view = adapter.getInfoWindow(this);
			if (view == null) {
				view = adapter.getInfoContents(this);
			}
		}
		infoWindowView = view;
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
		infoWindowView = null;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	/** Test hook: the icon given in the MarkerOptions (its resource id via getResourceId()). */
	public BitmapDescriptor getIcon() {
		return icon;
	}

	/** Test hook: the View the adapter returned when the info window was last shown, or null. */
	public View getInfoWindowView() {
		return infoWindowView;
	}
}
