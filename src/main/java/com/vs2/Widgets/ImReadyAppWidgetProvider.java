/*
 * Android home-screen widget provider that shows either a weather card or a road-traffic card for
 * one location, filled from JSON web services on AsyncTasks. onReceive fills fallback values into
 * Globals and routes each action. The platform update action and the left click go to onUpdate or
 * onLeftClick for weather; the right click and the traffic retry go to onRightClick for traffic.
 * Each entry method stores the context, the manager and a ComponentName in fields and then starts
 * a fetch whose tasks write into the static remoteViews or trafficRemoteViews. Every push goes to
 * all instances of this provider through sAppWidgetManager and thisWidget, so those fields must be
 * set before a task starts. A GPS path resolves the current city by reverse geocoding, with a
 * watcher thread that falls back to the stored default city.
 */
package com.vs2.Widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RemoteViews;

import com.vs2.ImReady.AdditionalWeatherActivity;
import com.vs2.ImReady.Objects.CloudBitmapImage;
import com.vs2.ImReady.Objects.CloudImage;
import com.vs2.ImReady.Objects.Globals;
import com.vs2.ImReady.Objects.PreferenceData;
import com.vs2.ImReady.Objects.RoadWatch;
import com.vs2.ImReady.Objects.StatusColor;
import com.vs2.ImReady.Objects.TimeWeather;
import com.vs2.ImReady.Objects.Trafic;
import com.vs2.ImReady.Objects.WeatherTime;
import com.vs2.ImReady.R;
import com.vs2.ImReady.TrafficActivity;
import com.vs2.ImReady.Utilities.JSONParser;
import com.vs2.ImReady.Utilities.Logcat;
import com.vs2.ImReady.Utilities.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system may create a new receiver object for each broadcast, so state that must outlive one
 * onReceive call is kept in static fields or in Globals. Instance fields such as mContext and
 * thisWidget are set again by each entry method before any task reads them.
 */
public class ImReadyAppWidgetProvider extends AppWidgetProvider {
	/**
	 * Same text as the platform update and enabled actions, so the system's own update broadcasts
	 * match MY_WIDGET_UPDATE in onReceive.
	 */
	public static String MY_WIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE";
	public static String MY_WIDGET_ENABLED = "android.appwidget.action.APPWIDGET_ENABLED";
	/**
	 * The PendingIntents built in the tasks and the checks in onReceive both use these fields, so
	 * an action string is changed in one place for both sides.
	 */
	public static String MY_WIDGET_BUTTON_RETRY = "com.vs2.widgets.WIDGET_RETRY";
	public static String MY_WIDGET_BUTTON_TRAFFIC_RETRY = "com.vs2.widgets.WIDGET_TRAFFIC_RETRY";
	/**
	 * Wather_CLICK is attached to imageLeftSideError on the weather card and opens the traffic
	 * card through onRightClick. Traffic_CLICK is attached to imageRightSideError on the traffic
	 * card and goes back to weather through onLeftClick.
	 */
	public static String MY_WIDGET_BUTTON_Wather_CLICK = "com.vs2.widgets.WIDGET_RIGHT_CLICK";
	public static String MY_WIDGET_BUTTON_Traffic_CLICK = "com.vs2.widgets.WIDGET_LEFT_CLICK";
	/**
	 * These two actions open full screens instead of reloading the widget. The screens are filled
	 * from the current Globals values.
	 */
	public static String MY_WIDGET_GOTO_WEATHER_CLICK = "com.vs2.widgets.GOTO_WEATHER_CLICK";
	public static String MY_WIDGET_GOTO_ROADWATCH_CLICK = "com.vs2.widgets.GOTO_ROADWATCH_CLICK";
	
	/**
	 * Set to true once a GPS fix reaches getLocationonMap. The watcher thread's fallback reads it
	 * so that it does not load the default city over a city found from the fix.
	 */
	private boolean isDataLoad = false;
	private MyTimerTask myTimerTask;
	private Timer myTimer;
	/**
	 * Static so that a later receiver object can cancel the Timer an earlier one started, which
	 * keeps one auto-refresh schedule per process.
	 */
	private static Timer sAutoRefreshTimer;
	
	
	public static final String PREFS_SETTINGS = "imreadyWidget";
	public static int mUpdateCount = 0;
	/**
	 * Static so that AsyncTasks, which finish after the onReceive call that started them, and
	 * later broadcasts all write to and push the same views.
	 */
	public static AppWidgetManager sAppWidgetManager;
	public static RemoteViews remoteViews;
	public static RemoteViews trafficRemoteViews;
	/**
	 * (1 * 60 * 1000) * 10 = 600000 ms, or ten minutes. UPDATE_TIME_MILISECONDS below is 10 * 1000
	 * = 10000 ms.
	 */
	public static final long MAIN_TIME_MILISECONDS = (1 * 60 * 1000) * 10;
	public static final long UPDATE_TIME_MILISECONDS = 10 * 1000;
	public static final int mainId = 123451;
	public static final int updateId = 123452;
	public static final String KEY_CATEGORY = "category";
	private LocationManager mlocManager;
	private MyLocationListener mylocationlistener;
	private boolean isForGPS = false;
	/**
	 * True means no fix is awaited. checkMylocationListner sets it false, and the first fix or the
	 * timeout sets it true again. It is volatile because the watcher thread writes it while the
	 * listener reads it on the main thread.
	 */
	private volatile boolean getingGPS = true;
	/**
	 * Watcher thread started by checkMylocationListner. getLocationonMap interrupts it once a fix
	 * arrives.
	 */
	private Thread sthread;
	ComponentName thisWidget;
	private boolean enbleGPS;
	private boolean isLoadingDefaultCity;
	
