// Stand-in for Google Maps Android API's com.google.android.gms.maps.model.BitmapDescriptorFactory: only
// fromResource(int), which keeps the resource id in the returned BitmapDescriptor.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
