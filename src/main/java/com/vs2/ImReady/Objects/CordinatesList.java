/*
 * Holds one latitude/longitude pair and parses an underscore-separated string of comma-separated
 * pairs into a list.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

public class CordinatesList {
    private double Latitude;
    private double Longitude;

    public CordinatesList() {}
    public CordinatesList(double Latitude, double Longitude) {
        this.Latitude = Latitude;
        this.Longitude = Longitude;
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

    // Parses "lat,lon_lat,lon_..." into a list of coordinates; returns null on parse failure.
    public static ArrayList<CordinatesList> getCoordinateList(String locations) {
        // Any exception, such as a null input or a malformed number, abandons the whole parse. One
        // bad pair therefore yields null rather than a partial list.
        try {
            ArrayList<CordinatesList> list = new ArrayList<CordinatesList>();
            // split drops trailing empty pieces. An empty string gives one empty piece, which has
            // no comma, so the method returns an empty list.
            String[] location = locations.split("_");
            if (location != null && location.length > 0) {

                for (int i = 0; i < location.length; i++) {
                    String[] coordinate = location[i].split(",");
                    // Pieces with fewer than two fields are skipped, and extra fields are ignored.
                    // For example, "14.5,121.0,5" keeps only 14.5 and 121.0.
                    if (coordinate != null && coordinate.length > 0 && coordinate.length > 1) {
                        double lat = Double.parseDouble(coordinate[0]);
                        double lon = Double.parseDouble(coordinate[1]);
                        list.add(new CordinatesList(lat,lon));
                    }
                }
            }
            return list;
        } catch (Exception e) {
            Logcat.e("Error coordinateList", ""+e.toString());
        }
        return null;
    }
}