	public class MyTimerTask extends TimerTask {
		@Override
		public void run() {
		}
	}
	
	/**
	 * The actions are tested one after another with separate ifs, and super.onReceive runs last.
	 * For an update broadcast that carries widget ids, the base class then calls onUpdate again
	 * with those ids, so such a broadcast can start the weather load twice.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs first so that the GOTO branches below always have a city and coordinates to put
		// into their extras.
		checkForDefaultValue();
		if(PreferenceData.getEnableBooleanPrefs("autorefresh", context)){
			if(sAutoRefreshTimer!=null)
				sAutoRefreshTimer.cancel();
			myTimer = new Timer();
			sAutoRefreshTimer = myTimer;
			myTimerTask = new MyTimerTask();
			// Each broadcast received while "autorefresh" is on replaces the previous Timer. Its task
			// first runs after 300000 ms (5 minutes) and then every 5 minutes.
			myTimer.scheduleAtFixedRate(myTimerTask, 300000, 300000);
		}
		
		if (MY_WIDGET_UPDATE.equals(intent.getAction())) {
			// Stored in fields before onUpdate, which itself rereads the ids from the manager for
			// every instance of this provider.
			mContext = context;
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(), ImReadyAppWidgetProvider.class.getName());
			appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);
			onUpdate(context,
					appWidgetManager,
					appWidgetIds);

		}
		// onUpdate does not read the ids it is given; it refreshes every instance through
		// thisWidget, so appWidgetIds may be null here. The static sAppWidgetManager is taken
		// from the context when no earlier update in this process has set it.
		if(sAppWidgetManager==null)
			sAppWidgetManager = AppWidgetManager.getInstance(context);
		if(MY_WIDGET_BUTTON_RETRY.equals(intent.getAction())){
			onUpdate(context,
					sAppWidgetManager,
					appWidgetIds);
		}
		
		// The traffic retry button and the weather card's side image both reload the traffic card.
		if(MY_WIDGET_BUTTON_TRAFFIC_RETRY.equals(intent.getAction())){
			onRightClick(context,
					sAppWidgetManager,
					appWidgetIds);
		}
		if(MY_WIDGET_BUTTON_Wather_CLICK.equals(intent.getAction())){
			onRightClick(context,
					sAppWidgetManager,
					appWidgetIds);
		}
		
		if(MY_WIDGET_BUTTON_Traffic_CLICK.equals(intent.getAction())){
			onLeftClick(context,
					sAppWidgetManager,
					appWidgetIds);
		}
		
		
		// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity.
		if(MY_WIDGET_GOTO_WEATHER_CLICK.equals(intent.getAction())){
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, AdditionalWeatherActivity.class);
			i.putExtra("city", Globals.CITY);
			i.putExtra("fromwidget", true);
			context.startActivity(i);
		}
		
		if(MY_WIDGET_GOTO_ROADWATCH_CLICK.equals(intent.getAction())){
			Intent i = new Intent();
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(context, TrafficActivity.class);
			i.putExtra("latitude", Globals.LATITUDE);
			i.putExtra("longitude", Globals.LONGITUDE);
			i.putExtra("frommainactivity", true);
			i.putExtra("trafficDataLoad", true);
			i.putExtra("fromwidget", true);
			context.startActivity(i);
		}

		super.onReceive(context, intent);

	}

	/**
	 * Fills only those Globals that are still null, so any city or coordinates set by an earlier
	 * load are kept. The cloud icon list is built once per process.
	 */
	private void checkForDefaultValue() {
		if(Globals.CITY==null)
			Globals.CITY = "METRO MANILA";
		if(Globals.LATITUDE==null)
			Globals.LATITUDE = "14.644";
		if(Globals.LONGITUDE==null)
			Globals.LONGITUDE = "121.044";
		if(Globals.sCloudImages==null)
			Globals.sCloudImages = CloudImage.getCloudImageList();
	}

