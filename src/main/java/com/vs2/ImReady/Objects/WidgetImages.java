/*
 * Pairs each widget key with a display label and two drawables, one for the unselected look and
 * one for the selected look. getWidgetImageList builds the whole set from app resources on every
 * call and returns a new list in a fixed order. The keys keep the exact spelling and case used
 * here; for example "Earthquake" is capitalized while the other keys are lowercase.
 */
package com.vs2.ImReady.Objects;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vs2.ImReady.R;

import java.util.ArrayList;

public class WidgetImages {
	/**
	 * Key as a plain string; it is not unique in the list built below.
	 */
	private String widgetName;
	/**
	 * Label text, passed as the last constructor argument.
	 */
	private String widgetDisplayName;
	/**
	 * The two images for the unselected and the selected look.
	 */
	private Drawable drawableNormal,drawableSelect;
	
	/**
	 * The argument order differs from the field order: key, normal image, selected image, then
	 * display label.
	 */
	public WidgetImages(String widgetname,Drawable drawablenormal,Drawable drawableselect,String widgetfullname){
		this.widgetName = widgetname;
		this.drawableNormal = drawablenormal;
		this.drawableSelect = drawableselect;
		this.widgetDisplayName = widgetfullname;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public Drawable getDrawableNormal() {
		return drawableNormal;
	}

	public void setDrawableNormal(Drawable drawableNormal) {
		this.drawableNormal = drawableNormal;
	}

	public Drawable getDrawableSelect() {
		return drawableSelect;
	}

	public void setDrawableSelect(Drawable drawableSelect) {
		this.drawableSelect = drawableSelect;
	}

	public String getWidgetDisplayName() {
		return widgetDisplayName;
	}

	public void setWidgetDisplayName(String widgetDisplayName) {
		this.widgetDisplayName = widgetDisplayName;
	}
	
	/**
	 * The Context's resources must hold every drawable referenced below, or getDrawable throws
	 * Resources.NotFoundException. The method produces 17 entries in the order they are added, and
	 * each call loads all the drawables again.
	 */
	public static ArrayList<WidgetImages> getWidgetImageList(Context mContext){
		ArrayList<WidgetImages> widgetImageList = new ArrayList<WidgetImages>();
		
		// Each block below reassigns drawable, drawable_select and widgetimage and then adds the
		// entry. A new entry should follow the same steps so it does not carry over images from
		// the block before it.
		WidgetImages widgetimage = null;
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.alerts);
		Drawable drawable_select = mContext.getResources().getDrawable(R.drawable.alerts_select);
		widgetimage = new WidgetImages("alerts", drawable, drawable_select,"Alerts");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		// The Earthquake entry reuses the alerts images, so it looks like the Alerts entry and
		// differs only in key and label.
		drawable = mContext.getResources().getDrawable(R.drawable.alerts);
		drawable_select = mContext.getResources().getDrawable(R.drawable.alerts_select);
		widgetimage = new WidgetImages("Earthquake", drawable, drawable_select,"Earthquake");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.cancellations);
		drawable_select = mContext.getResources().getDrawable(R.drawable.cancellations_select);
		widgetimage = new WidgetImages("cancellations", drawable, drawable_select,"Cancellations");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.flooded);
		drawable_select = mContext.getResources().getDrawable(R.drawable.flooded_select);
		widgetimage = new WidgetImages("flooded", drawable, drawable_select,"Flooded Areas");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.oilprice);
		drawable_select = mContext.getResources().getDrawable(R.drawable.oilprice_select);
		widgetimage = new WidgetImages("oilprice", drawable, drawable_select,"Oil Price Hike");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.oilpricerollback);
		drawable_select = mContext.getResources().getDrawable(R.drawable.oilpricerollback_select);
		widgetimage = new WidgetImages("oilpricerollback", drawable, drawable_select,"Oil Price Rollback");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.power);
		drawable_select = mContext.getResources().getDrawable(R.drawable.power_select);
		widgetimage = new WidgetImages("power", drawable, drawable_select,"Power Interruption");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.rainfall);
		drawable_select = mContext.getResources().getDrawable(R.drawable.rainfall_select);
		widgetimage = new WidgetImages("rainfall", drawable, drawable_select,"Rainfall Advisory");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.schoolsuspensions);
		drawable_select = mContext.getResources().getDrawable(R.drawable.schoolsuspensions_select);
		widgetimage = new WidgetImages("schoolsuspensions", drawable, drawable_select,"School Suspension");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.typhoontrack);
		drawable_select = mContext.getResources().getDrawable(R.drawable.typhoontrack_select);
		widgetimage = new WidgetImages("typhoontrack", drawable, drawable_select,"Typhoon Track");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		// This is the second entry keyed "typhoontrack". It has the same images as the one above
		// but is labelled "Typhoon Signals", so a lookup by key that stops at the first hit finds
		// "Typhoon Track".
		drawable = mContext.getResources().getDrawable(R.drawable.typhoontrack);
		drawable_select = mContext.getResources().getDrawable(R.drawable.typhoontrack_select);
		widgetimage = new WidgetImages("typhoontrack", drawable, drawable_select,"Typhoon Signals");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.weatheradvisory);
		drawable_select = mContext.getResources().getDrawable(R.drawable.weatheradvisory_select);
		widgetimage = new WidgetImages("weatheradvisory", drawable, drawable_select,"Weather Advisory");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.waterinteruption);
		drawable_select = mContext.getResources().getDrawable(R.drawable.waterinteruption_select);
		widgetimage = new WidgetImages("waterinteruption", drawable, drawable_select,"Water Interruptions");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.typhoonsignals);
		drawable_select = mContext.getResources().getDrawable(R.drawable.typhoonsignals_select);
		// Here the "typhoonsignals" key carries the label "Storm Signals".
		widgetimage = new WidgetImages("typhoonsignals", drawable, drawable_select,"Storm Signals");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		// The last three entries use numbered resources, _1 for normal and _2 for selected, unlike
		// the _select suffix used above.
		drawable = mContext.getResources().getDrawable(R.drawable.geohazard_1);
		drawable_select = mContext.getResources().getDrawable(R.drawable.geohazard_2);
		widgetimage = new WidgetImages("geohazard", drawable, drawable_select,"Geohazard");
		widgetImageList.add(widgetimage);
		
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.incidents_1);
		drawable_select = mContext.getResources().getDrawable(R.drawable.incidents_2);
		widgetimage = new WidgetImages("incidents", drawable, drawable_select,"Incidents");
		widgetImageList.add(widgetimage);
				
		widgetimage = null;
		drawable = mContext.getResources().getDrawable(R.drawable.specialevents_1);
		drawable_select = mContext.getResources().getDrawable(R.drawable.specialevents_2);
		widgetimage = new WidgetImages("specialevents", drawable, drawable_select,"Special Events");
		widgetImageList.add(widgetimage);
		
		// The returned list is never null or empty, and since each call creates a new list,
		// changing it does not affect later calls.
		return widgetImageList;
	}
}
