/*
 * Holds a named point given by latitude and longitude, and supplies a fixed list of three cities
 * to search.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

public class City {

    private String cityName;
    private double Longitude;
    private double Latitude;

    /**
     * Latitude comes before longitude here. Swapping the arguments gives a point in the wrong
     * place, and neither value is checked for range.
     */
    public City(String cityName, double latitude, double longitude) {
        this.cityName = cityName;
        this.Longitude = longitude;
        this.Latitude = latitude;
    }

    /**
     * Leaves the name null and both coordinates 0.0.
     */
    public City() {
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return Latitude;
    }
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }
    public double getLongitude() {
        return Longitude;
    }
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    /**
     * Builds a new list on each call, so a caller can change it without affecting later calls.
     */
    public static ArrayList<City> getSearchList() {
        ArrayList<City> cityList = new  ArrayList<City> ();
        City city = new City("MANILA", 14.5995, 120.9842);
        cityList.add(city);
        city = new City("QUEZON CITY", 14.6333, 121.0333);
        cityList.add(city);
        city = new City("MAKATI", 14.5547, 121.0244);
        cityList.add(city);
        return cityList;
    }

}
