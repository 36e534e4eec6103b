/*
 * Plain holder for a named city with a position and two lists of coordinates, one under NB and one
 * under SB. It has no constructor, so the fields stay null or zero until their setters are called.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

public class LineCities {

    private String Name;
    /**
     * Latitude and Longitude default to 0 when never set, and both are stored as long.
     */
    private long Latitude;
    private long Longitude;
    private ArrayList<CordinatesList> NBCordinates;
    private ArrayList<CordinatesList> SBCordinates;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public long getLatitude() {
        return Latitude;
    }

    public void setLatitude(long latitude) {
        Latitude = latitude;
    }

    public long getLongitude() {
        return Longitude;
    }

    public void setLongitude(long longitude) {
        Longitude = longitude;
    }

    public ArrayList<CordinatesList> getNBCordinates() {
        return NBCordinates;
    }

    public void setNBCordinates(ArrayList<CordinatesList> NBCordinates) {
        this.NBCordinates = NBCordinates;
    }

    public ArrayList<CordinatesList> getSBCordinates() {
        return SBCordinates;
    }

    public void setSBCordinates(ArrayList<CordinatesList> SBCordinates) {
        this.SBCordinates = SBCordinates;
    }
}
