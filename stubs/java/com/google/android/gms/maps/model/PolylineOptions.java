// Stand-in for Google Maps Android API's com.google.android.gms.maps.model.PolylineOptions: add(LatLng),
// width(float) and color(int) return this; the defaults are the real ones (colour 0xFF000000 black,
// width 10, visible). GoogleMap.addPolyline copies the values.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();
	private float width = 10.0f;
	private int color = 0xFF000000;
	private boolean visible = true;

	public PolylineOptions() {
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	public boolean isVisible() {
		return visible;
	}
}
