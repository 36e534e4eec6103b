package com.vs2.ImReady.Objects;

import android.graphics.Bitmap;

/**
 * A weather icon by name, decoded for the home-screen widget.
 */
public class CloudBitmapImage {
	private String name;
	private Bitmap icon;

	public CloudBitmapImage(String name, Bitmap icon) {
		this.name = name;
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public Bitmap getIcon() {
		return icon;
	}
}
