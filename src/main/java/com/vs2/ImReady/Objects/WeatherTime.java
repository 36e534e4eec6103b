/*
 * Turns the JSON "hourly" array into WeatherTime entries and adjusts each entry's icon file name
 * along the way. getTimerWeaterFromJson reads every field as a string except the int rain chance.
 * It makes sure the icon name ends in ".png", then uses Utility helpers on the local time to
 * decide whether to switch to a night icon before building the entry. TimeWeather stores the
 * resulting list as its hourly data.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherTime {
	
	/**
	 * Set to the element's position in the source array, so each entry keeps its JSON order
	 * number.
	 */
	private int mIndex;
	private String mTimeNow;
	private String mStation;
	private String mLocation;
	private String mLocalTime;
	private String mTemperature;
	private String mFeelsLike;
	private String mWindSpeed;
	private String mDewpoint;
	private String mRainAmount;
	private String mRainAmountColor;
	private String mIceAmount;
	/**
	 * Read with getInt, so a rain_chance value that is neither a number nor a numeric string fails
	 * the parse.
	 */
	private int mRainChance;
	/**
	 * After parsing, this ends in ".png" whenever the JSON value was longer than three characters,
	 * and it may have "night" inserted before the extension.
	 */
	private String mWeatherIconPhrase;
	private String mWindDirectionText;
	private String mWindDirection;
	private String mRainChancePhrase;
	private String mRainChancePhrase2;
	private String mClimatex;

	public WeatherTime(int mIndex, String mTimeNow, String mStation,
			String mLocation, String mLocalTime, String mTemperature,
			String mFeelsLike, String mWindSpeed, String mDewpoint,
			String mRainAmount, String mRainAmountColor, String mIceAmount,
			int mRainChance, String mWeatherIconPhrase,
			String mWindDirectionText, String mWindDirection,
			String mRainChancePhrase, String mRainChancePhrase2,
			String mClimatex) {
		super();
		this.mIndex = mIndex;
		this.mTimeNow = mTimeNow;
		this.mStation = mStation;
		this.mLocation = mLocation;
		this.mLocalTime = mLocalTime;
		this.mTemperature = mTemperature;
		this.mFeelsLike = mFeelsLike;
		this.mWindSpeed = mWindSpeed;
		this.mDewpoint = mDewpoint;
		this.mRainAmount = mRainAmount;
		this.mRainAmountColor = mRainAmountColor;
		this.mIceAmount = mIceAmount;
		this.mRainChance = mRainChance;
		this.mWeatherIconPhrase = mWeatherIconPhrase;
		this.mWindDirectionText = mWindDirectionText;
		this.mWindDirection = mWindDirection;
		this.mRainChancePhrase = mRainChancePhrase;
		this.mRainChancePhrase2 = mRainChancePhrase2;
		this.mClimatex = mClimatex;
	}
	
	/**
	 * Leaves strings null and ints zero, for callers that fill the entry through the setters.
	 */
	public WeatherTime() {
		super();
	}

	public int getmIndex() {
		return mIndex;
	}

	public void setmIndex(int mIndex) {
		this.mIndex = mIndex;
	}

	public String getmTimeNow() {
		return mTimeNow;
	}

	public void setmTimeNow(String mTimeNow) {
		this.mTimeNow = mTimeNow;
	}

	public String getmStation() {
		return mStation;
	}

	public void setmStation(String mStation) {
		this.mStation = mStation;
	}

	public String getmLocation() {
		return mLocation;
	}

	public void setmLocation(String mLocation) {
		this.mLocation = mLocation;
	}

	public String getmLocalTime() {
		return mLocalTime;
	}

	public void setmLocalTime(String mLocalTime) {
		this.mLocalTime = mLocalTime;
	}

	public String getmTemperature() {
		return mTemperature;
	}

	public void setmTemperature(String mTemperature) {
		this.mTemperature = mTemperature;
	}

	public String getmFeelsLike() {
		return mFeelsLike;
	}

	public void setmFeelsLike(String mFeelsLike) {
		this.mFeelsLike = mFeelsLike;
	}

	public String getmWindSpeed() {
		return mWindSpeed;
	}

	public void setmWindSpeed(String mWindSpeed) {
		this.mWindSpeed = mWindSpeed;
	}

	public String getmDewpoint() {
		return mDewpoint;
	}

	public void setmDewpoint(String mDewpoint) {
		this.mDewpoint = mDewpoint;
	}

	public String getmRainAmount() {
		return mRainAmount;
	}

	public void setmRainAmount(String mRainAmount) {
		this.mRainAmount = mRainAmount;
	}

	public String getmRainAmountColor() {
		return mRainAmountColor;
	}

	public void setmRainAmountColor(String mRainAmountColor) {
		this.mRainAmountColor = mRainAmountColor;
	}

	public String getmIceAmount() {
		return mIceAmount;
	}

	public void setmIceAmount(String mIceAmount) {
		this.mIceAmount = mIceAmount;
	}

	public int getmRainChance() {
		return mRainChance;
	}

	public void setmRainChance(int mRainChance) {
		this.mRainChance = mRainChance;
	}

	public String getmWeatherIconPhrase() {
		return mWeatherIconPhrase;
	}

	public void setmWeatherIconPhrase(String mWeatherIconPhrase) {
		this.mWeatherIconPhrase = mWeatherIconPhrase;
	}

	public String getmWindDirectionText() {
		return mWindDirectionText;
	}
	
	public void setmWindDirectionText(String mWindDirectionText) {
		this.mWindDirectionText = mWindDirectionText;
	}

	public String getmWindDirection() {
		return mWindDirection;
	}

	public void setmWindDirection(String mWindDirection) {
		this.mWindDirection = mWindDirection;
	}

	public String getmRainChancePhrase() {
		return mRainChancePhrase;
	}

	public void setmRainChancePhrase(String mRainChancePhrase) {
		this.mRainChancePhrase = mRainChancePhrase;
	}

	public String getmRainChancePhrase2() {
		return mRainChancePhrase2;
	}

	public void setmRainChancePhrase2(String mRainChancePhrase2) {
		this.mRainChancePhrase2 = mRainChancePhrase2;
	}

	public String getmClimatex() {
		return mClimatex;
	}

	public void setmClimatex(String mClimatex) {
		this.mClimatex = mClimatex;
	}

	/**
	 * Returns null only for a null array. The try wraps the whole loop, so a JSONException on one
	 * element stops parsing and returns the entries built before it rather than null. A time that
	 * Integer.parseInt cannot read throws NumberFormatException, which is not caught here and
	 * reaches the caller.
	 */
	public static ArrayList<WeatherTime> getTimerWeaterFromJson(JSONArray arr) {
		ArrayList<WeatherTime> weathtimelist = null;
		if (arr != null) {
			weathtimelist = new ArrayList<>();
			try {
				for(int i=0; i<arr.length(); ++i) {
					JSONObject jObj = arr.getJSONObject(i);
					if(jObj != null) {
						int Index = i;
						String TimeNow = jObj.getString("time_now");
						String Station = jObj.getString("station");
						String Location = jObj.getString("location");
						String LocalTime = jObj.getString("local_time");
						String Temperature = jObj.getString("temperature");
						String FeelsLike = jObj.getString("feels_like");
						String WindSpeed = jObj.getString("wind_speed");
						String Dewpoint = jObj.getString("dewpoint");
						String RainAmount = jObj.getString("rain_amount");
						String RainAmountColor = jObj.getString("rain_amount_color");
						String IceAmount = jObj.getString("ice_amount");
						int RainChance = jObj.getInt("rain_chance");
						String WeatherIconPhrase = jObj.getString("weather_icon_phrase");
						
						// Appends ".png" unless the name already ends with it. Names of three
						// characters or fewer are left alone, which also keeps substring from
						// going out of range. Example: "sunny" becomes "sunny.png", while
						// "rain.png" is unchanged.
						if(WeatherIconPhrase.length()>3 
								&& !WeatherIconPhrase.substring(WeatherIconPhrase.length()-4).equals(".png")) {
							WeatherIconPhrase = WeatherIconPhrase+".png";
						}
						
						// use the night icon in the evening and early morning by local time
						String time_ = Utility.getNumberFromTime(LocalTime);
						String type___ = Utility.getStringFromTime(LocalTime);
						// Both the number and the type come from Utility helpers applied to
						// local_time, and parseInt needs the number to be a plain integer string.
						int time__ = Integer.parseInt(time_);
						// The type check ignores case and surrounding spaces. With type "p",
						// numbers 7 through 11 qualify, and 6 and 12 do not because both bounds
						// are strict. replace strips every ".png" before "night.png" is appended,
						// so "cloudy.png" at p and 8 becomes "cloudynight.png".
						if(type___.trim().equalsIgnoreCase("p") && time__ < 12 && time__ > 6 && !Utility.isNightWordInImageName(WeatherIconPhrase)) {
							WeatherIconPhrase = WeatherIconPhrase.replace(".png","");
							WeatherIconPhrase = WeatherIconPhrase + "night" + ".png";
						}
						
						// With type "a", time numbers up to 5 and 12 also take the night icon. Because of
						// the name check, an icon already switched above is not changed again.
						if(type___.trim().equalsIgnoreCase("a") && (time__ <= 5 || time__ == 12) && !Utility.isNightWordInImageName(WeatherIconPhrase)) {
							WeatherIconPhrase = WeatherIconPhrase.replace(".png","");
							WeatherIconPhrase = WeatherIconPhrase + "night" + ".png";
						}
						
						// If any of these keys is missing, JSONException drops this element and
						// every later one, even though the icon work above has already run.
						String mWindDirectionText = jObj.getString("wind_direction_text");
						String mWindDirection = jObj.getString("wind_direction");
						String RainChancePhrase = jObj.getString("rain_chance_phrase");
						String RainChancePhrase2 = jObj.getString("rain_chance_phrase2");
						String climatex = jObj.getString("climatex");
						
						// The icon name passed here is the adjusted one, not the raw
						// weather_icon_phrase, while local_time is stored unchanged.
						WeatherTime mWeatherTime = new WeatherTime(Index, TimeNow,
								Station, Location, LocalTime, Temperature, FeelsLike,
								WindSpeed, Dewpoint, RainAmount,
								RainAmountColor, IceAmount, RainChance,
								WeatherIconPhrase, mWindDirectionText, mWindDirection, 
								RainChancePhrase, RainChancePhrase2, climatex);
						weathtimelist.add(mWeatherTime);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return weathtimelist;
	}

}
