/*
 * Turns one weather JSON object into a WeekWeather holding a batch id, sunrise, sunset, a daily
 * list and two hourly lists. getWeekWeather reads every key before it builds the instance, so a
 * missing key or type mismatch gives a null result rather than a partly filled object.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekWeather {
	
	private String BatchDd;
	private String SunRise;
	private String SunSet;
	/**
	 * When built by getWeekWeather the outer list always has two slots: index 0 comes from
	 * "hourly_1" and index 1 from "hourly_2". A slot is null when its array was empty.
	 */
	private ArrayList<ArrayList<WeatherTime>> mWeatherTimeList;
	/**
	 * Left null when the "weekly" array is empty.
	 */
	private ArrayList<DayWeather> mDayWeatherList;
	
	public String getBatchDd() {
		return BatchDd;
	}
	public void setBatchDd(String batchDd) {
		BatchDd = batchDd;
	}
	public String getSunRise() {
		return SunRise;
	}
	public void setSunRise(String sunRise) {
		SunRise = sunRise;
	}
	public String getSunSet() {
		return SunSet;
	}
	public void setSunSet(String sunSet) {
		SunSet = sunSet;
	}
	public ArrayList<ArrayList<WeatherTime>> getmWeatherTimeList() {
		return mWeatherTimeList;
	}
	public void setmWeatherTimeList(
			ArrayList<ArrayList<WeatherTime>> mWeatherTimeList) {
		this.mWeatherTimeList = mWeatherTimeList;
	}
	public ArrayList<DayWeather> getmDayWeatherList() {
		return mDayWeatherList;
	}
	public void setmDayWeatherList(ArrayList<DayWeather> mDayWeatherList) {
		this.mDayWeatherList = mDayWeatherList;
	}
	
	public static WeekWeather getWeekWeather(JSONObject object){
		WeekWeather mWeekWeather = null;
		if(object != null){
			try{
				// getString and getJSONArray throw JSONException for absent keys, and the catch
				// below turns that into a null return.
				String BatchDd = object.getString("batch_id");
				String sunRise = object.getString("sunrise");
				String SunSet = object.getString("sunset");
				JSONArray array = object.getJSONArray("weekly");
				ArrayList<DayWeather> mDayWeatherList = null;
		        if(array != null && array.length() > 0){
		        	mDayWeatherList = DayWeather.getDayWeatherList(array);
		        }
		        
		        ArrayList<ArrayList<WeatherTime>> weathertime = new ArrayList<ArrayList<WeatherTime>>();
		        ArrayList<WeatherTime> timeWeatherList1 = null,timeWeatherList2 = null;
		        array = object.getJSONArray("hourly_1");
		        Logcat.e("Hourly 1", ""+array.toString());
		        if(array != null && array.length() > 0){
		        	timeWeatherList1 = WeatherTime.getTimerWeaterFromJson(array);
		        }
		        
		        array = object.getJSONArray("hourly_2");
		        Logcat.e("Hourly 2", ""+array.toString());
		        if(array != null && array.length() > 0){
		        	timeWeatherList2 = WeatherTime.getTimerWeaterFromJson(array);
		        }
		        
		        // Both lists are added even when null, so each index always stands for the same
		        // key.
		        weathertime.add(timeWeatherList1);
		        weathertime.add(timeWeatherList2);
		        
		        mWeekWeather = new WeekWeather();
		        mWeekWeather.setBatchDd(BatchDd);
		        mWeekWeather.setSunRise(sunRise);
		        mWeekWeather.setSunSet(SunSet);
		        mWeekWeather.setmDayWeatherList(mDayWeatherList);
		        mWeekWeather.setmWeatherTimeList(weathertime);
		        
			}catch (Exception e) {
				mWeekWeather = null;
			}
		}
		return mWeekWeather;
	}
}
