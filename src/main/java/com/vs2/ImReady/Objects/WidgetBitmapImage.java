/*
 * Holds one alert category's name with its two downloaded icons, the normal and the selected one.
 * All three start null and are filled only through the setters, so a reader must allow for a
 * bitmap that is not there yet.
 */
package com.vs2.ImReady.Objects;

import android.graphics.Bitmap;

/**
 * The downloaded normal and selected icons of one alert category.
 */
public class WidgetBitmapImage {
	private String mCategory;
	private Bitmap normalBitmap;
	private Bitmap selectBitmap;

	public String getmCategory() {
		return mCategory;
	}

	public void setmCategory(String mCategory) {
		this.mCategory = mCategory;
	}

	public Bitmap getNormalBitmap() {
		return normalBitmap;
	}

	public void setNormalBitmap(Bitmap normalBitmap) {
		this.normalBitmap = normalBitmap;
	}

	public Bitmap getSelectBitmap() {
		return selectBitmap;
	}

	public void setSelectBitmap(Bitmap selectBitmap) {
		this.selectBitmap = selectBitmap;
	}
}
