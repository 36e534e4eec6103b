/*
 * Holds sunrise and sunset strings plus a list of WeatherTime entries, all built from one JSON
 * object by getTimerWeaterFromJson, which passes the "hourly" array to WeatherTime's own parser.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeWeather {
	
	private String mSunRise;
	private String mSunSet;
	
	private ArrayList<WeatherTime> mWeatherTimeList;

	public TimeWeather(String mSunRise, String mSunSet, ArrayList<WeatherTime> weatherTimelist) {
		super();
		this.mSunRise = mSunRise;
		this.mSunSet = mSunSet;
		this.mWeatherTimeList = weatherTimelist;
	}
	
	public TimeWeather() {
		super();
	}

	public String getmSunRise() {
		return mSunRise;
	}

	public void setmSunRise(String mSunRise) {
		this.mSunRise = mSunRise;
	}

	public String getmSunSet() {
		return mSunSet;
	}

	public void setmSunSet(String mSunSet) {
		this.mSunSet = mSunSet;
	}

	public ArrayList<WeatherTime> getmWeatherTimeList() {
		return mWeatherTimeList;
	}

	public void setmWeatherTimeList(ArrayList<WeatherTime> WeatherTimelist) {
		this.mWeatherTimeList = WeatherTimelist;
	}
	
	/**
	 * Returns null only for null input. Every key is read before any setter runs, so a
	 * JSONException such as a missing "sunset" yields an object with all three fields null rather
	 * than a partly filled one. An empty "hourly" array likewise leaves the list null.
	 */
	public static TimeWeather getTimerWeaterFromJson(JSONObject json) {
		TimeWeather mTimeWeather = null;
		if (json != null) {
			mTimeWeather = new TimeWeather();
			try {
				String sunrise = json.getString("sunrise");
				String sunset = json.getString("sunset");
				ArrayList<WeatherTime> WeatherTimelist = null;
				JSONArray array = json.getJSONArray("hourly");
				if (array != null && array.length() > 0) {
					WeatherTimelist = WeatherTime.getTimerWeaterFromJson(array);
				}
				
				mTimeWeather.setmSunRise(sunrise);
				mTimeWeather.setmSunSet(sunset);
				mTimeWeather.setmWeatherTimeList(WeatherTimelist);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return mTimeWeather;
	}

}