	/**
	 * The ids are not used. Order matters here: remoteViews, sAppWidgetManager and thisWidget must
	 * be set before setDefaultCity, because AsyncTask.execute runs getWeatherDetail.onPreExecute
	 * at once on this thread, and that step pushes those views through that manager.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		mContext = context;
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		sAppWidgetManager = appWidgetManager;
		thisWidget = new ComponentName(context, ImReadyAppWidgetProvider.class);
		setDefaultCity();
		
	}

	/**
	 * Filled in onReceive only for the update action and handed on to the entry methods, none of
	 * which read it.
	 */
	public int[] appWidgetIds;
	/**
	 * Context of the latest entry call. Preferences, dialogs and PendingIntents in the tasks all
	 * read it later.
	 */
	public Context mContext;

	
	/**
	 * Builds a new traffic layout and leaves remoteViews untouched, then loads the road list for
	 * the stored default coordinates.
	 */
	public void onRightClick(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		mContext = context;
		sAppWidgetManager = appWidgetManager;
		thisWidget = new ComponentName(context, ImReadyAppWidgetProvider.class);
		trafficRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_traffic_list);
		setDefaultCityForRoadWatch();
	}
	
	/**
	 * Does the same as onUpdate: a fresh weather layout, then the weather load for the default
	 * city.
	 */
	public void onLeftClick(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		mContext = context;
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
		sAppWidgetManager = appWidgetManager;
		thisWidget = new ComponentName(context, ImReadyAppWidgetProvider.class);
		setDefaultCity();
		
	}
	
	/**
	 * Only changes the views; the caller must push them with updateAppWidget. (true,1) shows the
	 * progress pane with a wait message and hides the details. (false,1) does the reverse. Any
	 * other type gives the error state: the progress pane is visible, its spinner is hidden, and
	 * the message sits in the city-name text. Exceptions, such as remoteViews being null, are
	 * ignored.
	 */
	private void displayLoadingText(boolean status, int type){
		try {
			if(type==1){
				if(status){
					remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
					remoteViews.setViewVisibility(R.id.layout_details, View.INVISIBLE);
					remoteViews.setTextViewText(R.id.textview_status, "Please Wait, Getting Data");
				}else{
					 remoteViews.setViewVisibility(R.id.layout_details, View.VISIBLE);
					 remoteViews.setViewVisibility(R.id.layout_progress, View.INVISIBLE);
					 remoteViews.setTextViewText(R.id.textview_status, "");
				}
			}else {
				remoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.progressbar_loading, View.INVISIBLE);
				remoteViews.setTextViewText(R.id.text_city_name, "No Data found for weather.");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same states, view ids and texts as displayLoadingText, applied to trafficRemoteViews. The
	 * traffic layout therefore has to define the same ids.
	 */
	private void trafficDisplayLoadingText(boolean status, int type){
		try {
			if(type==1){
				if(status){
					trafficRemoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
					trafficRemoteViews.setViewVisibility(R.id.layout_details, View.INVISIBLE);
					trafficRemoteViews.setTextViewText(R.id.textview_status, "Please Wait, Getting Data");
				}else{
					 trafficRemoteViews.setViewVisibility(R.id.layout_details, View.VISIBLE);
					 trafficRemoteViews.setViewVisibility(R.id.layout_progress, View.INVISIBLE);
					 trafficRemoteViews.setTextViewText(R.id.textview_status, "");
				}
			}else {
				trafficRemoteViews.setViewVisibility(R.id.layout_progress, View.VISIBLE);
				trafficRemoteViews.setViewVisibility(R.id.progressbar_loading, View.INVISIBLE);
				trafficRemoteViews.setTextViewText(R.id.text_city_name, "No Data found for weather.");
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Reads the enablegps preference and creates the LocationManager once. A GPS fix is awaited
	 * only when both the GPS provider and the preference are on. With the preference off, the
	 * default city is loaded whatever the provider state is.
	 */
	public void checkGPSEnableorNot() {
		enbleGPS = PreferenceData.getEnableBooleanPrefs("enablegps", mContext);
		if(mlocManager==null)
			mlocManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if ( !mlocManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
			if(!enbleGPS)
			 setDefaultCity();
		}else{
			if(enbleGPS){
				checkMylocationListner();
			}else{
				setDefaultCity();
			}
		}
	}
	/**
	 * The dialog cannot be cancelled, so a button must be chosen. Yes sets isForGPS and opens the
	 * system location settings. No loads the default city and closes the dialog.
	 */
	private void buildAlertMessageNoGps() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("Please enable your phone?s GPS, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						isForGPS = true;
						mContext.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
						setDefaultCity();
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Copies the stored default city into currentCity and Globals.CITY. The stored coordinates go
	 * through Utility.setFourDecimalPoints before they are kept as strings. Double.parseDouble
	 * throws if a stored coordinate is not a number, and nothing here catches that. The weather
	 * request itself is keyed by Globals.LATITUDE and LONGITUDE; the city argument is used only
	 * for display.
	 */
	private void setDefaultCity() {
		String city = PreferenceData.getStringPrefs("dCity",mContext);
		PreferenceData.setStringPrefs("currentCity", mContext, city);
		Globals.CITY_TEXT =" Your default location is";
		Globals.CITY = city;
		double lat = Double.parseDouble(PreferenceData.getStringPrefs("dLatitude",mContext));
		double lon = Double.parseDouble(PreferenceData.getStringPrefs("dLongitude",mContext));
		Double latt = Utility.setFourDecimalPoints(lat);
		Double longt = Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE = "" +latt;
		Globals.LONGITUDE = "" +longt;
		isLoadingDefaultCity = true;
		new getWeatherDetail().execute(Globals.CITY);
		
	}
	
	/**
	 * Same preference reads as setDefaultCity, but currentCity and CITY_TEXT are not written. The
	 * coordinate strings are parsed again inside getRroadWatchDetail.
	 */
	private void setDefaultCityForRoadWatch() {
		Globals.CITY = PreferenceData.getStringPrefs("dCity",mContext);
		double lat = Double.parseDouble(PreferenceData.getStringPrefs("dLatitude",mContext));
		double lon = Double.parseDouble(PreferenceData.getStringPrefs("dLongitude",mContext));
		Double latt = Utility.setFourDecimalPoints(lat);
		Double longt = Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE = "" +latt;
		Globals.LONGITUDE = "" +longt;
		new getRroadWatchDetail().execute(Globals.LATITUDE, Globals.LONGITUDE);
		
	}
	
	/**
	 * getingGPS is cleared before the listener is registered, so the first fix that arrives is
	 * accepted. Distance and time filters of 0 ask for every update. requestLocationUpdates on
	 * this call needs a thread with a Looper, so this method is meant for the main thread.
	 */
	public void checkMylocationListner() {
		getingGPS = false;
		// Falls back to the default city when no GPS fix arrives within about a minute
		sthread = new Thread(){
            @Override
            public void run(){
                try {
                    int waited = 0;
                    // waited rises by 100 ms per sleep. At 60000 the loop condition still holds,
                    // one more sleep brings it to 60100, the inner test fires, and the loop ends.
                    // The fallback is therefore posted about 60.1 s after the start.
                    while(waited <= (30000*2)) {
                        sleep(100);
                        waited += 100;
                        if(waited>(30000*2)){
                        	getingGPS = true;
                        	// Posted to the main looper because the listener was registered there,
                        	// and because the AsyncTask started by setDefaultCity must be executed
                        	// on the main thread.
                        	new Handler(Looper.getMainLooper()).post(new Runnable(){
                                @Override
                                public void run(){
                                	mlocManager.removeUpdates(mylocationlistener);
                                	if(!isDataLoad){
                                	Utility.alert(mContext, "Cannot Get Current Location, Loading Default Location");
                                	setDefaultCity();
                                	}
                                }
                            });
                        	
                        }
                        
                    }
                } catch(InterruptedException e) {
                	// An interrupt from getLocationonMap also lands here. That call runs on the
                	// main thread and sets isDataLoad before this posted runnable can run, so
                	// after a fix this path only removes the listener.
                	getingGPS = true;
                	new Handler(Looper.getMainLooper()).post(new Runnable(){
                        @Override
                        public void run(){
                        	mlocManager.removeUpdates(mylocationlistener);
                        	if(!isDataLoad){
                        	Utility.alert(mContext, "Cannot Get Current Location, Loading Default Location");
                        	setDefaultCity();
                        	}
                        }
                    });
                }
            }
        };
        sthread.start();
		mylocationlistener = new MyLocationListener();
		mlocManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,mylocationlistener);
	}
	
	/**
	 * Only the first fix after checkMylocationListner is used. Later updates are ignored until the
	 * listener is removed.
	 */
	public class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {
			if(!getingGPS){
				getLocationonMap(loc.getLatitude(), loc.getLongitude());
				getingGPS = true;
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}
	
	/**
	 * The try covers sthread being null when no watcher was started. For coordinates 14.644 and
	 * 121.044 the string passed on is "14.644,121.044".
	 */
	public void getLocationonMap(Double lat, Double lon) {
		try {
			sthread.interrupt();
		} catch (Exception e) {
		}
		isDataLoad = true;
		Double latt = Utility.setFourDecimalPoints(lat);
		Double longt = Utility.setFourDecimalPoints(lon);
		Globals.LATITUDE = "" +latt;
		Globals.LONGITUDE = "" +longt;
		String latlan = latt+","+longt;
		getCityFromCordinates(latlan);
		
	}

/**
 * A blocking ProgressDialog is shown on mContext while the reverse-geocoding request runs. On
 * success the city goes into currentCity and Globals.CITY, and the weather load starts with the
 * coordinates already set in getLocationonMap. A null response, an empty city or a JSONException
 * all fall back to setDefaultCity.
 */
public void getCityFromCordinates(String latlng){
	new AsyncTask<String, Void, JSONObject>(){
		ProgressDialog pd;
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(mContext);
			pd.setMessage("Please wait , Getting City");
			pd.setCancelable(false);;
			pd.show();
		}

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject object = null;
			try {
			JSONParser parser = new JSONParser();
			String urltocall = "http://maps.googleapis.com/maps/api/geocode/json?latlng="+params[0]+"&sensor=true";
			Logcat.e("URL",urltocall);
			object = parser.getJSONFromUrl(urltocall, null);
			} catch (Exception e) {
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			
			try {
				// Dismissal is wrapped in a try, so a dialog that cannot be dismissed does not
				// stop the city handling below.
				pd.dismiss();
			} catch (Exception e) {
			}
			if (result != null) {
				try {
					String city = getCityFromJson(result);
					if (city != null && city.length() > 0) {
						PreferenceData.setStringPrefs("currentCity", mContext, city);
						Globals.CITY = city;
						new getWeatherDetail().execute(Globals.CITY);
						PreferenceData.setStringPrefs("currentCity", mContext, city);
					
					} else {
						setDefaultCity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					setDefaultCity();
				}
			}else{
				setDefaultCity();
			}
			
		}
	}.execute(latlng);
}	

/**
 * Looks only at the first result. It returns the long_name of the first address component whose
 * types include "locality", ignoring case, and returns "" when none matches. For example,
 * components [{types:["route"]}, {long_name:"Quezon City", types:["locality","political"]}] give
 * "Quezon City". It throws JSONException when "results", "address_components" or "types" is
 * missing.
 */
public static String getCityFromJson(JSONObject json) throws JSONException {
	String city = "";
	if(json != null) {
		JSONArray jArray = json.getJSONArray("results");
		if(jArray.length() > 0) {
			for (int i = 0; i < 1; i++) {
				JSONArray jarray = jArray.getJSONObject(i).getJSONArray("address_components");
				if(jarray != null) {
					for (int j = 0; j < jarray.length(); j++) {
						JSONObject jo = null;
						jo = jarray.getJSONObject(j);
						JSONArray ja =  jo.getJSONArray("types");
						if(ja != null) {
							for (int k = 0; k < ja.length(); k++) {
								if(ja.getString(k).equalsIgnoreCase("locality")) {
									city = jo.getString("long_name");
									return city;
								}
							}
						}
					}
				}
			}
		}
	}
	
	return city;
}
	
	/**
	 * The parameter is only passed to URLEncoder.encode, and the encoded result is not kept. A
	 * null city makes that line throw, which the catch turns into a null result and the error
	 * state. The request posts the location as latitude_longitude, for example "14.644_121.044".
	 */
	private class getWeatherDetail extends AsyncTask<String, Void, JSONObject>{

		@Override
		protected void onPreExecute() {
			// Pushed immediately so that the wait state is visible during the network call.
			displayLoadingText(true,1);
			sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
			
			super.onPreExecute();
		}
		
		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject jsonFromUrl = null;
			try {
				JSONParser parser = new JSONParser();
				URLEncoder.encode(params[0].toString().trim(), "utf-8").replace("%C2%A0","%20").replace("+", "%20").replace("%2C", "-");
				String url = "http://www.broadcaster.example/news/imready/index.php/jsonmobileweather/get_nearest_place/0/1";
				List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
				urlParams.add(new BasicNameValuePair("location",Globals.LATITUDE+"_"+Globals.LONGITUDE));
				Logcat.e("Weather TIme URL", url);
				jsonFromUrl = parser.getJSONFromUrl(url, urlParams);
			} catch (Exception e) {
				Logcat.e("Weather API", ""+e.toString());
			}
			return jsonFromUrl;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// Each failure step, whether a null response, no TimeWeather or an empty hour list,
			// ends in the error state. The single push at the end of this method applies whichever
			// state was set.
			if(result!=null){
				ImReadyAppWidgetProvider.this.displayLoadingText(false, 1);
				TimeWeather timeWeather = TimeWeather.getTimerWeaterFromJson(result);
				if(timeWeather!=null){
					if(timeWeather.getmWeatherTimeList()!=null && timeWeather.getmWeatherTimeList().size()>0){
						ArrayList<WeatherTime> timeWeatherList = timeWeather.getmWeatherTimeList();
						// All three PendingIntents use request code 0 with FLAG_UPDATE_CURRENT.
						// They stay separate because intent matching compares actions, and the
						// three actions differ.
						Intent intent = new Intent(MY_WIDGET_BUTTON_Wather_CLICK);
		                PendingIntent buttonpendingIntent = PendingIntent.getBroadcast(mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		                remoteViews.setOnClickPendingIntent(R.id.imageLeftSideError, buttonpendingIntent);
		                
		                Intent weatherintent = new Intent(MY_WIDGET_GOTO_WEATHER_CLICK);
		                PendingIntent weatherpendingIntent = PendingIntent.getBroadcast(mContext, 0,weatherintent, PendingIntent.FLAG_UPDATE_CURRENT);
		                remoteViews.setOnClickPendingIntent(R.id.btn_weather, weatherpendingIntent);
		                
		                Intent retryintent = new Intent(MY_WIDGET_BUTTON_RETRY);
		                PendingIntent returyPendingIntent = PendingIntent.getBroadcast(mContext, 0,retryintent, PendingIntent.FLAG_UPDATE_CURRENT);
		                remoteViews.setOnClickPendingIntent(R.id.buttonWeatherRefresh, returyPendingIntent);
		                
		                remoteViews.setTextViewText(R.id.text_city_name, ""+Globals.CITY);				
						// Only the first WeatherTime entry is shown. Temperature and feels-like go
						// through Utility.getRoundOffValueFromDecimalValue, and a degree sign is
						// appended.
						remoteViews.setTextViewText(R.id.text_temp, ""+Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(0).getmTemperature())+'\u00B0');
						remoteViews.setTextViewText(R.id.text_feels, ""+Utility.getRoundOffValueFromDecimalValue(timeWeatherList.get(0).getmFeelsLike())+'\u00B0');
						remoteViews.setTextViewText(R.id.text_moderate, "Moderate To "+timeWeatherList.get(0).getmRainChancePhrase());
						
						if(Globals.sCloudImages!=null && Globals.sCloudImages.size()>0){
							int imagePosition = getPositionOfCloudImageList(timeWeatherList.get(0).getmWeatherIconPhrase());
							// A match at index 0 is treated the same as no match, so the first
							// bundled icon is never chosen by name. It serves only as the
							// placeholder below. Next the downloaded-bitmap cache is tried, then a
							// download.
							if(imagePosition>0){
								Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), Globals.sCloudImages.get(imagePosition).getIcon());
								remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
							}else{
								Bitmap cloudBitmap = getCloudBitmapFromWidgetName(timeWeatherList.get(0).getmWeatherIconPhrase());
								if(cloudBitmap!=null){
									remoteViews.setImageViewBitmap(R.id.imageview_weather, cloudBitmap);
								}else {
									String fileName = timeWeatherList.get(0).getmWeatherIconPhrase();
									// Spaces are removed for both the cached name and the URL, and
									// the name is lowercased only in the URL.
									final String newFileName = fileName.replace(" ", "");
									String imageUrl1 = "http://images.broadcaster.example/imready/weather/weatherstatus_icons/top_"+newFileName.toLowerCase();
									// onPreExecute shows the first bundled icon right away. The
									// outer onPostExecute continues and pushes that placeholder,
									// and this task pushes again once the download ends.
									new AsyncTask<String, Void, CloudBitmapImage>(){
										@Override
										protected void onPreExecute() {
											Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), Globals.sCloudImages.get(0).getIcon());
											remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
										}

										@Override
										protected CloudBitmapImage doInBackground(String... params) {
											CloudBitmapImage image = null;
											try {
												Bitmap bitmap1 =DownloadImage(params[0]);
												image = new CloudBitmapImage(newFileName, bitmap1);
												
											} catch (Exception e) {
												Logcat.e("inBackground", ""+e.toString());
											}
											return image;
										}

										@Override
										protected void onPostExecute(CloudBitmapImage result) {
											try {
												if(result!=null){
													remoteViews.setImageViewBitmap(R.id.imageview_weather, null);
													// Kept in Globals.sCloudBitmapList so that a later
													// load can find the bitmap through
													// getCloudBitmapFromWidgetName without downloading
													// it again.
													Globals.sCloudBitmapList.add(result);
													remoteViews.setImageViewBitmap(R.id.imageview_weather, result.getIcon());
												}else {
													Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), Globals.sCloudImages.get(0).getIcon());
													remoteViews.setImageViewBitmap(R.id.imageview_weather, bitmap);
												}
											} catch (Exception e) {
												Logcat.e("onPostExecute error", ""+e.toString());
											}
											
											sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
										}	
									}.execute(imageUrl1);
								}
							}
						}
						Spanned sp = Html.fromHtml("Chance of <b>"+timeWeatherList.get(0).getmRainChancePhrase2()+"</b>");
						remoteViews.setTextViewText(R.id.text_chance, sp);
					}else{
						displayLoadingText(false, 2);
					}
				}else{
					displayLoadingText(false, 2);
				}
			}else{
				displayLoadingText(false, 2);
			}
			// Runs on every path, so the progress state set in onPreExecute is always replaced by
			// the details or by the error state.
			sAppWidgetManager.updateAppWidget(thisWidget, remoteViews);
			super.onPostExecute(result);
		}
		
		/**
		 * Strips ".png" and compares trimmed names ignoring case; "sunny.png" is matched as
		 * "sunny". Returns the first matching index, or 0 when there is no list or no match.
		 */
		private int getPositionOfCloudImageList(String cloudimage) {
			String imageName = cloudimage.replace(".png", "");
			if(Globals.sCloudImages!=null && Globals.sCloudImages.size()>0){
				for (int i = 0; i < Globals.sCloudImages.size(); i++) {
					if(Globals.sCloudImages.get(i).getName().toString().trim().equalsIgnoreCase(imageName)){
						return i;
					}	
				}
			}
			return 0;
		}
		
		/**
		 * Compares trimmed names ignoring case. Returns null when the cache is null or holds no
		 * bitmap with that name.
		 */
		private Bitmap getCloudBitmapFromWidgetName(String name) {
			if(Globals.sCloudBitmapList!=null){
				for (int i = 0; i < Globals.sCloudBitmapList.size(); i++) {
					if(name.toString().trim().equalsIgnoreCase(Globals.sCloudBitmapList.get(i).getName().toString().trim())){
						return Globals.sCloudBitmapList.get(i).getIcon();
					}	
				}
			}
		return null;
	}
	
	/**
	 * Returns a stream only for an HTTP 200 response, and null for any other status or a
	 * connection error, which is logged. A URL that does not open an HTTP connection throws
	 * IOException to the caller.
	 */
	private InputStream OpenHttpConnection(String urlString) throws IOException
    {
            InputStream in = null;
            int response = -1;
            URL url = new URL(urlString);
            URLConnection conn = url.openConnection();

            if (!(conn instanceof HttpURLConnection))                    
                    throw new IOException("Not an HTTP connection");
           
            try{
                    HttpURLConnection httpConn = (HttpURLConnection) conn;
                    httpConn.setAllowUserInteraction(false);
                    httpConn.setInstanceFollowRedirects(true);
                    httpConn.setRequestMethod("GET");
                    httpConn.connect();
                    response = httpConn.getResponseCode();                  
                    if (response == HttpURLConnection.HTTP_OK) {
                            in = httpConn.getInputStream();                                
                    }                      
            }
            catch (Exception ex)
            {
                    Logcat.e("OpenHttpConnection error ", ""+ex.toString());
            }                
            return in;     
    }
	
	/**
	 * When OpenHttpConnection returns null, decodeStream gives null and in.close() throws a
	 * NullPointerException that this catch does not handle. doInBackground's catch then yields a
	 * null image, so the placeholder icon stays.
	 */
	private Bitmap DownloadImage(String URL)
    {        
        Bitmap bitmap = null;
        InputStream in = null;        
        try {
            in = OpenHttpConnection(URL);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
        	Logcat.e("downloadimage error ", ""+e1.toString());
            e1.printStackTrace();
        }
        return bitmap;                
    }
		
	}
	
	
	/**
	 * With a non-empty list, click targets, the city name and up to three road rows are filled and
	 * pushed. An empty result after filtering pushes the error state and returns early. A null or
	 * empty input sets the error state, which the push at the end applies. A bad colour string
	 * makes Color.parseColor throw, and the caller's catch turns that into the error state.
	 */
	private void getTraficDetail(ArrayList<Trafic> trafficList) {
		if(trafficList!=null && trafficList.size()>0){
		trafficDisplayLoadingText(false,1);
		Intent retryintent = new Intent(MY_WIDGET_BUTTON_TRAFFIC_RETRY);
        PendingIntent returyPendingIntent = PendingIntent.getBroadcast(mContext, 0,retryintent, PendingIntent.FLAG_UPDATE_CURRENT);
        trafficRemoteViews.setOnClickPendingIntent(R.id.buttonTrafficRefresh, returyPendingIntent);
        
		Intent roadintent = new Intent(MY_WIDGET_GOTO_ROADWATCH_CLICK);
        PendingIntent roadpendingIntent = PendingIntent.getBroadcast(mContext, 0,roadintent, PendingIntent.FLAG_UPDATE_CURRENT);
        trafficRemoteViews.setOnClickPendingIntent(R.id.btn_traffic, roadpendingIntent);
        
        trafficRemoteViews.setTextViewText(R.id.text_city_name, ""+Globals.CITY);
        
        Intent intent = new Intent(MY_WIDGET_BUTTON_Traffic_CLICK);
        PendingIntent buttonpendingIntent = PendingIntent.getBroadcast(mContext, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        trafficRemoteViews.setOnClickPendingIntent(R.id.imageRightSideError, buttonpendingIntent);
        ArrayList<Trafic> displayTrafficList = new ArrayList<Trafic>();
		// Keep at most three roads that report a status other than "N"
		for (int i = 0; i < trafficList.size(); i++) {
				String nbStatus = trafficList.get(i).getmNBStatus().toString();
				String sbStatus = trafficList.get(i).getmSBStatus().toString();
				// A road is skipped only when both directions report "N". A road where just one
				// direction is "N" is still shown.
				if(nbStatus.equalsIgnoreCase("N") && sbStatus.equalsIgnoreCase("N")){
				
				}else{
					// Together these checks add a road only while fewer than three are kept. From
					// five roads where the second has both statuses "N", the first, third and
					// fourth are kept.
					if(displayTrafficList!=null && displayTrafficList.size()>0){
						if(displayTrafficList.size()>2){
							
						}else{
							displayTrafficList.add(trafficList.get(i));
						}
					}else{
					displayTrafficList.add(trafficList.get(i));
					}
				}	 
		}
	
		if(displayTrafficList!=null && displayTrafficList.size()>0){
		int Size = displayTrafficList.size();
		int serviceRoadCount=0;
		trafficList = displayTrafficList;
		
		// All rows start hidden and only rows with data are made visible, so a list of two leaves
		// linerRoad3 gone.
		trafficRemoteViews.setViewVisibility(R.id.linerRoad1, View.GONE);
        trafficRemoteViews.setViewVisibility(R.id.linerRoad2, View.GONE);
        trafficRemoteViews.setViewVisibility(R.id.linerRoad3, View.GONE);
		for (int i = 0; i < Size; i++) {
			if(i==0){
				trafficRemoteViews.setViewVisibility(R.id.linerRoad1, View.VISIBLE);
				if(Globals.sStatusColor!=null && Globals.sStatusColor.size()>0){
					// Each direction's status code is matched, ignoring case, against every
					// StatusColor entry. The matched entry supplies the label text and the
					// background colour. A status with no match leaves that cell as the layout
					// defines it.
					for (int j = 0; j < Globals.sStatusColor.size(); j++) {
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmNBStatus())){
						trafficRemoteViews.setTextViewText(R.id.txt_northbound1, ""+Globals.sStatusColor.get(j).getDisplayText()); 
						trafficRemoteViews.setInt(R.id.txt_northbound1, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmSBStatus())){
						trafficRemoteViews.setTextViewText(R.id.txt_southbound1, ""+Globals.sStatusColor.get(j).getDisplayText());
						trafficRemoteViews.setInt(R.id.txt_southbound1, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(trafficList.get(i).getmServiceNBStatus() != null){
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceNBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicenorthbound1, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicenorthbound1, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
						if(trafficList.get(i).getmServiceSBStatus() != null){	
						
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceSBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicesouthbound1, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicesouthbound1, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
					}
				}
				trafficRemoteViews.setTextViewText(R.id.txt_location1, ""+trafficList.get(i).getmRoadName());
				// A service-road row is shown only when both service directions are present, and
				// serviceRoadCount records that it was used.
				if(trafficList.get(i).getmServiceNBStatus() != null && trafficList.get(i).getmServiceSBStatus() != null){
					serviceRoadCount++;
					trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad1, View.VISIBLE);
				}else{
					trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad1, View.GONE);
				}
			}
			if(i==1){
				trafficRemoteViews.setViewVisibility(R.id.linerRoad2, View.VISIBLE);
				if(Globals.sStatusColor!=null && Globals.sStatusColor.size()>0){
					for (int j = 0; j < Globals.sStatusColor.size(); j++) {
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmNBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_northbound2, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_northbound2, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmSBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_southbound2, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_southbound2, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(trafficList.get(i).getmServiceNBStatus() != null){	
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceNBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicenorthbound2, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicenorthbound2, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
						if(trafficList.get(i).getmServiceSBStatus() != null){
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceSBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicesouthbound2, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicesouthbound2, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
					}
				}
				trafficRemoteViews.setTextViewText(R.id.txt_location2, ""+trafficList.get(i).getmRoadName());
				// The second row shows its service row only if the first row did not, so at most
				// one of the first two rows has one.
				if(serviceRoadCount>0){
					trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad2, View.GONE);
				}else{
					if(trafficList.get(i).getmServiceNBStatus() != null && trafficList.get(i).getmServiceSBStatus() != null){
						serviceRoadCount++;
						trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad2, View.VISIBLE);
					}else{
						trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad2, View.GONE);
					}
				}
			}
			if(i==2){
				trafficRemoteViews.setViewVisibility(R.id.linerRoad3, View.VISIBLE);
				if(Globals.sStatusColor!=null && Globals.sStatusColor.size()>0){
					for (int j = 0; j < Globals.sStatusColor.size(); j++) {
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmNBStatus())){
						trafficRemoteViews.setTextViewText(R.id.txt_northbound3, ""+Globals.sStatusColor.get(j).getDisplayText()); 
						trafficRemoteViews.setInt(R.id.txt_northbound3, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmSBStatus())){
						trafficRemoteViews.setTextViewText(R.id.txt_southbound3, ""+Globals.sStatusColor.get(j).getDisplayText());
						trafficRemoteViews.setInt(R.id.txt_southbound3, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
						}
						if(trafficList.get(i).getmServiceNBStatus() != null){	
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceNBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicenorthbound3, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicenorthbound3, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
						if(trafficList.get(i).getmServiceSBStatus() != null){
							if(Globals.sStatusColor.get(j).getStatus().equalsIgnoreCase(trafficList.get(i).getmServiceSBStatus())){
							trafficRemoteViews.setTextViewText(R.id.txt_servicesouthbound3, ""+Globals.sStatusColor.get(j).getDisplayText());
							trafficRemoteViews.setInt(R.id.txt_servicesouthbound3, "setBackgroundColor", Color.parseColor(Globals.sStatusColor.get(j).getColor()));
							}
						}
					}
				}
				trafficRemoteViews.setTextViewText(R.id.txt_location3, ""+trafficList.get(i).getmRoadName());
				// The third row never shows a service row.
				trafficRemoteViews.setViewVisibility(R.id.linerServiceRoad3, View.GONE);
			}
			
		}
		}else{
			trafficDisplayLoadingText(false, 2);
			sAppWidgetManager.updateAppWidget(thisWidget, trafficRemoteViews);
			return;
		}
		}else{
			trafficDisplayLoadingText(false,2);
		}
		sAppWidgetManager.updateAppWidget(thisWidget, trafficRemoteViews);
	}
	
	/**
	 * Takes the latitude and longitude strings, loads the status colour list once per process, and
	 * keeps only the first element of the returned array. Any exception, including an empty or
	 * null array, gives a null result and the error state.
	 */
	public class getRroadWatchDetail extends AsyncTask<String, Void, RoadWatch>{

		@Override
		protected void onPreExecute() {
			ImReadyAppWidgetProvider.this.trafficDisplayLoadingText(true,1);
			sAppWidgetManager.updateAppWidget(thisWidget, trafficRemoteViews);
			super.onPreExecute();
		}

		@Override
		protected RoadWatch doInBackground(String... params) {
			RoadWatch rwatch = null;
			 try {
		        	if(Globals.sStatusColor==null){
		        		Globals.sStatusColor = StatusColor.getStatusColorList();
		        	}
		        	JSONParser parser = new JSONParser();
		        	double lat = Double.parseDouble(params[0]);
		        	double lon = Double.parseDouble(params[1]);
		        	lat = Utility.setFourDecimalPoints(lat);
					lon = Utility.setFourDecimalPoints(lon);
		        	String url = "http://www.broadcaster.example/news/imready/roadwatch_mobile/process_search_mobile?lat="+lat+"&lon="+lon;
		        	Logcat.e("roadwatch_mobile URL", url);
		        	JSONArray jArray = parser.getJSONArrayFromUrl(url);
		        	// getJSONObject(0) throws JSONException on an empty array, and the catch below
		        	// turns that into a null result.
		        	JSONObject jsonObject = jArray.getJSONObject(0);
		        	rwatch = RoadWatch.getRoadWatch(jsonObject);
		        	
				} catch (Exception e) {
					Logcat.e("roadwatch_mobile Error", ""+e.toString());
				}
			return rwatch;
		}

		@Override
		protected void onPostExecute(RoadWatch result) {
			try {
				if(result!=null){
					// The parsed RoadWatch is kept in Globals.sRoadWatch.
					Globals.sRoadWatch = result;
					if(Globals.sRoadWatch!=null){
					ArrayList<Trafic> trafficList = new ArrayList<Trafic>();
					trafficList = Globals.sRoadWatch.getmTraficList();
					 if(trafficList!=null && trafficList.size()>0){
						 getTraficDetail(trafficList);
					 }else{
						 trafficDisplayLoadingText(false,2);
					 }	
					}else {
						trafficDisplayLoadingText(false,2);
					}
				}else {
					trafficDisplayLoadingText(false,2);
				}
			} catch (Exception e) {
				trafficDisplayLoadingText(false,2);
			}
			// getTraficDetail has already pushed on the success path, so this second push sends
			// the same views again. On the failure paths it is the only push.
			sAppWidgetManager.updateAppWidget(thisWidget, trafficRemoteViews);
			
			
			super.onPostExecute(result);
		}
		
		
		
	}
	
}
