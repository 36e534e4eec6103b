/*
 * Describes one wind-direction picture as a name, a drawable resource id and a loaded Drawable,
 * and builds the full set of them. getWindSpeed needs a Context only to load each Drawable from
 * the app resources, and the objects keep no link to it. The setters let a caller replace any
 * field after construction.
 */
package com.vs2.ImReady.Objects;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vs2.ImReady.R;

import java.util.ArrayList;

public class WindSpeed {
	/**
	 * Image file name including the .png extension, for example "wind_NE.png".
	 */
	private String Name;
	/**
	 * Resource id from R.drawable; when built by getWindSpeed it is the same image as
	 * ImageDrawable.
	 */
	private int Icon;
	private Drawable ImageDrawable;
	public WindSpeed(String Name,int Icon, Drawable ImageDrawable){
		this.Name=Name;
		this.Icon=Icon;
		this.ImageDrawable=ImageDrawable;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getIcon() {
		return Icon;
	}
	public void setIcon(int icon) {
		Icon = icon;
	}
	public Drawable getImageDrawable() {
		return ImageDrawable;
	}
	public void setImageDrawable(Drawable imageDrawable) {
		ImageDrawable = imageDrawable;
	}
	
	/**
	 * Returns a new list of 16 entries, one per compass point, sorted by name (E, ENE, ESE, N, ...
	 * WNW, WSW), so index 0 is east and index 3 is north. Each call creates a new list and loads
	 * all 16 drawables again from resources.
	 */
	public static ArrayList<WindSpeed> getWindSpeed(Context mContext){
		ArrayList<WindSpeed> mWindSpeeds = new ArrayList<WindSpeed>();
		
		// Each entry uses the same resource id twice, once as the raw id and once loaded as a
		// Drawable.
		WindSpeed wind = new WindSpeed("wind_E.png", R.drawable.wind_e, mContext.getResources().getDrawable(R.drawable.wind_e));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_ENE.png", R.drawable.wind_ene, mContext.getResources().getDrawable(R.drawable.wind_ene));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_ESE.png", R.drawable.wind_ese, mContext.getResources().getDrawable(R.drawable.wind_ese));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_N.png", R.drawable.wind_n, mContext.getResources().getDrawable(R.drawable.wind_n));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_NE.png", R.drawable.wind_ne, mContext.getResources().getDrawable(R.drawable.wind_ne));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_NNE.png", R.drawable.wind_nne, mContext.getResources().getDrawable(R.drawable.wind_nne));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_NNW.png", R.drawable.wind_nnw, mContext.getResources().getDrawable(R.drawable.wind_nnw));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_NW.png", R.drawable.wind_nw, mContext.getResources().getDrawable(R.drawable.wind_nw));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_S.png", R.drawable.wind_s, mContext.getResources().getDrawable(R.drawable.wind_s));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_SE.png", R.drawable.wind_se, mContext.getResources().getDrawable(R.drawable.wind_se));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_SSE.png", R.drawable.wind_sse, mContext.getResources().getDrawable(R.drawable.wind_sse));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_SSW.png", R.drawable.wind_ssw, mContext.getResources().getDrawable(R.drawable.wind_ssw));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_SW.png", R.drawable.wind_sw, mContext.getResources().getDrawable(R.drawable.wind_sw));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_W.png", R.drawable.wind_w, mContext.getResources().getDrawable(R.drawable.wind_w));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_WNW.png", R.drawable.wind_wnw, mContext.getResources().getDrawable(R.drawable.wind_wnw));
		mWindSpeeds.add(wind);
		
		wind = new WindSpeed("wind_WSW.png", R.drawable.wind_wsw, mContext.getResources().getDrawable(R.drawable.wind_wsw));
		mWindSpeeds.add(wind);
		
		return mWindSpeeds;
	}
}
