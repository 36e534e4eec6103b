/*
 * Holds one incident as ten raw strings and turns a JSON array of incident objects into a list of
 * them. getIncidentsFromJsonArray reads ten fixed keys from each element and passes them to the
 * constructor, so the list order follows the array order. Coordinates and time fields stay exactly
 * as the strings received, with no parsing or validation.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.Utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Incidents {
    private String Id;
    private String Account;
    private String ActiveFrom;
    private String ActiveTo;
    private String Latitude;
    private String LinkUrl;
    private String Longitude;
    private String PublicDescription;
    private String Title;
    private String Type;

    /**
     * Latitude comes before linkUrl and longitude after it, so the two coordinates are not
     * adjacent. Because every parameter is a String, swapping two arguments here compiles
     * silently.
     */
    public Incidents(String id, String account, String activeFrom, String activeTo, String latitude, String linkUrl, String longitude, String publicDescription, String title, String type) {
        Id = id;
        Account = account;
        ActiveFrom = activeFrom;
        ActiveTo = activeTo;
        Latitude = latitude;
        LinkUrl = linkUrl;

        Longitude = longitude;
        PublicDescription = publicDescription;
        Title = title;
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getActiveFrom() {
        return ActiveFrom;
    }

    public void setActiveFrom(String activeFrom) {
        ActiveFrom = activeFrom;
    }

    public String getActiveTo() {
        return ActiveTo;
    }

    public void setActiveTo(String activeTo) {
        ActiveTo = activeTo;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }


    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getPublicDescription() {
        return PublicDescription;
    }

    public void setPublicDescription(String publicDescription) {
        PublicDescription = publicDescription;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Has three outcomes. A null array gives an empty list, a fully parsed array gives one entry
     * per object, and any exception is logged and gives null. Unlike DayWeather's parser, this
     * lets callers tell "nothing to show" from "parse failed".
     */
    public static ArrayList<Incidents> getIncidentsFromJsonArray(final JSONArray jArray) {
        ArrayList<Incidents> mIncidentsList = null;

        try {

            // Created before the null check, so a null input still returns an empty list rather
            // than null.
            mIncidentsList = new ArrayList<>();

            if (jArray != null) {

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jObj = jArray.getJSONObject(i);

                    if (jObj != null) {


                        // A missing key makes the JSON library throw. That ends the loop in the
                        // catch and drops the incidents already added.
                        String id = jObj.getString("id");
                        String account = jObj.getString("account");
                        String activeFrom = jObj.getString("active_from");
                        String activeTo = jObj.getString("active_to");
                        String latitude = jObj.getString("latitude");
                        String linkUrl = jObj.getString("link_url");

                        String longitude = jObj.getString("longitude");
                        String publicDescription = jObj.getString("public_description");
                        String title = jObj.getString("title");
                        String type = jObj.getString("type");

                        Incidents incidents = new Incidents(id, account, activeFrom, activeTo, latitude, linkUrl, longitude, publicDescription, title, type);

                        mIncidentsList.add(incidents);

                    }
                }

            }


        } catch (Exception e) {
            // Logged with the exception text, after which null replaces any partial list.
            Logcat.e("getIncidentsFromJsonArray Error",""+e.toString());
            return null;
        }

        return mIncidentsList;
    }


}
