/*
 * Maps every pairing of two codes to a marker image, giving both the image file name and its
 * drawable resource id. getMarkerImages builds a fixed table of 36 entries, one for each ordered
 * pair drawn from the same six codes. A caller can search the table for the entry whose NB and SB
 * values match the codes it holds.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.R;

import java.util.ArrayList;

public class MapMarker {


    private String imageName;
    private int imageDrawable;
    private String NB;
    private String SB;

    /**
     * Nothing here ties the file name to the codes. The table below keeps them consistent by
     * naming each file as the lower-case NB code, an underscore, then the lower-case SB code, plus
     * ".png".
     */
    public MapMarker(String pImageName,int pImageDrawable,String NB,String SB){
        this.imageName = pImageName;
        this.imageDrawable = pImageDrawable;
        this.NB = NB;
        this.SB = SB;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public String getNB() {
        return NB;
    }

    public void setNB(String NB) {
        this.NB = NB;
    }

    public String getSB() {
        return SB;
    }

    public void setSB(String SB) {
        this.SB = SB;
    }

    /**
     * Builds a new list on every call. Entries are grouped by NB code in the order H, L, LM, M,
     * MH, N, and within each group SB follows the same order. So the entry for NB "LM" and SB "M"
     * sits at index 2 × 6 + 3 = 15.
     */
    public static ArrayList<MapMarker> getMarkerImages() {
        ArrayList<MapMarker> markerList = null;
        try {
            markerList = new ArrayList<MapMarker>();

            // Each pair occurs exactly once, so a lookup that matches both codes finds at most one
            // entry. A code outside these six matches none.
            markerList.add(new MapMarker("h_h.png",R.drawable.h_h,"H","H"));
            markerList.add(new MapMarker("h_l.png",R.drawable.h_l,"H","L"));
            markerList.add(new MapMarker("h_lm.png",R.drawable.h_lm,"H","LM"));
            markerList.add(new MapMarker("h_m.png",R.drawable.h_m,"H","M"));
            markerList.add(new MapMarker("h_mh.png",R.drawable.h_mh,"H","MH"));
            markerList.add(new MapMarker("h_n.png",R.drawable.h_n,"H","N"));

            markerList.add(new MapMarker("l_h.png",R.drawable.l_h,"L","H"));
            markerList.add(new MapMarker("l_l.png",R.drawable.l_l,"L","L"));
            markerList.add(new MapMarker("l_lm.png",R.drawable.l_lm,"L","LM"));
            markerList.add(new MapMarker("l_m.png",R.drawable.l_m,"L","M"));
            markerList.add(new MapMarker("l_mh.png",R.drawable.l_mh,"L","MH"));
            markerList.add(new MapMarker("l_n.png",R.drawable.l_n,"L","N"));

            markerList.add(new MapMarker("lm_h.png",R.drawable.lm_h,"LM","H"));
            markerList.add(new MapMarker("lm_l.png",R.drawable.lm_l,"LM","L"));
            markerList.add(new MapMarker("lm_lm.png",R.drawable.lm_lm,"LM","LM"));
            markerList.add(new MapMarker("lm_m.png",R.drawable.lm_m,"LM","M"));
            markerList.add(new MapMarker("lm_mh.png",R.drawable.lm_mh,"LM","MH"));
            markerList.add(new MapMarker("lm_n.png",R.drawable.lm_n,"LM","N"));

            markerList.add(new MapMarker("m_h.png",R.drawable.m_h,"M","H"));
            markerList.add(new MapMarker("m_l.png",R.drawable.m_l,"M","L"));
            markerList.add(new MapMarker("m_lm.png",R.drawable.m_lm,"M","LM"));
            markerList.add(new MapMarker("m_m.png",R.drawable.m_m,"M","M"));
            markerList.add(new MapMarker("m_mh.png",R.drawable.m_mh,"M","MH"));
            markerList.add(new MapMarker("m_n.png",R.drawable.m_n,"M","N"));

            markerList.add(new MapMarker("mh_h.png",R.drawable.mh_h,"MH","H"));
            markerList.add(new MapMarker("mh_l.png",R.drawable.mh_l,"MH","L"));
            markerList.add(new MapMarker("mh_lm.png",R.drawable.mh_lm,"MH","LM"));
            markerList.add(new MapMarker("mh_m.png",R.drawable.mh_m,"MH","M"));
            markerList.add(new MapMarker("mh_mh.png",R.drawable.mh_mh,"MH","MH"));
            markerList.add(new MapMarker("mh_n.png",R.drawable.mh_n,"MH","N"));

            markerList.add(new MapMarker("n_h.png",R.drawable.n_h,"N","H"));
            markerList.add(new MapMarker("n_l.png",R.drawable.n_l,"N","L"));
            markerList.add(new MapMarker("n_lm.png",R.drawable.n_lm,"N","LM"));
            markerList.add(new MapMarker("n_m.png",R.drawable.n_m,"N","M"));
            markerList.add(new MapMarker("n_mh.png",R.drawable.n_mh,"N","MH"));
            markerList.add(new MapMarker("n_n.png",R.drawable.n_n,"N","N"));

        } catch (Exception e) {
            // Any failure while filling the list returns null rather than a partial table.
            markerList = null;
        }


        return markerList;
    }

}
