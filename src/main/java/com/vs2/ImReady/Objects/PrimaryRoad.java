/*
 * Pairs a primary road name with its list of traffic entries. The list reference is stored as
 * passed, so later changes made through another reference to the same list show here too.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

public class PrimaryRoad {

    private String PrimaryRoadName;
    private ArrayList<Trafic> mTrafficList;

    public PrimaryRoad( String primaryRoadName, ArrayList<Trafic> traficList) {
        PrimaryRoadName = primaryRoadName;
        mTrafficList = traficList;
    }

    public String getPrimaryRoadName() {
        return PrimaryRoadName;
    }

    public void setPrimaryRoadName(String primaryRoadName) {
        PrimaryRoadName = primaryRoadName;
    }

    public ArrayList<Trafic> getmTrafficList() {
        return mTrafficList;
    }

    public void setmTrafficList(ArrayList<Trafic> mTrafficList) {
        this.mTrafficList = mTrafficList;
    }

    /**
     * Always returns a new empty list; nothing is added to it before it is returned.
     */
    public static ArrayList<PrimaryRoad> getPrimaryRoadData() {
        ArrayList<PrimaryRoad> mPrimaryRoad = new ArrayList<PrimaryRoad>();

        return mPrimaryRoad;
    }

}
