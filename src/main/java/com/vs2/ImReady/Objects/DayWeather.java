/*
 * Holds one day of a weather forecast as display strings plus an open flag, and builds a list of
 * such days from a JSON array. getDayWeatherList reads a fixed set of keys from each array element
 * into the twelve-argument constructor. It always passes false for the open flag, so every parsed
 * day starts closed until setIsOpen changes it. Each value is kept as the raw string read from
 * JSON, and none is converted to a number.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayWeather {


    private String mDay;
    private String mHighDay;
    private String mLowDay;
    private String mWeatherDay;
    private String mRainChance;
    private String mRainFall;
    private String mWindDirection;
    private String mWindDirectionMeanDay;
    private String mWindSpeedMaxDay;
    /**
     * Per-instance flag with no JSON source: the parser sets it false, and only setIsOpen changes
     * it afterwards.
     */
    private boolean mIsOpen;
    private String mRainChancePhrase;
    private String mRainChancePhrase2;




    /**
     * Arguments are positional and nearly all strings, so swapping neighbours such as the high and
     * low values still compiles. The parser passes wind direction before the mean-day direction,
     * then the open flag, then the two rain phrases last.
     */
    public DayWeather( String mDay, String mHighDay, String mLowDay, String mWeatherDay, String mRainChance, String mRainFall, String mWindDirection, String mWindDirectionMeanDay, String mWindSpeedMaxDay, boolean isopen,String rainchancephrase,String rainchancephrase1) {
        this.mDay = mDay;
        this.mHighDay = mHighDay;
        this.mLowDay = mLowDay;
        this.mWeatherDay = mWeatherDay;
        this.mRainChance = mRainChance;
        this.mRainFall = mRainFall;
        this.mWindDirection = mWindDirection;
        this.mWindDirectionMeanDay = mWindDirectionMeanDay;
        this.mWindSpeedMaxDay = mWindSpeedMaxDay;
        mIsOpen =  isopen;
        mRainChancePhrase = rainchancephrase;
        mRainChancePhrase2 = rainchancephrase1;

    }





    public String getmDay() {
        return mDay;
    }

    public void setmDay(String mDay) {
        this.mDay = mDay;
    }

    public String getmHighDay() {
        return mHighDay;
    }

    public void setmHighDay(String mHighDay) {
        this.mHighDay = mHighDay;
    }

    public String getmLowDay() {
        return mLowDay;
    }

    public void setmLowDay(String mLowDay) {
        this.mLowDay = mLowDay;
    }

    public String getmWeatherDay() {
        return mWeatherDay;
    }

    public void setmWeatherDay(String mWeatherDay) {
        this.mWeatherDay = mWeatherDay;
    }

    public String getmRainChance() {
        return mRainChance;
    }

    public void setmRainChance(String mRainChance) {
        this.mRainChance = mRainChance;
    }

    public String getmRainFall() {
        return mRainFall;
    }

    public void setmRainFall(String mRainFall) {
        this.mRainFall = mRainFall;
    }

    public String getmWindDirection() {
        return mWindDirection;
    }

    public void setmWindDirection(String mWindDirection) {
        this.mWindDirection = mWindDirection;
    }

    public String getmWindDirectionMeanDay() {
        return mWindDirectionMeanDay;
    }

    public void setmWindDirectionMeanDay(String mWindDirectionMeanDay) {
        this.mWindDirectionMeanDay = mWindDirectionMeanDay;
    }

    public String getmWindSpeedMaxDay() {
        return mWindSpeedMaxDay;
    }

    public void setmWindSpeedMaxDay(String mWindSpeedMaxDay) {
        this.mWindSpeedMaxDay = mWindSpeedMaxDay;
    }



    public boolean getIsOpen(){
        return mIsOpen;
    }

    public void setIsOpen(boolean value){
        mIsOpen = value;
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





    /**
     * Returns null, not an empty list, when the array is null or has no elements, so callers must
     * null-check even when there is simply no data. A non-empty array that parses fully gives one
     * entry per element, in array order.
     */
    public static ArrayList<DayWeather> getDayWeatherList(final JSONArray jsonArray) {

        ArrayList<DayWeather> mWeatherDayForecastList = null;

        try {

            if (jsonArray != null && jsonArray.length() > 0) {

                mWeatherDayForecastList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {

                    // An element that is not an object, or that lacks any one of the eleven keys
                    // read below, makes the JSON library throw, and control jumps to the catch.
                    JSONObject jObj = jsonArray.getJSONObject(i);

                    String Day = jObj.getString("day_");
                    String HighDay = jObj.getString("high_day");
                    String LowDay = jObj.getString("low_day");
                    String WeatherDay = jObj.getString("weather_day");
                    String RainChance = jObj.getString("rainchance");
                    String RainFall = jObj.getString("rainfall");

                    String rainchancephrase = jObj.getString("rain_chance_phrase");
                    String rainchancephrase1 = jObj.getString("rain_chance_phrase2");

                    String WindDirection = jObj.getString("wind_direction");
                    String WindDirectionMeanDay = jObj.getString("wind_direction_mean_day");
                    String WindSpeedMaxDay = jObj.getString("wind_speed_max_day");

                    DayWeather dayWeather = new DayWeather(Day,HighDay,LowDay,WeatherDay,RainChance,RainFall,WindDirection,WindDirectionMeanDay,WindSpeedMaxDay,false,rainchancephrase,rainchancephrase1);

                    mWeatherDayForecastList.add(dayWeather);

                }

            }

        } catch (Exception e) {

            // One bad element discards the whole result. For a seven-day array whose fifth object
            // lacks "rainfall", the four days already built are dropped and null is returned.
            mWeatherDayForecastList = null;

        }

        return mWeatherDayForecastList;
    }






}
