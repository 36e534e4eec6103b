/*
 * Groups a map marker and a polyline with an int type and a line name, so both map objects can be
 * found and changed together as one entry.
 */
package com.vs2.ImReady.Objects;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class GoogleMarkers {

    // Marker and polyline added to the Google map
    private Marker mMarker;
    private Polyline mPolyline;
    /**
     * A plain int with no checks or defaults; this class gives its values no meaning.
     */
    private int Type;

    /**
     * Name of the line this entry belongs to; it can be replaced after construction.
     */
    private String mline;

    public GoogleMarkers(Marker marker,Polyline polygline, int type,String line){
        mMarker = marker;
        mPolyline = polygline;
        Type = type;
        mline = line;
    }

    public Marker getmMarker() {
        return mMarker;
    }

    public void setmMarker(Marker mMarker) {
        this.mMarker = mMarker;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public Polyline getmPolyline() {
        return mPolyline;
    }

    public void setmPolyline(Polyline mPolyline) {
        this.mPolyline = mPolyline;
    }


    public String getMline() {
        return mline;
    }

    public void setMline(String mline) {
        this.mline = mline;
    }
}
