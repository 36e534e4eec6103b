// Stand-in for Google Maps Android API's com.google.android.gms.maps.model.BitmapDescriptor: no bitmap
// is decoded; it keeps the drawable resource id it was made from (getResourceId() for tests).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Test hook: the drawable resource id given to BitmapDescriptorFactory.fromResource. */
	public int getResourceId() {
		return resourceId;
	}
}
