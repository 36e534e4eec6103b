/*
 * Process-wide static state shared between screens, which any class can read or overwrite. The
 * fixed part holds the default location, server endpoints, the refresh interval and intent extra
 * keys. The mutable part holds loaded lists, the current selection, location values and flags
 * recording where navigation came from. setInilGlobalsVariable clears part of the mutable state,
 * and makeWidgetSelectFlase clears the click mark on each cached widget.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.MainActivity;

import java.util.ArrayList;

public class Globals {


    // ====================================================
    // VARIABLE ARE USED IN COMPLETE APP
    // ====================================================

    public final static char DEGREE_SYMBOL = '\u00B0';
    /**
     * 300000 ms is 300 seconds, i.e. five minutes.
     */
    public final static long AUTO_REFRESH_MILISECONDS = 300000;
    /**
     * Starts null, and setInilGlobalsVariable sets it back to null, so readers must treat null as
     * not yet loaded.
     */
    public static ArrayList<RoadWatch> sRoadWatchList = null;
    public static ArrayList<RoadWatch> sMakatiRoadWatchList = null;
    public static RoadWatch sRoadWatch = null;
    public static ArrayList<StatusColor> sStatusColor = null;
    /**
     * Starts as an empty string, but setInilGlobalsVariable sets it to null, so code that compares
     * it must handle both.
     */
    public static String CURRENT_LINE_SELECTED = "";
    public static String SEARCH_CITY = "";

    public static final String LOCATION = "location";
    public static final String ROAD_POSITION = "roadposition";
    /**
     * CITY, LATITUDE and LONGITUDE start null and return to null on reset. CITY_TEXT is never
     * assigned in this class.
     */
    public static String CITY_TEXT;
    public static String CITY;
    public static String LATITUDE;
    public static String LONGITUDE;



    /**
     * Fallback location values are kept as strings, matching the String type of LATITUDE and
     * LONGITUDE above.
     */
    public static final String DEFAULT_CITY = "METRO MANILA";
    public static final String DEFAULT_LATITUDE = "14.644";
    public static final String DEFAULT_LONGITUDE = "121.044";
    public static final String WIDGET_CONTENT_URL = "http://www.news-site.example/";
    public static final String SERVER_PATH_LAT_LNG = "http://www.network-site.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/";
    public static final String IMAGE_DOWNLOADING_PATH = "http://images.news-site.example/imready/weather/weatherstatus_icons/top_";
    public static final String IMAGE_DOWNLOADING_PATH_SMALL = "http://images.news-site.example/imready/weather/weatherstatus_icons/";
    public static final String GCM_REGISTRATION_ID = "http://push.media-site.example/imready_android/imready_reg.php?t=";

    /**
     * Three distinct origin codes. Code comparing an origin should use these constants rather than
     * raw numbers, so the values can change in one place.
     */
    public static final int FROM_GOTOROADWATCH = 1;
    public static final int FROM_ROADWATCHMENU = 2;
    public static final int FROM_OTHE = 3;

    public static final String ACTION_NOTIFICATION_CLICKED = "notificationClicked";

    public final static String FROM = "fromactivity";

    public static ArrayList<CloudImage> sCloudImages;

    // road watch coordinates
    public static ArrayList<RoadWatchCorrdinates> sRoadWatchCoordinates;


    public final static int ERROR_MESSAGE = 1;



    public final static String KEY_LOAD_ROAD_DATA = "loadroaddata";
    public final static String KEY_FROM_ROADWATCH = "fromroadwatch";
    public final static String KEY_FROM_MAIN_ACTIVITY = "frommainactivity";
    public final static String KEY_FROM_MAKATIROADWATCH = "frommakatiroadwatch";
    public final static String KEY_LINE = "fromLine";
    public final static String KEY_IS_LOAD_DATA = "trafficDataLoad";
    public final static String KEY_SELECTED_ROAD = "selectedRoad";
    public final static String KEY_LATITUDE = "latitude";
    public final static String KEY_LONGITUDE = "longitude";
    public final static String KEY_CITY = "city";



    public static ArrayList<Widget> sWidgetList = null;
    public static ArrayList<WidgetImages> sWidgetImages = null;
    public static boolean IsWigglineStop = false;
    public static boolean IsFromWeather = false;
    public static boolean IsFromMakati = false;


    // for notification properties
    public final static String KEY_NOTIFY_DAY = "keyNotifyDay";
    public final static String KEY_NOTIFY_LOCATION = "keyNotifyLocation";
    public final static String KEY_NOTIFY_LAT = "keyNotifyLat";
    public final static String KEY_NOTIFY_LNG = "keyNotifyLng";

    public final static String KEY_LAUNCH_APP = "launchApp";
    public final static String KEY_WIDGET_CATEGORY = "keyWidgetCategory";
    public final static String KEY_WIDGET_INDEX= "keyWidgetIndex";


    /**
     * Unlike most lists here, these two start as empty lists rather than null, and the reset
     * method does not clear them.
     */
    public static ArrayList<WidgetBitmapImage> sWidgetBitmapList = new ArrayList<>();
    public static ArrayList<CloudBitmapImage> sCloudBitmapList = new ArrayList<CloudBitmapImage>();

    public static boolean IS_FROM_WIDGET = false;
    public static boolean IS_FROM_PN = false;
    public static boolean IS_APP_OPENED = false;
    public static boolean IS_MAKATI_LINE_SELECTED = false;

    // Key PN
    public final static String KEY_FROM_NOTIFICATION = "fromNotification";
    public final static String KEY_FROM_WIDGET = "fromwidget";
    public final static String KEY_FROM_PN = "fromPN";


    /**
     * Evaluated once, when this class is first loaded, copying the value MainActivity.tag has at
     * that moment.
     */
    public static String activeActivity = MainActivity.tag;


    /**
     * Clears the loaded road lists, cloud images, status colours, location values and selected
     * line, and turns off IS_FROM_WIDGET and IsFromMakati. sRoadWatch, SEARCH_CITY, CITY_TEXT, the
     * widget and bitmap lists, IS_FROM_PN, IS_APP_OPENED and the remaining flags keep their
     * values.
     */
    public static void setInilGlobalsVariable() {
        sRoadWatchList = null;
        sMakatiRoadWatchList = null;
        sCloudImages = null;
        LATITUDE = null;
        LONGITUDE = null;
        CITY = null;
        sStatusColor = null;
        CURRENT_LINE_SELECTED = null;
        IS_FROM_WIDGET = false;
        IsFromMakati = false;
    }

    /**
     * Sets the click flag to false on every widget in sWidgetList. A null or empty list is left as
     * it is.
     */
    public static void makeWidgetSelectFlase(){

        if(sWidgetList != null && sWidgetList.size() > 0){
            for (int i = 0; i < sWidgetList.size(); i++) {
                sWidgetList.get(i).setIsClick(false);
            }
        }else{
            return;
        }
    }



}
